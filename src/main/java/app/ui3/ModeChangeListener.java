package app.ui3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hides or shows the EditableRow secondaryField when the mode is switched.
 */
final class ModeChangeListener implements ItemListener {
	/**
	 * The <code>EditableRow</code> that owns this
	 * <code>ModeChangeListener</code>.
	 */
	private EditableRow row;
	
	/**
	 * Create a new <code>ModeChangeListener</code> for the provided
	 * <code>EditableRow</code>, whose <code>secondary</code> field will be
	 * hidden/presented based on the selected mode.
	 */
	ModeChangeListener(EditableRow row) {
		this.row = row;
	}
	
	/**
	 * Modify visibility of secondary field according to mode.
	 */
	@Override
	public final void itemStateChanged(ItemEvent chk) {
		// This listener is attached only to the primary radio: SELECTED means mode A, so the field
		// hides; DESELECTED means B, so it shows.
		if (chk.getStateChange() == ItemEvent.SELECTED)
			row.secondaryField.setVisible(false);
		else
			row.secondaryField.setVisible(true);
		// revalidate makes the FlowLayout reflow the row after the visibility change.
		row.revalidate();
	}
	
}
