/*
 * Repaints the owning ParameterDialog's preview whenever the image check box is selected or
 * deselected.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckBoxItemListener implements ItemListener {
	
	private ParameterDialog owner;
	
	CheckBoxItemListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent e) {
		owner.redraw();
	}
}
