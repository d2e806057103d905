package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ExportFixture.block;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import org.daltanix.main.LogHolder;
import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui.MarkerRegistry;
import app.ui3.Marker;
import settings.Project;

class TimelineKeyHandlerTest {

	private static KeyEvent key(int id, int modifiers, int code) {
		// Builds a key event from the pane with no key character; only the id, modifiers and code
		// differ between calls.
		return new KeyEvent(TimelinePane.getInstance(), id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	void holdingJRecordsABlockFromThePressToTheRelease() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineKeyHandler keys = new TimelineKeyHandler(TimelinePane.getInstance());
		manager.seek(1000);
		// Press and release are driven by hand with a seek in between, so the block's start comes
		// from the playhead at the press and its end from the playhead at the release.
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_J));
		manager.seek(4000);
		keys.keyReleased(key(KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_J));
		assertEquals(1, manager.getBlocks().size());
		TimelineBlock b = manager.getBlocks().get(0);
		assertEquals(1000, b.startTime);
		assertEquals(4000, b.endTime);
		assertEquals(TimelinePane.getInstance().defaultTrack, b.getLayer());
		manager.clearAll();
	}

	@Test
	void enterNearTheEndOfTheTimelineExtendsItPastTheNewBlock() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelinePane pane = TimelinePane.getInstance();
		int total = manager.totalTime;
		// totalTime is compared with endTime / 1000 below, so it counts seconds; 90 s with the
		// playhead at 89 s puts the new block at the timeline's end.
		manager.totalTime = 90;
		manager.seek(89000);
		pane.relayout();
		// Laying out and sizing the pane gives blocks pixel positions that can be compared with
		// its width.
		pane.setSize(pane.getPreferredSize());
		try {
			new TimelineKeyHandler(pane).keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER));
			TimelineBlock b = manager.getBlocks().get(0);
			assertTrue(b.getX() + b.getWidth() > 9000);
			// The length grows to 15 s past the block's end in whole seconds; for example, a block
			// ending at 90500 ms gives 90 + 15 = 105.
			assertEquals(b.endTime / 1000 + 15, manager.totalTime);
			assertTrue(pane.getPreferredSize().width > b.getX() + b.getWidth());
		} finally {
			// The length, blocks, playhead and layout are restored even when an assertion fails.
			manager.totalTime = total;
			manager.clearAll();
			manager.seek(0);
			pane.relayout();
		}
	}

	@Test
	void shiftEnterRemovesOnlyTheBlocksUnderThePlayhead() {
		List<TimelineBlock> removed = new ArrayList<>();
		// A logger that only records removals captures what Shift+Enter deletes and in what order;
		// attach(null) takes it off afterwards.
		LogHolder.getInstance().attach(new Logger() {
			public void write(String text) { }
			public void log(String text) { }
			public void log(TimelineBlock block) { }
			public void recordRemoval(TimelineBlock block) { removed.add(block); }
		});
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineBlock first = block("", 0, 2000, 1);
		TimelineBlock second = block("", 1000, 3000, 2);
		TimelineBlock later = block("", 2000, 4000, 1);
		// At 1500 ms the blocks at 0–2000 and 1000–3000 cover the playhead, while the one starting
		// at 2000 does not and is kept.
		manager.seek(1500);
		new TimelineKeyHandler(TimelinePane.getInstance()).keyPressed(key(KeyEvent.KEY_PRESSED, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER));
		assertEquals(1, manager.getBlocks().size());
		assertSame(later, manager.getBlocks().get(0));
		assertEquals(List.of(first, second), removed);
		LogHolder.getInstance().attach(null);
		manager.clearAll();
	}

	@Test
	void altDownMovesEachSelectedBlockToAnEmptyLayer() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		TimelineBlock first = block("", 0, 2000, 1);
		TimelineBlock second = block("", 1000, 3000, 1);
		block("", 5000, 6000, 2);
		TimelinePane pane = TimelinePane.getInstance();
		// Both selected blocks are on layer 1 and layer 2 holds another block, so the moved blocks
		// must skip to layers 3 and 4, one each.
		pane.selectOnly(first);
		pane.toggleSelected(second);
		pane.handleKey(key(KeyEvent.KEY_PRESSED, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_DOWN));
		assertEquals(3, first.getLayer());
		assertEquals(4, second.getLayer());
		pane.selectOnly(null);
		manager.clearAll();
	}

	@Test
	void altBracketsJumpToTheNearestMarkerOnEachSide() {
		new JScrollPane(TimelinePane.getInstance());
		// The markers are added out of time order, so the jumps cannot follow insertion order.
		MarkerRegistry.getInstance().addMarkerAt(905000, 500);
		MarkerRegistry.getInstance().addMarkerAt(901000, 100);
		MarkerRegistry.getInstance().addMarkerAt(903000, 900);
		BlockManager.getInstance().seek(903000);
		TimelineKeyHandler keys = new TimelineKeyHandler(TimelinePane.getInstance());
		// From 903000, which is itself a marker, ] goes to 905000; two [ presses then step back
		// through 903000 to 901000.
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_CLOSE_BRACKET));
		assertEquals(905000, BlockManager.getInstance().getCurrentTime());
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_OPEN_BRACKET));
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_OPEN_BRACKET));
		assertEquals(901000, BlockManager.getInstance().getCurrentTime());
	}

	@Test
	void enterAddsAnEmptyBlockAtThePlayheadLastingTheDefaultDuration() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		Project.getInstance().setDefaultDuration(1500);
		manager.seek(2000);
		// A default length of 1500 at a playhead of 2000 gives a block from 2000 to 3500.
		new TimelineKeyHandler(TimelinePane.getInstance()).keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER));
		assertEquals(1, manager.getBlocks().size());
		assertEquals(2000, manager.getBlocks().get(0).startTime);
		assertEquals(3500, manager.getBlocks().get(0).endTime);
		manager.clearAll();
	}

	@Test
	void hHidesTheSelectionWhenMixedAndOtherwiseFlipsIt() {
		BlockManager.getInstance().clearAll();
		TimelineBlock first = block("", 0, 1000, 1);
		TimelineBlock second = block("", 2000, 3000, 1);
		second.setSelected(true);
		TimelinePane pane = TimelinePane.getInstance();
		pane.selectOnly(first);
		pane.toggleSelected(second);
		// Two presses on the same selection give different results: after the first both blocks
		// are selected, after the second neither is.
		pane.handleKey(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_H));
		assertTrue(first.isSelected() && second.isSelected());
		pane.handleKey(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_H));
		assertFalse(first.isSelected() || second.isSelected());
		pane.selectOnly(null);
		BlockManager.getInstance().clearAll();
	}

	@Test
	void iAndOSetTheInAndOutPointsAtThePlayheadAndAltClearsThem() {
		new JScrollPane(TimelinePane.getInstance());
		TimelineKeyHandler keys = new TimelineKeyHandler(TimelinePane.getInstance());
		BlockManager.getInstance().seek(1200);
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_I));
		BlockManager.getInstance().seek(5600);
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_O));
		assertEquals(1200, ProjectState.getInstance().getInPoint());
		assertEquals(5600, ProjectState.getInstance().getOutPoint());
		keys.keyPressed(key(KeyEvent.KEY_PRESSED, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_I));
		assertEquals(-1, ProjectState.getInstance().getInPoint());
	}

	@Test
	void mAddsAMarkerAtThePlayheadAndDraggingItFarUpDeletesIt() {
		BlockManager.getInstance().seek(707000);
		new TimelineKeyHandler(TimelinePane.getInstance()).keyPressed(key(KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_M));
		// The marker is looked up from one millisecond before the playhead, and M must have given
		// it type 500.
		Marker marker = MarkerRegistry.getInstance().findMarker(706999, 1);
		assertEquals(707000, marker.getTime());
		assertEquals(500, marker.getType());
		// Pressed at y 250 and dragged to y 30, 220 px upward, then released there; the marker
		// must then be gone from the registry.
		marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_PRESSED, 0, 0, 4, 250, 1, false, MouseEvent.BUTTON1));
		marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 4, 30, 1, false, MouseEvent.BUTTON1));
		marker.dispatchEvent(new MouseEvent(marker, MouseEvent.MOUSE_RELEASED, 0, 0, 4, 30, 1, false, MouseEvent.BUTTON1));
		assertFalse(MarkerRegistry.getInstance().getMarkers().contains(marker));
	}
}
