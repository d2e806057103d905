package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.block;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import org.daltanix.main.LogHolder;

import app.ui2.TimelineBlock;
import app.ui2.ToolStrip;

class BlockManagerTest {

	@Test
	void mergeJoinsTheTextsIntoTheEarliestBlockButRefusesASingleBlock() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		LogHolder.getInstance().attach(new ToolStrip());
		TimelineBlock first = block("Hello", 1000, 2000, 1);
		TimelineBlock second = block("world", 2500, 4000, 1);
		assertEquals(0, BlockManager.mergeBlocks(new ArrayList<>(List.of(first))));
		assertEquals(2, manager.getBlocks().size());
		assertEquals(1, BlockManager.mergeBlocks(new ArrayList<>(List.of(second, first))));
		assertEquals(List.of(first), manager.getBlocks());
		assertEquals("Helloworld", first.getDisplayText(false, null));
		assertEquals(4000, first.endTime);
		manager.clearAll();
	}
}
