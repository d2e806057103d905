/*
 * Checks that SplitTask cuts the block under the playhead at the playhead. An 8-character block
 * spanning 0 to 4000 ms, split at 1000 ms (a quarter of it), keeps 2 characters, and the new block
 * takes the other 6.
 */
package actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.block;
import static shading.ExportFixture.run;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

class SplitTaskTest {

	@Test
	void splitsTheBlockUnderThePlayheadAtThePlayheadAndAtTheSameShareOfItsText() throws Exception {
		BlockManager manager = BlockManager.getInstance();
		// Emptying the manager first makes index 1 the piece the split added.
		manager.clearAll();
		TimelineBlock block = block("abcdefgh", 0, 4000, TimelinePane.getInstance().defaultTrack);
		manager.seek(1000);
		run(new SplitTask());
		assertEquals(2, manager.getBlocks().size());
		TimelineBlock rest = manager.getBlocks().get(1);
		assertEquals("ab", block.getDisplayText(false, null));
		assertEquals(1000, block.endTime);
		assertEquals("cdefgh", rest.getDisplayText(false, null));
		assertEquals(1000, rest.startTime);
		assertEquals(4000, rest.endTime);
		manager.clearAll();
	}
}
