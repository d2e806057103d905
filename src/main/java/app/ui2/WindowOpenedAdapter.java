/*
 * Runs when the settings dialog opens: stops video playback if it is playing, then copies the
 * stored language, mode, checkbox states, spinner value, documents path, backup count and log text
 * into the dialog's controls. languageCode is captured first, so any language event fired by the
 * selection below compares against the stored code and keeps the restart hint hidden. Setting a
 * control can fire its listener, which writes the same value back to Preferences.
 */
package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.daltanix.main.AutoBackupThread;
import org.daltanix.main.VideoPlayer;

import text.Strings2;
import log.LogWriter;
import settings.Preferences;
import app.subtitle.FileSystemUtils;

final class WindowOpenedAdapter extends WindowAdapter
{
	// constructor
	private SettingsDialog dialog;
	WindowOpenedAdapter(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	// initialization upon opening the dialog
	@Override
	public final void windowOpened(WindowEvent event)
	{
		if (VideoPlayer.getInstance().isPlaying())
		{
			VideoPlayer.getInstance().setPlaying(false);
		}
		// set language box
	    dialog.languageCode = Preferences.getInstance().getLanguage();
	    dialog.restartLabel.setVisible(false);
	    // Five matches the five entries of languageCodes; an unknown stored code leaves the box at
	    // its current index, index 0 when it was just built.
	    for (int i = 0; i < 5; i++)
	    {
	    	if (dialog.languageCode.equals(dialog.languageCodes[i]))
	    	{
	    		dialog.languageBox.setSelectedIndex(i);
	    		break;
	    	}
	    }

		// mode selection
		if (Preferences.getInstance().isOtherMode())
		{
			dialog.otherRadio.setSelected(true);
		}
		else
		{
			dialog.daltanixRadio.setSelected(true);
		}

		// extra option switch
	    dialog.extraCheckBox.setSelected(Preferences.getInstance().isExtraEnabled());

		// option switch
		dialog.optionCheckBox.setSelected(Preferences.getInstance().isOptionEnabled());

		// feature switch
		dialog.autoBackupCheckBox.setSelected(Preferences.getInstance().isFeatureEnabled());

		// spinner value
		dialog.spinner.setValue(Preferences.getInstance().getSpinnerValue());

		// path
		dialog.pathField.setText(FileSystemUtils.getDocumentsDir().getAbsolutePath());

		// set info panel
		dialog.countLabel.setText(String.format(Strings2.countFormat, AutoBackupThread.countBackups()));
		dialog.infoArea.setText(LogWriter.getLog());
		// Scrolls the info area back to its left edge after the log text is set.
		dialog.infoScroll.getHorizontalScrollBar().setValue(0);
	}
}
