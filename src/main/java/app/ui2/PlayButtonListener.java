package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

/**
 * Plays or pauses, as the space key does, and gives the timeline its keys back.
 */
final class PlayButtonListener extends MouseAdapter {
	PlayButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		DaltaNix.togglePlayback();
		// Focus goes back to the timeline so its key bindings work after the click.
		TimelinePane.getInstance().requestFocus();
	}
}
