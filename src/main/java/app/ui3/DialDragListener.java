/*
 * Converts a drag on a DialView into its pending dragDelta, scaled by the held modifier key, and
 * repaints to preview it.
 */
package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DialDragListener extends MouseMotionAdapter {
	private DialView owner;
	
	DialDragListener(DialView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseDragged(final MouseEvent e) {
		owner.dragX = e.getX();
		owner.dragY = e.getY();
		if (e.isMetaDown() || e.isControlDown()) {  // fine tuning
			// Rightward and upward movement count positive: press (10,50) dragged to (30,40) gives
			// 20 + 10 = 30, so fine mode yields 6 and shift 300; meta or control is tested first
			// and wins over shift.
			owner.dragDelta = (int) ((float) (owner.dragX + owner.pressY
					- owner.pressX - owner.dragY) * 0.2);
		} else if (e.isShiftDown()) {  // coarse mode
			owner.dragDelta = (owner.dragX + owner.pressY
					- owner.pressX - owner.dragY) * 10;
		} else {  // normal mode
			owner.dragDelta = owner.dragX + owner.pressY
					- owner.pressX - owner.dragY;
		}
		owner.repaint();
	}
}
