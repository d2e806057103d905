/*
 * Drives PlaybackPanel's time readout as a user would. A click on the TimeDisplay reveals the
 * input field. Typing a time such as 1m30 and pressing Enter seeks the shared BlockManager to that
 * time in milliseconds and hides the field again.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui3.TimeDisplay;

class PlaybackPanelTest {

	/**
	 * Depth-first search of the component tree that returns the first TimeDisplay found, or null
	 * if the tree holds none.
	 */
	private static TimeDisplay find(Container c) {
		for (Component child : c.getComponents()) {
			TimeDisplay d = child instanceof TimeDisplay ? (TimeDisplay) child : child instanceof Container ? find((Container) child) : null;
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	void clickingTheTimeOpensTheFieldAndEnterSeeksToTheTypedTime() {
		// Gives the shared TimelinePane a scroll pane parent before the panel is built.
		new JScrollPane(TimelinePane.getInstance());
		PlaybackPanel panel = new PlaybackPanel();
		TimeDisplay time = find(panel);
		time.dispatchEvent(new MouseEvent(time, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		assertTrue(panel.inputField.isVisible());
		panel.inputField.setText("1m30");
		// The Enter event is handed to every key listener on the field directly rather than
		// dispatched, so keyboard focus plays no part.
		for (KeyListener keys : panel.inputField.getKeyListeners()) {
			keys.keyPressed(new KeyEvent(panel.inputField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		}
		// 1m30 is one minute and thirty seconds: 60000 + 30000 = 90000 ms.
		assertEquals(90000, BlockManager.getInstance().getCurrentTime());
		assertFalse(panel.inputField.isVisible());
	}
}
