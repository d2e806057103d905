/*
 * Checks SubtitleEditor's apply buttons. The text area lists one line per block in time order, and
 * a text whose line count differs from the block count is refused with a status message. The
 * applyOn variant writes only into blocks whose text is empty.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import text.Strings2;

class SubtitleEditorTest {

	@Test
	void applyRefusesLinesThatDoNotMatchTheBlocksAndFillOnlyTouchesEmptyOnes() {
		BlockManager.getInstance().getBlocks().clear();
		TimelineBlock named = new TimelineBlock("one");
		TimelineBlock empty = new TimelineBlock("");
		// The empty block starts at 2000 ms and the named one at 0, so the named block comes first
		// in time although it is added second; the area reads "one" then an empty line.
		empty.startTime = 2000;
		BlockManager.getInstance().getBlocks().add(empty);
		BlockManager.getInstance().getBlocks().add(named);
		SubtitleEditor editor = new SubtitleEditor();
		assertEquals("one\n", editor.textArea.getText());

		editor.textArea.setText("uno");
		// One line against two blocks is refused: nothing changes, and the status shows the
		// mismatch format filled with 1 and 2.
		editor.applyOffButton.doClick();
		assertEquals("one", named.getDisplayText(false, ""));
		assertEquals(String.format(Strings2.lineMismatchFormat, 1, 2), editor.statusLabel.getText());

		editor.textArea.setText("uno\ndos");
		// With two lines, "one" stays in the filled block and "dos" goes into the empty one, so
		// "uno" is dropped.
		editor.applyOnButton.doClick();
		assertEquals("one", named.getDisplayText(false, ""));
		assertEquals("dos", empty.getDisplayText(false, ""));
		editor.dispose();
	}
}
