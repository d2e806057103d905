/*
 * On a double-click only, calls setWaveDefault with 1.0 and relays out the timeline; the owner
 * argument is not kept.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import settings.Project;

final class WaveResetListener extends MouseAdapter {
	
	WaveResetListener(final ControlPanel owner) {}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			Project.getInstance().setWaveDefault(1.0f);
			TimelinePane.getInstance().relayout();
		}
	}
}
