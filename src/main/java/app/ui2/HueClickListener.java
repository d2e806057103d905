/*
 * On a double-click only, maps the hue knob onto a hue range of 1..32 and stores it. For example,
 * position 179 of 359 gives 179/359*31+1, about 16.46.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import settings.Project;

final class HueClickListener extends MouseAdapter {
	
	private ControlPanel owner;
	
	HueClickListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			final float percentage = (float) owner.hueSlider.getValue()
					/ (float) owner.hueSlider.getMaximum();
			Project.getInstance().setHueRange(percentage * 31.0F + 1.0F);
		}
	}
}
