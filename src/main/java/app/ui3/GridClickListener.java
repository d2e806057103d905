package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> implementation used by
 * <code>GridPicker</code>.
 */
final class GridClickListener extends MouseAdapter {
	/**
	 * The <code>GridPicker</code> this listener was created for.
	 */
	private GridPicker picker;
	
	GridClickListener(GridPicker picker) {
		super();
		this.picker = picker;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		// calculate current cell
		picker.selectedColumn = Math.min(2, e.getX() / (picker.getWidth() / 3));
		picker.selectedRow = Math.min(2, e.getY() / (picker.getHeight() / 3));
		// The repaint comes before setPosition, which also moves hover onto the new cell.
		picker.repaint();
		
		// calculate selection
		if (picker.selectedColumn == 0 && picker.selectedRow == 0)
			picker.setPosition(GridPosition.TL);
		else if (picker.selectedColumn == 0 && picker.selectedRow == 1)
			picker.setPosition(GridPosition.ML);
		else if (picker.selectedColumn == 0 && picker.selectedRow == 2)
			picker.setPosition(GridPosition.BL);
		else if (picker.selectedColumn == 1 && picker.selectedRow == 0)
			picker.setPosition(GridPosition.TM);
		else if (picker.selectedColumn == 1 && picker.selectedRow == 1)
			picker.setPosition(GridPosition.MM);
		else if (picker.selectedColumn == 1 && picker.selectedRow == 2)
			picker.setPosition(GridPosition.BM);
		else if (picker.selectedColumn == 2 && picker.selectedRow == 0)
			picker.setPosition(GridPosition.TR);
		else if (picker.selectedColumn == 2 && picker.selectedRow == 1)
			picker.setPosition(GridPosition.MR);
		else if (picker.selectedColumn == 2 && picker.selectedRow == 2)
			picker.setPosition(GridPosition.BR);
		
		// hide host JPopupMenu
		if (picker.getPopupMenu() != null)
			picker.getPopupMenu().setVisible(false);
	}
	
	/**
	 * If the mouse exits this <code>GridPicker</code>, snap the hovered cell
	 * back to the current selection.
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
		// snap back to selection
		picker.hoverColumn = picker.selectedColumn;
		// Leaving restores hover to the selection so no stale hover cell is painted.
		picker.hoverRow = picker.selectedRow;
		picker.repaint();
	}
	
}
