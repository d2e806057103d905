/*
 * Forwards any action event to the owning frame's close method and ignores the event itself.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private SubtitleTableFrame owner;
	CloseActionListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		this.owner.close();
	}
}
