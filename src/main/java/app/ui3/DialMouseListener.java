/*
 * Records where a drag starts on a DialView, commits the drag's delta into the angle on release,
 * and resets the dial to zero on a double click.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialMouseListener extends MouseAdapter {
	private DialView owner;
	
	DialMouseListener(DialView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mousePressed(final MouseEvent e) {
		owner.pressX = e.getX();
		owner.pressY = e.getY();
	}
	
	@Override
	public final void mouseReleased(final MouseEvent e) {
		owner.angle += owner.dragDelta;
		// Zeroing the delta right after folding it into angle keeps getAngle and painting from
		// counting the drag twice.
		owner.dragDelta = 0;
		if (owner.dirty) {
			owner.angle = 0;
			owner.repaint();
		}
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			owner.angle = 0;
			owner.dragDelta = 0;
			owner.repaint();
		}
	}
}
