/*
 * Loads a SpecialCharacterDialog's text on a background thread: sets the dialog's file to
 * SpecialCharacter.txt in the resources directory, even if absent so saving can create it, then
 * shows its UTF-8 contents or default text.
 */
package app.ui2;

import java.io.File;
import java.io.IOException;

import app.subtitle.FileSystemUtils;
import org.apache.commons.io.FileUtils;
import text.Strings2;

final class LoadTextThread extends Thread {
	
	private SpecialCharacterDialog owner;
	
	LoadTextThread(SpecialCharacterDialog owner) {
		this.owner = owner;
	}
	
	public final void run() {
		owner.file = new File(String.valueOf(
				FileSystemUtils.getResourcesDir(false)) + File.separator + "SpecialCharacter.txt");
		if (owner.file.exists()) {
			try {
				String textStr = FileUtils.readFileToString(owner.file, "UTF-8");
				owner.textArea.setText(textStr);
			} catch (IOException ex) {

			}
		} else {
			owner.textArea.setText(Strings2.specialCharacterDefaultText);
		}
	}
}
