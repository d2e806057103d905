package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

/**
 * Stores the other mode on selection; the dialog argument is ignored.
 */
final class OtherRadioListener implements ItemListener
{
	// (empty class constructor)
	OtherRadioListener(SettingsDialog dialog)
	{
	}
	
	// change mode
	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		// Deselection is skipped; the Daltanix radio's listener stores its mode.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			Preferences.getInstance().setOtherMode(true);
		}
	}
}
