package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Writes the edited parameter text back into the block, line breaks as \N, and closes the dialog.
 */
final class OkButtonListener implements ActionListener {
	
	private ParameterDialog owner;
	
	OkButtonListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Each newline becomes the two characters \N, so a, newline, b is stored as a\Nb.
		owner.block.setText(owner.paramArea.getText().replace("\n", "\\N"));
		owner.dispose();
	}
}
