package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

/**
 * Turns snapping on or off; the toolbar follows through its "Snap-Change" observer.
 */
final class SnapClickListener extends MouseAdapter {
	SnapClickListener(final ToolbarPanel toolbar) {
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Flips the current state, so each click toggles it once.
		EditorState.getInstance().setSnapEnabled(!EditorState.getInstance().isSnapEnabled());
		// Focus goes back to the timeline so its keys keep working.
		TimelinePane.getInstance().requestFocus();
	}
}
