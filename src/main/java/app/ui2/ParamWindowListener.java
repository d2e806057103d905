package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On opening, takes the place of the line's earlier dialog and the player's current frame as
 * background.
 */
final class ParamWindowListener extends WindowAdapter {
	
	private ParameterDialog owner;
	
	ParamWindowListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void windowOpened(WindowEvent e) {
		// Without an earlier place, the dialog keeps the position it had when shown.
		if (owner.initialLocation != null) {
			owner.setLocation(owner.initialLocation);
		}
		// Runs after placing, with a null event, the same as pressing replace-frame.
		new ReplaceFrameButtonListener(owner).actionPerformed(null);
	}
}
