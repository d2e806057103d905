package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the time readout of the playback bar opens the time input field in its place.
 */
final class TimeClickListener extends MouseAdapter {
	private PlaybackPanel owner;

	TimeClickListener(PlaybackPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Any click, single or double, starts the edit.
		owner.beginEdit();
	}
}
