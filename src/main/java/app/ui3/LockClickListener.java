package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.GroupSettings;

/**
 * Toggles the group's visibility in GroupSettings and swaps the eye icon to match.
 */
final class LockClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	LockClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (owner.lockButton.isActive()) {
			owner.lockButton.setIcon("\uf070");
			owner.lockButton.setActive(false);
			GroupSettings.getInstance().setVisible(owner.groupIndex, false);
		} else {
			owner.lockButton.setIcon("\uf06e");
			owner.lockButton.setActive(true);
			GroupSettings.getInstance().setVisible(owner.groupIndex, true);
		}
	}
}
