package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ui3.AnimatedPanel;

class ProgressDialogsTest {

	private static AnimatedPanel animation(Container root) {
		for (Component c : root.getComponents()) {
			AnimatedPanel found = c instanceof AnimatedPanel ? (AnimatedPanel) c
					: c instanceof Container ? animation((Container) c) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The level the dialog shows once the event thread has run what was queued. */
	private static int level(ProgressDialog dialog) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
		return animation(dialog.getContentPane()).getLevel();
	}

	@Test
	void aDialogKeepsItsProgressWhenMadeDeterminateAndHidesItWhenMadeIndeterminate() throws Exception {
		String id = ProgressDialogs.createProgressDialog("copy", true, null);
		ProgressDialog dialog = (ProgressDialog) ProgressDialogs.dialogs.get(id);
		ProgressDialogs.setDialogProgress(id, 40);
		ProgressDialogs.setDialogIndeterminate(id, false);
		assertEquals(40, level(dialog));
		ProgressDialogs.setDialogIndeterminate(id, true);
		assertEquals(-1, level(dialog));
		ProgressDialogs.closeDialog(id);
	}
}
