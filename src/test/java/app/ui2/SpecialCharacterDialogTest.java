/*
 * Checks that saveFile reports failure when the dialog's target file is a directory, which cannot
 * be written as a file.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpecialCharacterDialogTest {

	@TempDir
	File dir;

	@Test
	void savingFailsWhenTheFileCannotBeWritten() throws Exception {
		SpecialCharacterDialog dialog = new SpecialCharacterDialog();
		// the dialog names its file on its loading thread
		while (dialog.file == null) {
			Thread.sleep(10);
		}
		// Pointing file at the temporary directory makes the write fail.
		dialog.file = dir;
		assertFalse(dialog.saveFile());
		dialog.dispose();
	}
}
