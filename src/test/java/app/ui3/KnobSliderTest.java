/*
 * Checks KnobSlider's mouse handling. A vertical drag changes the value in proportion to the
 * distance, and the new value is already set when a listener added by the caller sees the drag. A
 * long drag stops at the maximum, and a double click restores the default.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class KnobSliderTest {

	private static void mouse(KnobSlider k, int id, int y, int clicks) {
		k.dispatchEvent(new MouseEvent(k, id, 0L, 0, 10, y, clicks, false, MouseEvent.BUTTON1));
	}

	@Test
	void dragUpRaisesValueBeforeCallerListenersRunAndDoubleClickRestoresDefault() {
		final KnobSlider k = new KnobSlider();
		k.setMaximum(359);
		k.setValue(100);
		k.setDefaultValue(35);
		final int[] seen = new int[1];
		k.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				seen[0] = k.getValue();
			}
		});
		// Pressed at y 50, so dragging to y 40 is 10 px upward.
		mouse(k, MouseEvent.MOUSE_PRESSED, 50, 1);
		// 10 px of the 100 px range: 35.9 of 359, rounded
		mouse(k, MouseEvent.MOUSE_DRAGGED, 40, 1);
		// The rounded 36 added to the starting 100 gives 136.
		assertEquals(136, seen[0]);
		// y -500 is 550 px above the press, far beyond the range, so the value stops at the
		// maximum of 359.
		mouse(k, MouseEvent.MOUSE_DRAGGED, -500, 1);
		assertEquals(359, k.getValue());
		// A click count of 2 makes this a double click, which restores the default of 35.
		mouse(k, MouseEvent.MOUSE_CLICKED, -500, 2);
		assertEquals(35, k.getValue());
	}
}
