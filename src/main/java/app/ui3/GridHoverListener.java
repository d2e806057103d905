/*
 * Keeps a GridPicker's hovered cell under the cursor while the mouse moves over its three-by-three
 * grid, writing hoverColumn and hoverRow into the picker and repainting it; drags leave the hover
 * unchanged.
 */
package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * {@code MouseMotionListener} implementation used by
 * {@code GridPicker}.
 */
final class GridHoverListener implements MouseMotionListener {
	private GridPicker picker;
	
	GridHoverListener(GridPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public final void mouseMoved(MouseEvent e) {
		// calculate current cell
		picker.hoverColumn = Math.min(2, e.getX() / (picker.getWidth() / 3));
		// Math.min clamps leftover pixels to the last cell: with height 70, rowHeight is 23, so y
		// 69 gives 3, clamped to 2.
		picker.hoverRow = Math.min(2, e.getY() / (picker.getHeight() / 3));
		picker.repaint();
	}
	
	@Override
	public final void mouseDragged(MouseEvent e) {
		// N/A
	}
}
