package app.ui2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;

import app.ui3.TimeField;
import dialogs.OkCancelRow;
import resources.Images;
import text.Messages;
import text.Strings2;

/**
 * Sets a block's start and end time by typing them (F6). A start that is not before the end is
 * refused with a beep.
 */
@SuppressWarnings("serial")
public final class BlockTimingDialog extends JDialog {
	private final TimeField startField = new TimeField("00:00:00.000");
	private final TimeField endField = new TimeField("00:00:00.000");
	/**
	 * Set by setBlock, which must run before OK can be pressed.
	 */
	private TimelineBlock block;

	public BlockTimingDialog() {
		super(DaltaNix.mainFrame);
		setIconImage(Images.dialogIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel fields = new JPanel(new GridLayout(2, 2, 8, 6));
		fields.setBorder(new EmptyBorder(10, 12, 6, 12));
		fields.add(new JLabel(Strings2.startTimeLabel));
		fields.add(startField);
		fields.add(new JLabel(Strings2.endTimeLabel));
		fields.add(endField);
		getContentPane().add(fields, BorderLayout.CENTER);

		JButton okButton = new JButton(Messages.ok);
		okButton.addActionListener(e -> apply());
		OkCancelRow.add(this, okButton);
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Fills both fields with the block's current times and sizes the dialog to them; call it
	 * before showing.
	 */
	final void setBlock(TimelineBlock block) {
		this.block = block;
		setTitle(block.getDisplayText(false, ""));
		startField.setMillis(block.startTime);
		endField.setMillis(block.endTime);
		pack();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	private void apply() {
		long start = startField.getMillis();
		long end = endField.getMillis();
		// Rejects a negative start and an empty or reversed range, e.g. 5000 to 5000; the dialog
		// stays open for another try.
		if (start < 0 || start >= end) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// The block refuses a start past its end and an end before its start, so the edge that
		// moves away from the other one goes first.
		if (end > block.endTime) {
			// E.g. 1000–2000 moved to 3000–4000: setting the start first would put it past the old
			// end of 2000 and be refused.
			block.setEndTime(end);
			block.setStartTime(start);
		} else {
			block.setStartTime(start);
			block.setEndTime(end);
		}
		dispose();
	}
}
