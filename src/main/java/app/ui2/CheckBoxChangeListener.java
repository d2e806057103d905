/*
 * Forwards each change event, such as from the grid check box, to the owning ParameterDialog's
 * redraw.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CheckBoxChangeListener implements ChangeListener {
	
	private ParameterDialog owner;
	
	CheckBoxChangeListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void stateChanged(ChangeEvent e) {
		owner.redraw();
	}
}
