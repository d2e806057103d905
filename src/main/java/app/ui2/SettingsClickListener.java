package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The gear button opens the settings dialog, as a double click on the logo does.
 */
final class SettingsClickListener extends MouseAdapter {
	SettingsClickListener(final ToolbarPanel toolbar) {
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Each click builds and shows a new settings dialog.
		new SettingsDialog().setVisible(true);
	}
}
