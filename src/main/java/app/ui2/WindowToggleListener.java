/*
 * Toggles the main frame between NORMAL and MAXIMIZED_BOTH on each click. Any state other than
 * NORMAL, such as iconified or maximized in one direction only, returns to NORMAL.
 */
package app.ui2;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

final class WindowToggleListener extends MouseAdapter {
	WindowToggleListener(final TitleBarPanel window) {
	}

	@Override
	public final void mouseClicked(final MouseEvent arg0) {
		if (DaltaNix.mainFrame.getExtendedState() == Frame.NORMAL) {
			DaltaNix.mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
		} else {
			DaltaNix.mainFrame.setExtendedState(Frame.NORMAL);
		}
	}
}
