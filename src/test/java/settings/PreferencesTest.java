/*
 * Checks the clean-exit flag: opening a new settings file counts as clean, opening it again before
 * any save does not, and after a save the next open counts as clean again.
 */
package settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {

	@Test
	void onlyARunThatSavedCountsAsACleanExit(@TempDir File dir) {
		File file = new File(dir, "settings.properties");
		Preferences first = new Preferences(file);
		assertTrue(first.cleanExit);

		// This second open reads the file left by the first one, which has not saved yet, so it
		// does not count as a clean exit.
		assertFalse(new Preferences(file).cleanExit);

		first.save();
		assertTrue(new Preferences(file).cleanExit);
	}
}
