/*
 * Each click flips the frequency toggle, stores the new state in Project and relays out the
 * timeline so the change appears at once.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import settings.Project;

final class FreqToggleListener extends MouseAdapter {
	
	private ControlPanel owner;
	
	FreqToggleListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		owner.freqToggle.setChecked(!owner.freqToggle.isChecked());
		Project.getInstance().setFreqEnabled(owner.freqToggle.isChecked());
		TimelinePane.getInstance().relayout();
	}
}
