package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;

/**
 * Adds a start marker (like the comma key) at the playhead.
 */
final class MarkLeftButtonListener extends MouseAdapter {
	MarkLeftButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// 100 marks a start. The plain and end buttons pass 500 and 900 at the same playhead time.
		MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(), 100);
	}
}
