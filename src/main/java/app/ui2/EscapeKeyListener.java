/*
 * On Escape, passes the frame's item with false to the frame's callback, then disposes the frame;
 * other keys do nothing.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EscapeKeyListener extends KeyAdapter {

	private StyleFontFrame owner;

	EscapeKeyListener(final StyleFontFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			owner.getCallback().update(owner.item, false);
			owner.dispose();
		}
	}
}
