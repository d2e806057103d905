package app.ui3;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.ui2.Palette;

/**
 * Grid-style selection component for choosing a position, hosted by a
 * popup menu.
 */
public final class GridPicker extends JPanel {
	/**
	 * 0 through 2; the row and column in which the mouse cursor is located.
	 */
	int hoverColumn, hoverRow;
	
	/**
	 * 0 through 2; the row and column in which the user's choice is located.
	 */
	int selectedColumn, selectedRow;
	
	/**
	 * Whether this <code>GridPicker</code> is in focus.
	 */
	private boolean active = false;
	
	/**
	 * Starts at BM, matching the selected cell set in the constructor (column 1, row 2).
	 */
	private GridPosition position = GridPosition.BM;
	
	/**
	 * The <code>JPopupMenu</code> instance this <code>GridPicker</code> is
	 * hosted by.
	 */
	private JPopupMenu popupMenu;
	
	/**
	 * Create a new <code>GridPicker</code> hosted by the provided
	 * <code>JPopupMenu</code>.
	 */
	public GridPicker(JPopupMenu popupMenu) {
		// selected default position: bottom center; mouse is hovering over
		// top center by default
		selectedColumn = 1;
		selectedRow = 2;
		hoverColumn = 1;
		hoverRow = 0;
		
		setOpaque(false);
		setLayout(null);
		
		this.popupMenu = popupMenu;
		
		setPreferredSize(new Dimension(120, 72));
		
		addMouseMotionListener(new GridHoverListener(this));
		addMouseListener(new GridClickListener(this));
	}
	
	/**
	 * Custom paint code for this <code>GridPicker</code>. Renders the selected
	 * cell, the hovered cell and the grid lines.
	 */
	@Override
	protected final void paintComponent(Graphics g) {
		int columnWidth, rowHeight;
		// Integer division: a width not divisible by 3 leaves a strip on the right or bottom that
		// no cell covers.
		columnWidth = getWidth() / 3;
		rowHeight = getHeight() / 3;
		
		// draw background if we are active
		if (active) {
			g.setColor(Palette.fieldBackground);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		
		// if mouseover is not selection, draw hover background
		if (hoverColumn != selectedColumn || hoverRow != selectedRow) {
			g.setColor(Palette.hover);
			g.fillRect(hoverColumn * columnWidth,
					hoverRow * rowHeight, columnWidth, rowHeight);
		}
		
		// draw selected background of selection
		g.setColor(Palette.selection);
		g.fillRect(selectedColumn * columnWidth,
				selectedRow * rowHeight, columnWidth, rowHeight);
		
		// draw contour if we are active
		if (active) {
			g.setColor(Palette.outline);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		else
			g.setColor(Palette.accent);
		
		// draw grid icon overlay
		for (int i = 1; i < 3; i++) {
			g.fillRect(i * columnWidth, 0, 1, getHeight());
			g.fillRect(0, i * rowHeight, getWidth(), 1);
		}
	}
	
	/**
	 * @return the <code>JPopupMenu</code> instance this
	 *         <code>GridPicker</code> is hosted by.
	 */
	public final JPopupMenu getPopupMenu() {
		return popupMenu;
	}
	
	public final GridPosition getPosition() {
		return position;
	}
	
	/**
	 * Set the position for this <code>GridPicker</code> instance and move
	 * the selected and hovered cells to it.
	 */
	public final void setPosition(GridPosition position) {
		// Selected and hovered cells are derived from the position so painting and the stored
		// value agree.
		this.position = position;
		
		// modify according to position
		switch (this.position) {
			case TL:
				selectedColumn = 0;
				selectedRow = 0;
				break;
			case ML:
				selectedColumn = 0;
				selectedRow = 1;
				break;
			case BL:
				selectedColumn = 0;
				selectedRow = 2;
				break;
			case TM:
				selectedColumn = 1;
				selectedRow = 0;
				break;
			case MM:
				selectedColumn = 1;
				selectedRow = 1;
				break;
			case BM:
				selectedColumn = 1;
				selectedRow = 2;
				break;
			case TR:
				selectedColumn = 2;
				selectedRow = 0;
				break;
			case MR:
				selectedColumn = 2;
				selectedRow = 1;
				break;
			case BR:
				selectedColumn = 2;
				selectedRow = 2;
				break;
			// UNKNOWN falls to the default and sets both indices to 3, which paints the selection
			// outside the 3x3 area.
			default:
				selectedColumn = 3;
				selectedRow = 3;
				break;
		}
		
		// Hover snaps to the selection so no separate hover highlight is shown.
		hoverColumn = selectedColumn;
		hoverRow = selectedRow;
	}
	
	/**
	 * Modify the active state of this <code>GridPicker</code>.
	 */
	public final void setActive(boolean b) {
		// No repaint is requested; callers must repaint for the background and outline to change.
		active = b;
	}
	
}
