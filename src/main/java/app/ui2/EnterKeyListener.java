/*
 * Closes the owning frame when Enter is pressed in the component it listens to. Every other key is
 * ignored.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter {
	private SubtitleTableFrame owner;
	EnterKeyListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void keyPressed(final KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
			this.owner.close();
		}
	}
}
