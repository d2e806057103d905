/*
 * Handles keys in the playback panel's time field: Escape just leaves edit mode, every other key
 * except Enter is ignored, and Enter parses the text, seeks BlockManager there and scrolls the
 * timeline to the new time. Input is lowercased and stripped to digits, unit letters, signs and
 * separators, then tried against signed plain numbers with units, then h-m-s, h-m and m-s forms,
 * with anything else handed to TimeFormat. Every Enter or Escape ends by calling
 * setEditMode(false), which hides the field again.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import org.apache.commons.validator.GenericValidator;
import org.daltanix.main.ProjectState;

final class TimeInputListener extends KeyAdapter {

	private PlaybackPanel owner;
	
	TimeInputListener(PlaybackPanel owner) {
		this.owner = owner;
	}
	
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyCode() != KeyEvent.VK_ENTER) {
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			
			// A single backtick jumps to the very start.
			if (owner.inputField.getText().equals("`")) {
				BlockManager.getInstance().seek(0L);
				owner.scrollToTime(0L);
				owner.setEditMode(false);
				return;
			}
			// Two backticks seek 2000 ms before the media duration; with no media source, edit
			// mode just ends.
			if (owner.inputField.getText().equals("``")) {
				if (ProjectState.getInstance().getMediaSource() != null) {
					BlockManager.getInstance().seek(ProjectState.getInstance().getMediaSource().getDuration() - 2000);
					owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				}
				owner.setEditMode(false);
				return;
			}
			// check input string. Eliminate irrelevant characters.
			final String input = owner.inputField.getText().toLowerCase().replaceAll(
					"[^\\.,:;'+\\-0-9hmse]", "").trim();
			
			//--filter invalid inputs--------------------------------------------------------------------
			if (input.length() == 0) {
				owner.setEditMode(false);
				return;
			}
			
			//--check time type--------------------------------------------------------------------------
			if (input.matches("^[+-]{0,1}[0-9]+[hmse]{0,2}$")) {
				// plain number with optional sign and unit; a sign shifts the current time
				long t = 1000;  // "s" or "none"
				// The unit is read from the suffix, with ms tested before m: "90s" or "90" seeks
				// 90000, "+5m" shifts ahead by 300000, and "1500ms" seeks 1500.
				if (input.endsWith("ms")) {
					t = 1;  // "ms"
				} else if (input.endsWith("h")) {
					t = 3600000;  // "h"
				} else if (input.endsWith("m")) {
					t = 60000;  // "m"
				}
				int shift = 0;
				if (input.startsWith("+")) {
					shift = 1;
				} else if (input.startsWith("-")) {
					shift = -1;
				}
				// After the unit is known only digits are kept, and the sign enters through shift;
				// GenericValidator.isInt rejects digit strings beyond int range, which then skip
				// the seek.
				final String value = input.replaceAll("[^0-9]", "");
				if (GenericValidator.isInt(value)) {
					if (shift == 0) {
						BlockManager.getInstance().seek(Integer.parseInt(value) * t);
					} else {
						BlockManager.getInstance().seek(BlockManager.getInstance().getCurrentTime() + shift * Integer.parseInt(value) * t);
					}
					owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				}
				System.out.println("type=shift=" + value);
			} else if (input.matches("^[0-9]+h[0-9]+m[0-9]+[s]{0,1}$")) {
				// hours, minutes and seconds
				final String value = input.replace("s", "");
				int h = Integer.parseInt(value.substring(0, value.indexOf("h")));
				int m = Integer.parseInt(value.substring(value.indexOf("h") + 1, value.indexOf("m")));
				int s = Integer.parseInt(value.substring(value.indexOf("m") + 1));
				// Example: "1h2m3s" becomes "1h2m3", giving h=1, m=2, s=3 and ((60+2)*60+3)*1000 =
				// 3723000.
				long t = ((h * 60 + m) * 60 + s) * 1000;
				BlockManager.getInstance().seek(t);
				owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				System.out.println("type=hms=" + value);
			} else if (input.matches("^[0-9]+h[0-9]+[m]{0,1}$")) {
				// hours and minutes
				final String value = input.replace("m", "");
				int h = Integer.parseInt(value.substring(0, value.indexOf("h")));
				int m = Integer.parseInt(value.substring(value.indexOf("h") + 1));
				// Example: "2h30" or "2h30m" gives (2*60+30)*60000 = 9000000.
				long t = (h * 60 + m) * 60000;
				BlockManager.getInstance().seek(t);
				owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				System.out.println("type=hm=" + value);
			} else if (input.matches("^[0-9]+m[0-9]+[s]{0,1}$")) {
				// minutes and seconds
				final String value = input.replace("s", "");
				int m = Integer.parseInt(value.substring(0, value.indexOf("m")));
				int s = Integer.parseInt(value.substring(value.indexOf("m") + 1));
				// Example: "1m30s" gives (1*60+30)*1000 = 90000; "1m30" lands here too.
				long t = (m * 60 + s) * 1000;
				BlockManager.getInstance().seek(t);
				owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				System.out.println("type=ms=" + value);
			} else {
				// Anything else goes to TimeFormat without its leading sign, which becomes shift;
				// only a nonzero detectFormat result leads to a seek, added to or subtracted from
				// the current time when signed.
				int shift = 0;
				if (input.startsWith("+")) {
					shift = 1;
				} else if (input.startsWith("-")) {
					shift = -1;
				}
				final String value = input.replaceAll("^[+-]", "");
				int frameRate = TimeFormat.detectFormat(value, 1);
				if (frameRate != 0) {
					if (shift == 0) {
						BlockManager.getInstance().seek(TimeFormat.toMillis(value, frameRate, 25f));
						System.out.println("type=tc=" + value);
					} else {
						BlockManager.getInstance().seek(BlockManager.getInstance().getCurrentTime() + shift * TimeFormat.toMillis(value, frameRate, 25f));
						System.out.println("type=tc-shift=" + value);
					}
					owner.scrollToTime(BlockManager.getInstance().getCurrentTime());
				}
			}
		}
		owner.setEditMode(false);
	}
}
