/*
 * Checks SubtitleTableFrame. Rows follow start time, Apply writes edited text cells back into the
 * blocks, and apply-reverse reloads the cells from the blocks, overwriting edits that were never
 * applied.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;

class SubtitleTableFrameTest {

	/**
	 * Adds a one-second block straight to the manager's list.
	 */
	private static TimelineBlock add(String text, long start) {
		TimelineBlock b = new TimelineBlock(text);
		b.startTime = start;
		b.endTime = start + 1000;
		BlockManager.getInstance().getBlocks().add(b);
		return b;
	}

	@Test
	void applyWritesTheEditedTextsAndReverseTakesTheBlocksBack() {
		BlockManager.getInstance().getBlocks().clear();
		TimelineBlock late = add("one", 5000);
		TimelineBlock early = add("two", 0);
		SubtitleTableFrame frame = new SubtitleTableFrame();
		// Row 0 is the block at 0 ms, "two", though it was added last; column 3 holds the text.
		frame.model.setValueAt("deux", 0, 3);
		frame.applyButton.doClick();
		assertEquals("deux", early.getDisplayText(false, ""));
		assertEquals("one", late.getDisplayText(false, ""));

		late.setText("uno");
		frame.model.setValueAt("changed", 0, 3);
		// "changed" was never applied, so reverse replaces it with the block's "deux", and row 1
		// picks up the "uno" set on the block.
		frame.applyReverseButton.doClick();
		assertEquals("deux", frame.model.getValueAt(0, 3));
		assertEquals("uno", frame.model.getValueAt(1, 3));
		frame.dispose();
	}
}
