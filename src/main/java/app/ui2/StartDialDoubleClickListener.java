package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Applies both dials to the range's blocks again when a double-click has zeroed the shift dial.
 */
final class StartDialDoubleClickListener extends MouseAdapter {

	private TimelineDialog owner;

	StartDialDoubleClickListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Only a count of exactly two applies; single and triple clicks are ignored.
		if (event.getClickCount() == 2) {
			// The click is passed on as a drag, so one code path applies the dials.
			new DialDragListener(owner).mouseDragged(event);
		}
	}
}
