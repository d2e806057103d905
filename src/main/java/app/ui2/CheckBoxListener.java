/*
 * Writes the option checkbox's state into the Preferences instance on every item change, selecting
 * or deselecting, reading isSelected rather than the event's own state.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

final class CheckBoxListener implements ItemListener
{
	// constructor
	private SettingsDialog dialog;
	CheckBoxListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	// change option switch
	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		Preferences.getInstance().setOptionEnabled(dialog.optionCheckBox.isSelected());
	}
}
