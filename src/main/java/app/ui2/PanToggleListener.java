/*
 * Each click flips the pan toggle, stores the new state in Project and relays out the timeline so
 * the change appears at once.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import settings.Project;

final class PanToggleListener extends MouseAdapter {
	
	private ControlPanel owner;
	
	PanToggleListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		owner.abToggle.setChecked(!owner.abToggle.isChecked());
		Project.getInstance().setPanEnabled(owner.abToggle.isChecked());
		TimelinePane.getInstance().relayout();
	}
}
