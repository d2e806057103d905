/*
 * Toggles a group's visibility: flips the button's icon and active state, then stores the new
 * state in GroupSettings.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.GroupSettings;

final class VisibilityClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	VisibilityClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		// The button's active flag, not GroupSettings, decides the current state; updating it
		// before storing means GroupPanel.update later finds the two in agreement and leaves the
		// button alone.
		if (owner.visibilityButton.isActive()) {
			owner.visibilityButton.setIcon("\uf070");
			owner.visibilityButton.setActive(false);
			GroupSettings.getInstance().setVisible(owner.groupIndex, false);
		} else {
			owner.visibilityButton.setIcon("\uf06e");
			owner.visibilityButton.setActive(true);
			GroupSettings.getInstance().setVisible(owner.groupIndex, true);
		}
	}
}
