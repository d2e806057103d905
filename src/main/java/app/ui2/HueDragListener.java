/*
 * On every drag, stores the hue knob position as value/maximum scaled onto 1..32, so 0 gives 1.0
 * and 359 gives 32.0.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import settings.Project;

final class HueDragListener extends MouseMotionAdapter {
	
	private ControlPanel owner;
	
	HueDragListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseDragged(final MouseEvent e) {
		final float percentage = (float) owner.hueSlider.getValue()
				/ (float) owner.hueSlider.getMaximum();
		Project.getInstance().setHueRange(percentage * 31.0F + 1.0F);
	}
}
