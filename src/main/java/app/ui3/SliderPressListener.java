package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> implementation used by
 * <code>RangeSlider</code>.
 */
final class SliderPressListener extends MouseAdapter {
	private RangeSlider slider;
	
	SliderPressListener(RangeSlider slider) {
		super();
		this.slider = slider;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		int rawX = e.getX() < 0 ? 0 : e.getX();
		// Negative x is clamped to 0, but x past the right edge is not, so percent can exceed 1
		// when dragging beyond the track.
		float percent = (float) rawX / (slider.getWidth() - 10);
		// Inverse of the paint mapping: percent 0 gives getMinValue(), percent 1 gives getSliderMax().
		slider.model.setValue(percent * (slider.model.getSliderMax() -
				slider.model.getMinValue()) + slider.model.getMinValue());
	}
}
