package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the timeline dialog and then closes it.
 */
final class DisposeAfterSaveListener implements ActionListener {

	private TimelineDialog owner;

	DisposeAfterSaveListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Saving must run before dispose so the dialog's fields are still readable.
		TimelineDialog.save(owner);
		owner.dispose();
	}
}
