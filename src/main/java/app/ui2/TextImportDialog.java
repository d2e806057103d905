package app.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.daltanix.main.DaltaNix;

import app.subtitle.FileSystemUtils;
import dialogs.OkCancelRow;
import fonts.Fonts;
import resources.Images;
import text.Messages;

/**
 * Imports a text file as the script of the Edit tab, one subtitle a line: the text is read in the
 * chosen encoding and can be corrected before it is taken.
 */
@SuppressWarnings("serial")
public final class TextImportDialog extends JDialog {
	private static final String[] ENCODINGS = { "UTF-8", "GB18030", "Big5", "Shift_JIS", "UTF-16LE", "UTF-16BE" };
	private final File file;
	private final JTextArea textArea = new JTextArea();

	public TextImportDialog(File file) {
		// The dialog is application modal, so the rest of the program waits until the text is
		// taken or the dialog is closed.
		super(DaltaNix.mainFrame, Messages.textImportTitle, ModalityType.APPLICATION_MODAL);
		this.file = file;
		setIconImage(Images.dialogIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(560, 460);

		final JComboBox encodingBox = new JComboBox(ENCODINGS);
		// Every change of encoding reads the file again, which replaces any corrections made in
		// the text area.
		encodingBox.addActionListener(e -> read(encodingBox.getSelectedItem().toString()));
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(encodingBox);
		getContentPane().add(top, BorderLayout.NORTH);

		textArea.setFont(Fonts.editorFont);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);

		JButton okButton = new JButton(Messages.ok);
		okButton.addActionListener(e -> {
			// OK takes the text as edited in the area, not the file, and then switches to tab 1.
			MainPanel.getInstance().editPanel.setTimeText(textArea.getText());
			MainPanel.getInstance().selectTab(1);
			dispose();
		});
		OkCancelRow.add(this, okButton);

		// Selecting an item fires the action listener, which makes the first read. That is why the
		// listener is added before this call.
		encodingBox.setSelectedItem(FileSystemUtils.detectEncoding(file));
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	/** Shows the file's text read in the encoding, starting at its first line. */
	private void read(String encoding) {
		textArea.setText(FileSystemUtils.readFileText(file, encoding));
		textArea.setCaretPosition(0);
	}
}
