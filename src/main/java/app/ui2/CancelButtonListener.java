package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog and leaves the block as it was.
 */
final class CancelButtonListener implements ActionListener {
	
	private ParameterDialog owner;
	
	CancelButtonListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Only disposes the dialog; nothing typed in it is applied.
		owner.dispose();
	}
}
