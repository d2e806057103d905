/*
 * Refreshes a group's style list each time its combo box opens, and saves the project when the
 * popup closes on a different style; the combo's name field carries the pre-open selection between
 * the two events.
 */
package app.ui3;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.daltanix.main.ProjectSaveThread;

final class ComboPopupListener implements PopupMenuListener {
	private GroupPanel owner;
	
	ComboPopupListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void popupMenuCanceled(final PopupMenuEvent e) {
	}
	
	@Override
	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
		if (!owner.groupCombo.getSelectedItem().equals(
				owner.groupCombo.getName())) {
			new ProjectSaveThread(false, null).start();
		}
	}
	
	@Override
	public final void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
		String text = (String) owner.groupCombo.getSelectedItem();
		owner.groupCombo.setName(text);
		// Replacing the model drops the current selection, so the remembered text is selected
		// again afterwards.
		owner.reloadItems();
		owner.groupCombo.setSelectedItem(text);
	}
}
