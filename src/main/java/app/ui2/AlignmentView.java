package app.ui2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import app.ui3.GridPicker;
import app.ui3.GridPosition;

/**
 * A small screen showing where a style anchors its lines; a press opens the grid picker, whose
 * choice goes to the slot selector as the ASS alignment 1..9.
 */
@SuppressWarnings("serial")
public final class AlignmentView extends JComponent {
	
	final GridPicker position;
	boolean locked = false;
	private final StyleEditDialog slotSelector;
	
	AlignmentView(final StyleEditDialog slotSelector) {
		this.slotSelector = slotSelector;
		final JPopupMenu popup = new JPopupMenu();
		position = new GridPicker(popup);
		position.addMouseListener(new PositionClickListener(this));
		popup.add(position);
		setPreferredSize(new Dimension(64, 36));
		addMouseListener(new FiveClickListener(this));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// A locked view ignores presses, and the popup stays closed.
				if (!locked) {
					popup.show(AlignmentView.this, 0, getHeight());
				}
			}
		});
	}
	
	StyleEditDialog getSlotSelector() {
		return slotSelector;
	}
	
	void setLocked(boolean locked) {
		this.locked = locked;
		repaint();
	}
	
	/** Shows the ASS alignment: 1..3 bottom row, 4..6 middle, 7..9 top, each left to right. */
	void setSlot(int slot) {
		// Maps the ASS alignment to cells counted top row first. For example, slot 1 (bottom left)
		// is cell 6 and slot 9 (top right) is cell 2. Anything outside 1..9 becomes UNKNOWN.
		position.setPosition(slot < 1 || slot > 9 ? GridPosition.UNKNOWN
				: GridPosition.values()[(2 - (slot - 1) / 3) * 3 + (slot - 1) % 3]);
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Palette.fieldBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		int cell = position.getPosition().ordinal();
		// Ordinals from 9 up have no cell and draw none.
		if (cell < 9) {
			g.setColor(locked ? Palette.light : Palette.selection);
			// Each cell is a third of the width and height, rounded down.
			g.fillRect(cell % 3 * getWidth() / 3, cell / 3 * getHeight() / 3, getWidth() / 3, getHeight() / 3);
		}
		g.setColor(Palette.outline);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
