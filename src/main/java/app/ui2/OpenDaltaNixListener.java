package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

/**
 * Opens the DaltaNix panel on any click; the owner argument is ignored.
 */
final class OpenDaltaNixListener extends MouseAdapter {

	OpenDaltaNixListener(final ControlPanel owner) {
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		// Gets the instance first so it exists before the panel opens.
		DaltaNix.getInstance();
		DaltaNix.openPanel();
	}
}
