package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

/**
 * Picks tool 10 (link a block to a parent) and returns focus to the timeline.
 */
final class LinkToolClickListener extends MouseAdapter {
	LinkToolClickListener(final ToolbarPanel toolbar) {
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Sets the same index on every click, then hands focus back so the timeline gets the keys.
		EditorState.getInstance().setToolIndex(10);
		TimelinePane.getInstance().requestFocus();
	}
}
