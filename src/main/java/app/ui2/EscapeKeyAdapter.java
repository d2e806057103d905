/*
 * Disposes the settings dialog when Escape is pressed while the component it is attached to has
 * keyboard focus; every other key is ignored.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EscapeKeyAdapter extends KeyAdapter
{
	// constructor
	private SettingsDialog dialog;
	EscapeKeyAdapter(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	// close when pressing "Esc"
	@Override
	public final void keyPressed(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dialog.dispose();
		}
	}
}
