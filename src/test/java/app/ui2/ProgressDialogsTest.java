/*
 * Checks that a progress dialog created through ProgressDialogs keeps a progress value set while
 * it is indeterminate and shows it once made determinate. Its AnimatedPanel must report a level of
 * -1 after it is switched back to indeterminate.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.find;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ui3.AnimatedPanel;

class ProgressDialogsTest {

	/** The level the dialog shows once the event thread has run what was queued. */
	private static int level(ProgressDialog dialog) throws Exception {
		// invokeAndWait with an empty task returns only after every task queued earlier on the
		// event thread has run, because that queue runs its tasks in order.
		SwingUtilities.invokeAndWait(() -> {
		});
		return find(dialog.getContentPane(), AnimatedPanel.class, p -> true).getLevel();
	}

	@Test
	void aDialogKeepsItsProgressWhenMadeDeterminateAndHidesItWhenMadeIndeterminate() throws Exception {
		String id = ProgressDialogs.createProgressDialog("copy", true, null);
		// The dialog is found in the static map under the string id that createProgressDialog
		// returned.
		ProgressDialog dialog = (ProgressDialog) ProgressDialogs.dialogs.get(id);
		ProgressDialogs.setDialogProgress(id, 40);
		ProgressDialogs.setDialogIndeterminate(id, false);
		assertEquals(40, level(dialog));
		ProgressDialogs.setDialogIndeterminate(id, true);
		assertEquals(-1, level(dialog));
		ProgressDialogs.closeDialog(id);
	}
}
