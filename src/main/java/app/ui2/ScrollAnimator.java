/*
 * Runs on its own thread to draw attention to the frame's scroll pane. It blinks the vertical
 * scroll bar's border, then scrolls to the bottom and back to the top. Wheel scrolling is off for
 * the whole run.
 */
package app.ui2;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

final class ScrollAnimator extends Thread {

	private StyleFontFrame owner;

	ScrollAnimator(final StyleFontFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.scrollPane.setWheelScrollingEnabled(false);
		final Border border = BorderFactory
				.createLineBorder(Palette.scrollBarBorder);
		// blink the scroll bar border
		for (int i = 0; i < 15; i++) {
			// Even passes set the border and odd passes clear it. The 15 passes of 100 ms take
			// about 1.5 s and end with the border set, which the clean-up after the loop removes.
			if (i % 2 == 0) {
				owner.scrollPane.getVerticalScrollBar().setBorder(border);
			} else {
				owner.scrollPane.getVerticalScrollBar().setBorder(null);
			}
			try {
				Thread.sleep(100L);
			} catch (final InterruptedException e) {
			}
		}
		// scroll down to the end, then back up to the top
		final int sum = owner.contentPanel.getHeight()
				- owner.scrollPane.getHeight();
		// The scroll steps 9 px down and 15 px up every 25 ms. For example, with sum 450 it takes
		// 51 steps down to 459 and 31 steps back up to -6.
		int previous = 0;
		boolean down = true;
		for (;;) {
			if (down) {
				previous += 9;
				owner.scrollPane.getVerticalScrollBar().setValue(previous);
				if (previous > sum) {
					down = false;
				}
			} else {
				previous -= 15;
				owner.scrollPane.getVerticalScrollBar().setValue(previous);
				if (previous < 0) {
					break;
				}
			}
			try {
				Thread.sleep(25L);
			} catch (final InterruptedException e) {
			}
		}
		owner.scrollPane.getVerticalScrollBar().setBorder(null);
		owner.scrollPane.setWheelScrollingEnabled(true);
		StyleFontFrame.setAnimating(true);
	}
}
