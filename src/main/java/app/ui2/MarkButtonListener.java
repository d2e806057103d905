package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;

/**
 * Adds a marker (like the M key) at the playhead.
 */
final class MarkButtonListener extends MouseAdapter {
	MarkButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// The second argument picks the marker kind: 500 here, 100 for a start marker, 900 for an
		// end marker.
		MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(), 500);
	}
}
