package dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.daltanix.main.DaltaNix;

import text.Messages;

/**
 * The Cancel/OK row of the option and edit dialogs.
 */
public final class OkCancelRow {
	private OkCancelRow() {
	}

	/** Puts Cancel, which closes the dialog, and the given OK button in a row along the dialog's bottom. */
	public static void add(JDialog dialog, JButton ok) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton cancel = new JButton(Messages.cancel);
		// Cancel runs no callback, so the dialog's result stays as it was.
		cancel.addActionListener(e -> dialog.dispose());
		buttons.add(cancel);
		buttons.add(ok);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Puts the fields in the middle of the dialog and the Cancel/OK row below them, OK the default
	 * button, then sizes the dialog and centres it on the main window. Cancel closes the dialog; OK
	 * runs onOk, then closes it.
	 */
	static void layOut(JDialog dialog, JPanel fields, Runnable onOk) {
		dialog.getContentPane().add(fields, BorderLayout.CENTER);
		JButton ok = new JButton(Messages.ok);
		ok.addActionListener(e -> {
			// onOk runs before dispose, so the result is set before a modal caller resumes.
			onOk.run();
			dialog.dispose();
		});
		add(dialog, ok);
		// Enter presses OK.
		dialog.getRootPane().setDefaultButton(ok);
		// pack comes first because centring uses the dialog's size.
		dialog.pack();
		dialog.setLocationRelativeTo(DaltaNix.mainFrame);
	}
}
