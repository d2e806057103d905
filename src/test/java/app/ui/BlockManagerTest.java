/*
 * Checks two BlockManager edits on the shared singleton: merging blocks and splitting "name:text"
 * blocks. Merging folds every given block into the earliest one. A block on the last track is left
 * alone by the split.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ExportFixture.block;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import org.daltanix.main.LogHolder;

import app.ui2.TimelineBlock;
import app.ui2.ToolStrip;
import settings.Preferences;
import settings.Project;

class BlockManagerTest {

	@Test
	void mergeJoinsTheTextsIntoTheEarliestBlockButRefusesASingleBlock() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		LogHolder.getInstance().attach(new ToolStrip());
		TimelineBlock first = block("Hello", 1000, 2000, 1);
		TimelineBlock second = block("world", 2500, 4000, 1);
		// A list with one block is refused. The result is 0 and both blocks stay in the manager.
		assertEquals(0, BlockManager.mergeBlocks(new ArrayList<>(List.of(first))));
		assertEquals(2, manager.getBlocks().size());
		// The list is given out of order, yet the earliest block (first, at 1000) survives. It
		// takes the texts joined without a separator and second's end of 4000.
		assertEquals(1, BlockManager.mergeBlocks(new ArrayList<>(List.of(second, first))));
		assertEquals(List.of(first), manager.getBlocks());
		assertEquals("Helloworld", first.getDisplayText(false, null));
		assertEquals(4000, first.endTime);
		manager.clearAll();
	}

	@Test
	void aBlockOnTheLastTrackIsNotSplitAndKeepsItsText() throws Exception {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		// Follow-playhead is switched on so the test can check that the split leaves it on.
		Preferences.getInstance().setFollowPlayhead(true);
		int tracks = Project.getInstance().getTrackCount();
		// Track 24 is made to exist so the block can sit on the project's last track.
		Project.getInstance().ensureTrackCount(24);
		try {
			TimelineBlock last = block("Name:line", 1000, 2000, 24);
			// "Name:line" has the name:text form, but on the last track nothing is split. The
			// count is 0, the block stays alone and its text is whole.
			assertEquals(0, manager.splitNamedBlocks());
			assertEquals(List.of(last), manager.getBlocks());
			assertEquals("Name:line", last.getDisplayText(false, ""));
			assertTrue(Preferences.getInstance().isFollowPlayhead());
		} finally {
			manager.clearAll();
			// the other tests count on the project's own number of tracks
			Field count = Project.class.getDeclaredField("trackCount");
			count.setAccessible(true);
			count.setInt(Project.getInstance(), tracks);
		}
	}
}
