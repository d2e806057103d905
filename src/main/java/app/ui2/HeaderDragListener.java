package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Toggles maximize on every drag event over the header, so one drag can toggle many times.
 */
final class HeaderDragListener extends MouseMotionAdapter {

	private TimelineDialog owner;

	HeaderDragListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseDragged(final MouseEvent event) {
		TimelineDialog.toggleMaximize(owner);
	}
}
