/*
 * Iconifies the application's main frame on each click; the window controls passed to the
 * constructor are ignored.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.daltanix.main.DaltaNix;

final class MinimizeOnClickAdapter extends MouseAdapter
{
	// (empty class constructor)
	MinimizeOnClickAdapter(WindowControls controls)
	{
	}

	// minimize window
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		DaltaNix.mainFrame.setExtendedState(JFrame.ICONIFIED);
	}
}
