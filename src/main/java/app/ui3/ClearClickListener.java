/*
 * Handles a click on a group's clear button: it asks for confirmation with the group's title, and
 * on yes clears that group's blocks, saves the project on a new thread and reports the group's
 * name and main style.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui2.MessageDialogs;
import org.daltanix.main.ProjectSaveThread;
import text.Strings;

final class ClearClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	ClearClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		int result = JOptionPane.showConfirmDialog(null,
				String.format(Strings.deleteConfirmMessage,
						owner.nameLabel.getText()), Strings.confirmTitle,
				JOptionPane.YES_NO_OPTION);
		// Any other answer, including closing the dialog, leaves the blocks untouched and saves
		// nothing.
		if (result == JOptionPane.YES_OPTION) {
			BlockManager.getInstance().clearBlocks(
					owner.groupIndex);
			new ProjectSaveThread(false, null).start();
			MessageDialogs.show(String.format(Strings.deletedMessage,
					owner.nameLabel.getText(), GroupSettings
							.getInstance().getMainStyle(owner.groupIndex)));
		}
	}
}
