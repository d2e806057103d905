/*
 * Checks that values set in SettingsDialog survive a simulated restart. The controls are changed
 * and the current Preferences is saved to the file named by the daltanix.settings system property.
 * A new Preferences is then built from that file through its private constructor and placed in the
 * private static instance field, and a reopened dialog must show the saved values. The file's
 * original bytes are written back at the end so later tests see the earlier settings.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import settings.Preferences;

class SettingsDialogTest {

	@Test
	void whatTheDialogSetsIsReadAfterARestart() throws Exception {
		Preferences before = Preferences.getInstance();
		// The test run must set this system property; without it getProperty gives null and new
		// File(null) throws.
		File file = new File(System.getProperty("daltanix.settings"));
		byte[] original = Files.readAllBytes(file.toPath());
		SettingsDialog dialog = open();
		// Index 2 is checked after the reload as the code zh_TW through languageCodes.
		dialog.languageBox.setSelectedIndex(2);
		dialog.otherRadio.setSelected(true);
		dialog.optionCheckBox.setSelected(true);
		dialog.extraCheckBox.setSelected(true);
		dialog.autoBackupCheckBox.setSelected(false);
		dialog.spinner.setValue(17);
		// No OK action runs, so save() must find the values already in the Preferences instance.
		dialog.dispose();
		// at exit the shutdown hook saves the options; a restart reads them from the file
		before.save();
		// Reflection sets the static singleton field, so getInstance() anywhere returns the copy
		// read back from disk.
		Field instance = Preferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Constructor<Preferences> load = Preferences.class.getDeclaredConstructor(File.class);
		load.setAccessible(true);
		Preferences after = load.newInstance(file);
		instance.set(null, after);
		try {
			assertEquals(17, after.getBackupInterval());
			assertFalse(after.isAutoBackupEnabled());
			assertTrue(after.isExtraEnabled());
			SettingsDialog reopened = open();
			assertEquals("zh_TW", reopened.languageCodes[reopened.languageBox.getSelectedIndex()]);
			// The restart notice must stay hidden when the dialog opens on the language that was
			// saved.
			assertFalse(reopened.restartLabel.isVisible());
			assertTrue(reopened.otherRadio.isSelected() && reopened.optionCheckBox.isSelected() && reopened.extraCheckBox.isSelected());
			assertFalse(reopened.autoBackupCheckBox.isSelected());
			assertEquals(17, reopened.spinner.getValue());
			reopened.dispose();
		} finally {
			// The file is restored and a fresh instance loaded from it even when an assertion
			// failed.
			Files.write(file.toPath(), original);
			instance.set(null, load.newInstance(file));
		}
	}

	/** The dialog as it opens: WindowOpenedAdapter loads the stored settings into the controls. */
	private static SettingsDialog open() {
		// Calling windowOpened on every listener with a null event runs the loading step without
		// showing the window.
		SettingsDialog dialog = new SettingsDialog();
		for (WindowListener l : dialog.getWindowListeners()) {
			l.windowOpened(null);
		}
		return dialog;
	}
}
