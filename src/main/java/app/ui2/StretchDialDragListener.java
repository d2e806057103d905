package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Applies both dials to the range's blocks on every drag event of the stretch dial.
 */
final class StretchDialDragListener extends MouseMotionAdapter {

	private TimelineDialog owner;

	StretchDialDragListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseDragged(final MouseEvent event) {
		// A fresh DialDragListener handles each event for this dialog.
		new DialDragListener(owner).mouseDragged(event);
	}
}
