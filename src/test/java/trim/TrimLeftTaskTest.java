package trim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui2.Exporter;
import app.ui2.TimelineBlock;

class TrimLeftTaskTest {

	@Test
	void movesTheTextBeforeThePlayheadIntoThePreviousBlock() throws Exception {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineBlock previous = new TimelineBlock("one");
		previous.startTime = 0;
		previous.endTime = 2000;
		manager.addBlock(previous, Exporter.getInstance().defaultTrack, false);
		TimelineBlock block = new TimelineBlock("twothree");
		block.startTime = 2000;
		block.endTime = 6000;
		manager.addBlock(block, Exporter.getInstance().defaultTrack, false);
		manager.seek(3500);
		TrimLeftTask task = new TrimLeftTask();
		task.start();
		task.join();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("onetwo", previous.getDisplayText(false, null));
		assertEquals("three", block.getDisplayText(false, null));
		manager.clearAll();
	}
}
