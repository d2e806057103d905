package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the timeline dialog and leaves it open.
 */
final class SaveListener implements ActionListener {

	private TimelineDialog owner;

	SaveListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		TimelineDialog.save(owner);
	}
}
