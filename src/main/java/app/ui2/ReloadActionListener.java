/*
 * On action, reloads the options panel through OptionsPanel.reload, then calls DaltaNix.update and
 * DaltaNix.refresh, in that order.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class ReloadActionListener implements ActionListener
{
	// constructor
	private OptionsPanel panel;
	ReloadActionListener(OptionsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		OptionsPanel.reload(panel);

		DaltaNix.update();
		DaltaNix.refresh();
	}
}
