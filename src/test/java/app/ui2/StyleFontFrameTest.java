/*
 * Checks that StyleFontFrame writes its size spinner straight into the LegendEntry it edits, and
 * that Escape brings back the entry's earlier values while keeping its name.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

import app.style.LegendEntry;

class StyleFontFrameTest {

	@Test
	void theSizeGoesIntoTheStyleAndEscapePutsTheStyleBack() {
		LegendEntry entry = new LegendEntry("Big");
		StyleFontFrame frame = new StyleFontFrame(entry);
		((JSpinner) ((Container) frame.container.getComponent(0)).getComponent(1)).setValue(48);
		// The size is in the entry as soon as the spinner changes, with no confirm step.
		assertEquals(48, entry.getSize());
		new EscapeKeyListener(frame).keyPressed(new KeyEvent(frame.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		// Escape is expected to restore the size the entry had before editing, which is 20 here.
		assertEquals(20, entry.getSize());
		assertEquals("Big", entry.getName());
	}
}
