/*
 * On click, has the owning SpecialCharacterDialog save its text, then shows a success or failure
 * message from saveFile's result.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import text.Strings2;

final class SaveTextListener extends MouseAdapter {
	
	private SpecialCharacterDialog owner;
	
	SaveTextListener(SpecialCharacterDialog owner) {
		this.owner = owner;
	}
	
	public final void mouseClicked(MouseEvent e) {
		if (owner.saveFile()) {
			MessageDialogs.show(Strings2.saveSucceeded);
		} else {
			MessageDialogs.show(Strings2.saveFailed);
		}
	}	
}
