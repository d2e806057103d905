package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Applies both dials to the range's blocks on every drag event of the stretch dial.
 */
final class HeaderDragListener extends MouseMotionAdapter {

	private TimelineDialog owner;

	HeaderDragListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseDragged(final MouseEvent event) {
		new DialDragListener(owner).mouseDragged(event);
	}
}
