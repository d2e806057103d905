/*
 * On selecting a language, stores the code at the same index of languageCodes as the language
 * preference, and shows the restart hint only when that code differs from languageCode, the code
 * read when the dialog opened.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

final class LanguageItemListener implements ItemListener
{
	// constructor
	private SettingsDialog dialog;
	LanguageItemListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	// set language
	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		// Only SELECTED is handled, since a change of choice also fires DESELECTED for the old
		// item.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			Preferences.getInstance().setLanguage(dialog.languageCodes[dialog.languageBox.getSelectedIndex()]);

			// check whether restart is needed
			if (dialog.languageCode.equals(dialog.languageCodes[dialog.languageBox.getSelectedIndex()]))
			{
				dialog.restartLabel.setVisible(false);
			}
			else
			{
				dialog.restartLabel.setVisible(true);
			}
		}
	}
}
