package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import app.ui.ItemRegistry;

/**
 * Adds a marker (like the M key) at the playhead.
 */
final class MarkButtonListener extends MouseAdapter {
	MarkButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		ItemRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(), 500);
	}
}
