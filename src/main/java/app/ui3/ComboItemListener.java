/*
 * Writes the style picked in a group's combo box into GroupSettings under that group's index.
 */
package app.ui3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.ui.GroupSettings;

final class ComboItemListener implements ItemListener {
	private GroupPanel owner;
	
	ComboItemListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// Deselection events also arrive here, but only the newly selected item is stored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			GroupSettings.getInstance().setMainStyle(owner.groupIndex,
					(String) owner.groupCombo.getSelectedItem());
		}
	}
}
