/*
 * Closes the dialog without calling restoreOriginal, unlike the restore listeners, so the range's
 * blocks are left as they are.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KeepRangeAndCloseListener implements ActionListener {

	private TimelineDialog owner;

	KeepRangeAndCloseListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.dispose();
	}
}
