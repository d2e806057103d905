package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles the dialog between maximized and normal size on a header double-click.
 */
final class HeaderDoubleClickListener extends MouseAdapter {

	private TimelineDialog owner;

	HeaderDoubleClickListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Only a count of exactly two toggles; single and triple clicks are ignored.
		if (event.getClickCount() == 2) {
			TimelineDialog.toggleMaximize(owner);
		}
	}
}
