package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the range's blocks back to their original times and then closes the dialog.
 */
final class RestoreRangeAndCloseListener implements ActionListener {

	private TimelineDialog owner;

	RestoreRangeAndCloseListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Restoring must run before dispose so the dialog's fields are still readable.
		TimelineDialog.restoreOriginal(owner);
		// Disposing is the last step; the blocks keep their restored times after the dialog is
		// gone.
		owner.dispose();
	}
}
