package app.ui3;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> implementation used by
 * <code>EditableRow</code>.
 */
final class RemoveHoverListener extends MouseAdapter {
	/**
	 * The <code>EditableRow</code> this listener was created for.
	 */
	private EditableRow row;
	
	RemoveHoverListener(EditableRow row) {
		super();
		this.row = row;
	}
	
	/**
	 * When the mouse is hovering over this <code>EditableRow</code>, show the
	 * remove icon.
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
		// Shown on any entry; mouseExited decides when to hide it again.
		row.removeLabel.setVisible(true);
	}
	
	/**
	 * When the mouse leaves the component space of this
	 * <code>EditableRow</code>, hide the remove icon.
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
		// verify that mouse is not hovering over a child component
		// if so, ignore
		boolean ignore = false;
		// Entering a child component fires mouseExited on the row, so the point is tested against
		// each child's bounds to keep the icon from flickering.
		for (Component c : row.getComponents()) {
			// Child bounds and the event point are both in row coordinates, so a direct contains
			// check works.
			if (c.getBounds().contains(e.getPoint())) {
				// One child containing the point is enough.
				ignore = true;
				break;
			}
		}
		
		// hide removeLabel based on result
		if (!ignore)
			row.removeLabel.setVisible(false);
	}
}
