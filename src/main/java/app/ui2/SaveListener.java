package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the range's blocks back to their original times and leaves the dialog open.
 */
final class SaveListener implements ActionListener {

	private TimelineDialog owner;

	SaveListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		TimelineDialog.restoreOriginal(owner);
	}
}
