/*
 * On every drag, maps the threshold knob onto an integer 21..45, so 0 gives 21 and 359 gives 45.
 * It sets the label first, because update compares the Project threshold against that label.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import settings.Project;

final class ThresholdDragListener extends MouseMotionAdapter {
	
	private ControlPanel owner;
	
	ThresholdDragListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseDragged(final MouseEvent e) {
		final float percentage = (float) owner.thresholdSlider.getValue()
				/ (float) owner.thresholdSlider.getMaximum();
		final int value = Math.round(percentage * 24.0F + 21.0F);
		owner.thresholdSlider.setLabelValue(value);
		Project.getInstance().setThreshold(value);
	}
}
