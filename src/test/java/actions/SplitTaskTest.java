package actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui2.Exporter;
import app.ui2.TimelineBlock;

class SplitTaskTest {

	@Test
	void splitsTheBlockUnderThePlayheadAtThePlayheadAndAtTheSameShareOfItsText() throws Exception {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineBlock block = new TimelineBlock("abcdefgh");
		block.startTime = 0;
		block.endTime = 4000;
		manager.addBlock(block, Exporter.getInstance().defaultTrack, false);
		manager.seek(1000);
		SplitTask task = new SplitTask();
		task.start();
		task.join();
		SwingUtilities.invokeAndWait(() -> { });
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
