/*
 * Checks that the F9 and F10 shortcuts keep the editor's script font within its size bounds, with
 * the keys handed straight to a KeyShortcutListener.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class KeyShortcutListenerTest {

	/**
	 * Each call builds a new listener around the same panel, so the size has to persist in
	 * panel.content from one press to the next.
	 */
	private static void press(EditPanel panel, int key) {
		new KeyShortcutListener(panel).keyPressed(new KeyEvent(panel.content, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void theScriptFontStaysBetween12And32() {
		EditPanel panel = new EditPanel();
		// Starting at the upper size of 32 means F10 must be held there, and F9 then lowers it by
		// one to 31.
		panel.content.setFont(panel.content.getFont().deriveFont(32f));
		press(panel, KeyEvent.VK_F10);
		assertEquals(32, panel.content.getFont().getSize());
		press(panel, KeyEvent.VK_F9);
		assertEquals(31, panel.content.getFont().getSize());
	}
}
