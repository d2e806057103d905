package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.daltanix.main.DaltaNix;

/**
 * Any click on the component it listens to iconifies the main frame; the controls argument is
 * ignored.
 */
final class MaximizeOnClickAdapter extends MouseAdapter
{
	// (empty class constructor)
	MaximizeOnClickAdapter(WindowControls controls)
	{
	}

	// minimize window
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		DaltaNix.mainFrame.setExtendedState(JFrame.ICONIFIED);
	}
}
