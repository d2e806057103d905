/*
 * On a right click, fills the popup menu for owner.clickedRow through popupBuilder.prepare and
 * then shows it at the click point. prepare runs first so the menu is built before it appears.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TablePopupListener extends MouseAdapter {
	private SubtitleTableFrame owner;
	TablePopupListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void mouseClicked(final MouseEvent arg0) {
		if (SwingUtilities.isRightMouseButton(arg0)) {
			this.owner.popupBuilder.prepare(this.owner.clickedRow);
			this.owner.popupMenu.show(this.owner.table, arg0.getX(), arg0.getY());
		}
	}
}
