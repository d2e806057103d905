package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Applies both dials to the range's blocks again when a double-click has zeroed the stretch dial.
 */
final class StretchSliderClickListener extends MouseAdapter {

	private TimelineDialog owner;

	StretchSliderClickListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Only exactly two clicks apply; the event then goes to the drag handler.
		if (event.getClickCount() == 2) {
			new DialDragListener(owner).mouseDragged(event);
		}
	}
}
