/*
 * Resets a group's blocks through BlockManager once the user confirms, then saves the project on a
 * new thread; unlike clearing, it shows no message afterwards.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import app.ui.BlockManager;
import org.daltanix.main.ProjectSaveThread;
import text.Strings;

final class ResetClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	ResetClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		int result = JOptionPane.showConfirmDialog(null,
				String.format(Strings.resetConfirmMessage,
						owner.nameLabel.getText()), Strings.confirmTitle,
				JOptionPane.YES_NO_OPTION);
		// Only a yes answer proceeds; closing the dialog counts as no.
		if (result == JOptionPane.YES_OPTION) {
			BlockManager.getInstance().resetGroup(owner.groupIndex);
			new ProjectSaveThread(false, null).start();
		}
	}
}
