/*
 * Checks that ParameterDialog shows a block's \N markers as real line breaks, that Cancel leaves
 * the block untouched, and that OK writes the edited text back with the breaks turned into \N
 * again.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ParameterDialogTest {

	@Test
	void okWritesTheEditedTextIntoTheBlockAndCancelLeavesIt() {
		TimelineBlock block = new TimelineBlock("first\\Nline");
		ParameterDialog dialog = new ParameterDialog(block);
		assertEquals("first\nline", dialog.paramArea.getText());
		dialog.paramArea.setText("dropped");
		// The listeners are driven directly with a null event, so no window has to be shown.
		new CancelButtonListener(dialog).actionPerformed(null);
		assertEquals("first\\Nline", block.getDisplayText(false, ""));

		// A fresh dialog reads the block again, so it starts from the unchanged text rather than
		// from "dropped".
		dialog = new ParameterDialog(block);
		dialog.paramArea.setText("new\ntext");
		new OkButtonListener(dialog).actionPerformed(null);
		assertEquals("new\\Ntext", block.getDisplayText(false, ""));
	}
}
