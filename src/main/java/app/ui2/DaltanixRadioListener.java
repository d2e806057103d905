package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

/**
 * Stores the Daltanix mode on selection; the dialog argument is ignored.
 */
final class DaltanixRadioListener implements ItemListener
{
	// (empty class constructor)
	DaltanixRadioListener(SettingsDialog dialog)
	{
	}
	
	// change mode
	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		// Deselection is skipped; the other radio's own listener stores its mode.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			Preferences.getInstance().setOtherMode(false);
		}
	}
}
