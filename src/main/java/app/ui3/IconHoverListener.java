package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights an <code>IconToggle</code> up while the mouse is over it.
 */
final class IconHoverListener extends MouseAdapter {
	private IconToggle owner;

	IconHoverListener(IconToggle owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		owner.hovered = true;
		// paintComponent reads hovered, so without a repaint the flag change would not show.
		owner.repaint();
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		owner.hovered = false;
		owner.repaint();
	}
}
