package dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.daltanix.main.DaltaNix;

import text.Messages;

/**
 * The Cancel/OK row of the transcode option dialogs.
 */
final class OkCancelRow {
	private OkCancelRow() {
	}

	/**
	 * Puts the fields in the middle of the dialog and the Cancel/OK row below them, OK the default
	 * button, then sizes the dialog and centres it on the main window. Cancel closes the dialog; OK
	 * runs onOk, then closes it.
	 */
	static void layOut(JDialog dialog, JPanel fields, Runnable onOk) {
		dialog.getContentPane().add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton cancel = new JButton(Messages.cancel);
		cancel.addActionListener(e -> dialog.dispose());
		buttons.add(cancel);
		JButton ok = new JButton(Messages.ok);
		ok.addActionListener(e -> {
			onOk.run();
			dialog.dispose();
		});
		buttons.add(ok);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(DaltaNix.mainFrame);
	}
}
