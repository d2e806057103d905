package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns a <code>KnobSlider</code>: the vertical distance from the press point, DRAG_RANGE pixels
 * for the whole range, is added to the value it had at the press. A double click restores the
 * default value.
 */
final class KnobDragListener extends MouseAdapter {
	private KnobSlider knob;
	private int pressY;
	private int pressValue;

	KnobDragListener(KnobSlider knob) {
		super();
		this.knob = knob;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		pressY = e.getY();
		pressValue = knob.getValue();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		final int range = knob.getMaximum() - knob.getMinimum();
		// Y grows downward, so dragging up gives a positive difference. With a range of 0..200, a
		// 30 px drag up adds round(30 * 200 / 100) = 60; setValue clamps the sum.
		knob.setValue(pressValue + Math.round((pressY - e.getY()) * range / (float) KnobSlider.DRAG_RANGE));
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			knob.setValue(knob.getDefaultValue());
		}
	}
}
