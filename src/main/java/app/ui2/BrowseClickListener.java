/*
 * The chooser's owner is set to the dialog only for the call and reset to null afterwards.
 * DialogType.LWJGL_TFD is used when the tiny file dialogs preference is on, else JFD.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.subtitle.DialogType;
import app.subtitle.FileChooser;
import settings.Preferences;
import text.Strings2;

/**
 * Lets the user choose a file and writes its path into the dialog's file field.
 */
final class BrowseClickListener implements ActionListener {
	private final EngineSettingsDialog owner;

	BrowseClickListener(EngineSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		FileChooser.setOwner(owner);
		File f = FileChooser.choose(Preferences.getInstance().useTinyFileDialogs() ? DialogType.LWJGL_TFD : DialogType.JFD, Strings2.chooseFileTitle, null, null, null);
		FileChooser.setOwner(null);
		// A cancelled choice returns null and leaves the field unchanged.
		if (f != null) {
			owner.nameField.setText(f.getAbsolutePath());
		}
	}
}
