package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles the dialog between maximized and normal size on a double-click in the panel.
 */
final class PanelDoubleClickListener extends MouseAdapter {

	private TimelineDialog owner;

	PanelDoubleClickListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		if (event.getClickCount() == 2) {
			TimelineDialog.toggleMaximize(owner);
		}
	}
}
