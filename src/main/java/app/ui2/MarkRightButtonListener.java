package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;

/**
 * Adds an end marker (like the quote key) at the playhead.
 */
final class MarkRightButtonListener extends MouseAdapter {
	MarkRightButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// 900 marks an end. The plain and start buttons pass 500 and 100 at the same playhead
		// time.
		MarkerRegistry.getInstance().addMarkerAt(BlockManager.getInstance().getCurrentTime(), 900);
	}
}
