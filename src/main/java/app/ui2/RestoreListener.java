package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the range's blocks back to their original times and leaves the dialog open.
 */
final class RestoreListener implements ActionListener {

	private TimelineDialog owner;

	RestoreListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Same restore as RestoreRangeAndCloseListener, without closing the dialog.
		TimelineDialog.restoreOriginal(owner);
	}
}
