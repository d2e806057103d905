/*
 * Checks that EngineSettingsDialog offers exactly two radio buttons with different labels and that
 * its cancel button disposes it. Components are found with ExportFixture.find, which returns the
 * first match or null.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ExportFixture.find;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import text.Messages;

class EngineSettingsDialogTest {

	@Test
	void theTwoChoicesReadDifferentlyAndCancelClosesTheDialog() {
		EngineSettingsDialog dialog = new EngineSettingsDialog();
		JRadioButton first = find(dialog.getContentPane(), JRadioButton.class, r -> true);
		// An always-true test finds the first radio button. This search skips that one, so it
		// finds the second.
		JRadioButton second = find(dialog.getContentPane(), JRadioButton.class, r -> r != first);
		assertNotNull(second);
		// No third radio button exists.
		assertNull(find(dialog.getContentPane(), JRadioButton.class, r -> r != first && r != second));
		assertNotEquals(first.getText(), second.getText());
		dialog.setVisible(true);
		assertTrue(dialog.isDisplayable());
		// The cancel button is found by its label from Messages.
		find(dialog.getContentPane(), JButton.class, b -> Messages.cancel.equals(b.getText())).doClick();
		// Not displayable means the dialog was disposed, not just hidden.
		assertFalse(dialog.isDisplayable());
	}
}
