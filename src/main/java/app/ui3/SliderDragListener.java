package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * {@code MouseMotionListener} implementation used by
 * {@code RangeSlider}.
 */
final class SliderDragListener extends MouseMotionAdapter {
	private RangeSlider slider;
	
	SliderDragListener(RangeSlider slider) {
		super();
		this.slider = slider;
	}
	
	@Override
	public final void mouseDragged(MouseEvent e) {
		// Same clamp and mapping as the press listener, so press and drag agree on the value under
		// the cursor.
		int rawX = e.getX() < 0 ? 0 : e.getX();
		float percent = (float) rawX / (slider.getWidth() - 10);
		// Dragging past the right edge yields a value above getSliderMax(); painting then pins the
		// thumb at the end.
		slider.model.setValue(percent * (slider.model.getSliderMax() -
				slider.model.getMinValue()) + slider.model.getMinValue());
	}
}
