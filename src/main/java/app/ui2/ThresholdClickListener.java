/*
 * On a double-click only, maps the threshold knob onto an integer 21..45, shows it as the knob's
 * label and stores it in Project. For example, position 179 of 359 gives round(32.97), which is
 * 33.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import settings.Project;

final class ThresholdClickListener extends MouseAdapter {
	
	private ControlPanel owner;
	
	ThresholdClickListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			final float percentage = (float) owner.thresholdSlider.getValue()
					/ (float) owner.thresholdSlider.getMaximum();
			final int value = Math.round(percentage * 24.0F + 21.0F);
			owner.thresholdSlider.setLabelValue(value);
			Project.getInstance().setThreshold(value);
		}
	}
}
