package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;

import org.daltanix.main.LogHolder;

import app.ui2.TimelineBlock;
import app.ui2.ToolStrip;

class BlockManagerTest {

	@Test
	void aSavedProjectLoadsBackItsBlocksLinksMarkersAndFormats(@TempDir File dir) {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineBlock parent = new TimelineBlock("Hello world");
		parent.startTime = 1000;
		parent.endTime = 3000;
		manager.addBlock(parent, 1, false);
		TimelineBlock child = new TimelineBlock("\u4f60\u597d");
		child.startTime = 1000;
		child.endTime = 3000;
		manager.addBlock(child, 2, false);
		parent.addChild(child);
		child.setSelected(true);
		JsonObject format = new JsonObject();
		format.addProperty("effect", "@fly@50");
		format.addProperty("pos_x", 100);
		format.addProperty("pos_y", 50);
		parent.getLine().loadFormat(format, "2.0", true);
		ItemRegistry.getInstance().addNamedMark(404000, 900, "end note");

		File file = new File(dir, "p.atpj");
		assertTrue(manager.save(file));
		manager.clearAll();
		assertTrue(manager.loadProject(file).get("success").getAsBoolean());

		TimelineBlock p = manager.findBlock(parent.getName());
		TimelineBlock c = manager.findBlock(child.getName());
		assertEquals("Hello world", p.getDisplayText(false, null));
		assertEquals("\u4f60\u597d", c.getDisplayText(false, null));
		assertEquals(2, c.getLayer());
		assertTrue(p.hasChild(c));
		assertSame(p, c.getParentTrack());
		assertTrue(c.isSelected());
		assertEquals("@fly@50", p.getLine().getEffect());
		assertEquals(new java.awt.Point(100, 50), p.getLine().getPosition());
		assertEquals("end note", ItemRegistry.getInstance().findMarker(403999, 1).getName());
		manager.clearAll();
	}

	@Test
	void mergeJoinsTheTextsIntoTheEarliestBlockButRefusesASingleBlock() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		LogHolder.getInstance().attach(new ToolStrip());
		TimelineBlock first = new TimelineBlock("Hello");
		first.startTime = 1000;
		first.endTime = 2000;
		manager.addBlock(first, 1, false);
		TimelineBlock second = new TimelineBlock("world");
		second.startTime = 2500;
		second.endTime = 4000;
		manager.addBlock(second, 1, false);
		assertEquals(0, BlockManager.mergeBlocks(new ArrayList<>(List.of(first))));
		assertEquals(2, manager.getBlocks().size());
		assertEquals(1, BlockManager.mergeBlocks(new ArrayList<>(List.of(second, first))));
		assertEquals(List.of(first), manager.getBlocks());
		assertEquals("Helloworld", first.getDisplayText(false, null));
		assertEquals(4000, first.endTime);
		manager.clearAll();
	}
}
