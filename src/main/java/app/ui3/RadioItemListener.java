/*
 * Makes a group the default when its radio button becomes selected, and colors the button to show
 * whether it is the selected one.
 */
package app.ui3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.ui.GroupSettings;
import app.ui2.Palette;

final class RadioItemListener implements ItemListener {
	private GroupPanel owner;
	
	RadioItemListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			GroupSettings.getInstance().setDefaultGroup(
					owner.groupIndex);
			owner.groupRadio.setForeground(Palette.selectedColor);
		} else {
			owner.groupRadio.setForeground(Palette.foreground);
		}
	}
}
