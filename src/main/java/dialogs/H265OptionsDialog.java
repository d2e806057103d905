/*
 * Lays out a modal two-row form, preset list and CRF spinner, where only the OK button's action
 * changes the result. As the dialog is application modal, setVisible(true) returns after it
 * closes; the result should then be checked before the chosen values are used.
 */
package dialogs;

import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import resources.Images;
import text.UiStrings;

/**
 * Modal options of the H.265 transcode: the x265 preset and the quality (CRF, lower is better).
 * The result is JOptionPane.OK_OPTION (0) only when OK was pressed.
 */
@SuppressWarnings("serial")
public final class H265OptionsDialog extends JDialog {
	private final JComboBox<String> preset = new JComboBox<String>(new String[] {"ultrafast", "superfast", "veryfast",
			"faster", "fast", "medium", "slow", "slower", "veryslow"});
	/**
	 * CRF from 0 to 51 in steps of 1, starting at 28.
	 */
	private final JSpinner crf = new JSpinner(new SpinnerNumberModel(28, 0, 51, 1));
	/**
	 * Stays CLOSED_OPTION after Cancel or the window's close box.
	 */
	private int result = JOptionPane.CLOSED_OPTION;

	public H265OptionsDialog() {
		setIconImage(Images.dialogIcon);
		setTitle(UiStrings.transcodeWindowTitle + " H.265");
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		preset.setSelectedItem("medium");
		JPanel fields = new JPanel(new GridLayout(0, 2, 10, 10));
		fields.setBorder(new EmptyBorder(15, 15, 5, 15));
		fields.add(new JLabel(UiStrings.presetLabel));
		fields.add(preset);
		fields.add(new JLabel(UiStrings.crfLabel));
		fields.add(crf);
		OkCancelRow.layOut(this, fields, () -> result = JOptionPane.OK_OPTION);
	}

	public final int getResult() {
		return result;
	}

	public final String getPreset() {
		return (String) preset.getSelectedItem();
	}

	public final int getCrf() {
		// The model was built from int values, so its value is an Integer.
		return (Integer) crf.getValue();
	}
}
