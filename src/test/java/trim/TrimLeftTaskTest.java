/*
 * Checks that TrimLeftTask, with the playhead inside a block, moves the part of its text before
 * the playhead onto the end of the previous block.
 */
package trim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.block;
import static shading.ExportFixture.run;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

class TrimLeftTaskTest {

	@Test
	void movesTheTextBeforeThePlayheadIntoThePreviousBlock() throws Exception {
		BlockManager manager = BlockManager.getInstance();
		// BlockManager is a singleton, so it is emptied before and after the test.
		manager.clearAll();
		TimelineBlock previous = block("one", 0, 2000, TimelinePane.getInstance().defaultTrack);
		TimelineBlock block = block("twothree", 2000, 6000, TimelinePane.getInstance().defaultTrack);
		// The playhead is 1500 ms into a 4000 ms block, and 8 × 1500 / 4000 = 3, so three of the
		// eight characters move.
		manager.seek(3500);
		run(new TrimLeftTask());
		assertEquals("onetwo", previous.getDisplayText(false, null));
		assertEquals("three", block.getDisplayText(false, null));
		manager.clearAll();
	}
}
