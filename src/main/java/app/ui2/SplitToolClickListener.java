package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

/**
 * Picks tool 11 (swap the texts of two blocks) and returns focus to the timeline.
 */
final class SplitToolClickListener extends MouseAdapter {
	SplitToolClickListener(final ToolbarPanel toolbar) {
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Selects the tool by index; 11 has to match the editor's tool numbering.
		EditorState.getInstance().setToolIndex(11);
		TimelinePane.getInstance().requestFocus();
	}
}
