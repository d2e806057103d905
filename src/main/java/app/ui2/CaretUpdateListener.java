/*
 * Forwards each caret event to the owning ParameterDialog's redraw, which repaints its preview
 * panel.
 */
package app.ui2;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretUpdateListener implements CaretListener {
	
	private ParameterDialog owner;
	
	CaretUpdateListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void caretUpdate(CaretEvent e) {
		owner.redraw();
	}
}
