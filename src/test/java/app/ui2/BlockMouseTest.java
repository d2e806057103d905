/*
 * Sends built mouse and key events to timeline blocks and the pane, then checks the times, layers,
 * selection and texts that result. The timeline shows 10 ms per pixel: a's end of 2000 ms sits at
 * x 200. The cases cover dragging, snapping, ripple, edge resize, layer changes, selection, the
 * cut tool, the hold-1 text move, and the link and swap tools. reset() sets the shared editor
 * state back before each test.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.daltanix.main.EditorState;
import org.daltanix.main.TrimMode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import shading.ExportFixture;

/** Mouse work on the blocks, through the handlers each block registers. */
class BlockMouseTest {

	/**
	 * A singleton shared with every other test class, so reset() clears it before each test.
	 */
	private final BlockManager manager = BlockManager.getInstance();

	/**
	 * EditorState and TimelinePane are singletons too. Every test gets the select tool (0), normal
	 * trim, snap on, ripple off, no shift and the playhead at 0, which is what the expected
	 * numbers assume.
	 */
	@BeforeEach
	void reset() {
		manager.clearAll();
		manager.seek(0);
		EditorState.getInstance().setToolIndex(0);
		EditorState.getInstance().setTrimMode(TrimMode.NORMAL);
		EditorState.getInstance().setSnapEnabled(true);
		EditorState.getInstance().setRippleEnabled(false);
		TimelinePane.getInstance().shiftDown = false;
	}

	/**
	 * relayout runs so the new block's bounds match its times before any event reaches it.
	 */
	private TimelineBlock block(String text, long start, long end, int layer) {
		TimelineBlock b = ExportFixture.block(text, start, end, layer);
		TimelinePane.getInstance().relayout();
		return b;
	}

	/**
	 * Coordinates are relative to the block. The event always reports button 1, with the modifiers
	 * given.
	 */
	private static void mouse(TimelineBlock b, int id, int x, int y, int modifiers) {
		b.dispatchEvent(new MouseEvent(b, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Moves the pointer onto x, presses, drags by dx/dy in small steps as a hand does and releases. */
	private static void drag(TimelineBlock b, int x, int dx, int dy, int modifiers) {
		// px and py are the pointer in pane coordinates. The block moves while the drag goes on,
		// so each step subtracts its current position to turn the pane point back into block
		// coordinates.
		int px = b.getX() + x;
		int py = b.getY() + 20;
		mouse(b, MouseEvent.MOUSE_MOVED, x, 20, 0);
		mouse(b, MouseEvent.MOUSE_PRESSED, x, 20, 0);
		for (int i = 1; i <= 10; i++) {
			// Step i places the pointer i tenths of the way along dx and dy.
			mouse(b, MouseEvent.MOUSE_DRAGGED, px + dx * i / 10 - b.getX(), py + dy * i / 10 - b.getY(), modifiers);
		}
		mouse(b, MouseEvent.MOUSE_RELEASED, px + dx - b.getX(), py + dy - b.getY(), modifiers);
	}

	@Test
	void draggingTheBodySnapsTheStartToAnotherBlocksEndUnlessAltIsHeld() {
		block("a", 1000, 2000, 1);
		TimelineBlock b = block("b", 3000, 4000, 2);
		// b starts at x 300 and is grabbed at x 50. A move of -95 px would put its start at 2050
		// ms, but it snaps to a's end of 2000 and keeps its 1000 ms length.
		drag(b, 50, -95, 0, 0);
		assertEquals(2000, b.startTime);
		assertEquals(3000, b.endTime);
		// With Alt held there is no snap, so +5 px moves it exactly 50 ms.
		drag(b, 50, 5, 0, InputEvent.ALT_DOWN_MASK);
		assertEquals(2050, b.startTime);
		assertEquals(3050, b.endTime);
	}

	@Test
	void aDragThatSnapsAndThenReachesTheLeftBorderStartsTheBlockAtTheBorder() {
		block("a", 1000, 2000, 1);
		TimelineBlock b = block("b", 3000, 5000, 2);
		mouse(b, MouseEvent.MOUSE_MOVED, 50, 20, 0);
		mouse(b, MouseEvent.MOUSE_PRESSED, 50, 20, 0);
		// the start meets a's end at x 200, then the pointer goes on to x 5, near the border
		mouse(b, MouseEvent.MOUSE_DRAGGED, 50 - 105, 20, 0);
		// The event x is measured from the block's position at that moment. After the first drag
		// the block stands at 200, so -145 puts the pointer at pane x 55.
		assertEquals(200, b.getX());
		mouse(b, MouseEvent.MOUSE_DRAGGED, 50 - 195, 20, 0);
		// The block lands at x 1, which at 10 ms per pixel is the 10 ms start checked after the
		// release.
		assertEquals(1, b.getX());
		mouse(b, MouseEvent.MOUSE_RELEASED, 50, 20, 0);
		assertEquals(10, b.startTime);
		assertEquals(2010, b.endTime);
	}

	@Test
	void withRippleOnAMoveTrimsTheTouchingNeighbours() {
		TimelineBlock a = block("a", 0, 1000, 1);
		TimelineBlock b = block("b", 1000, 2000, 1);
		TimelineBlock c = block("c", 2000, 3000, 1);
		EditorState.getInstance().setRippleEnabled(true);
		// b moves +50 px (500 ms) with no snap. With ripple on, a's end follows b's new start of
		// 1500 and c's start follows b's new end of 2500, while c keeps its end.
		drag(b, 50, 50, 0, InputEvent.ALT_DOWN_MASK);
		assertEquals(1500, a.endTime);
		assertEquals(1500, b.startTime);
		assertEquals(2500, c.startTime);
		assertEquals(3000, c.endTime);
	}

	@Test
	void draggingTheRightEdgeResizesAndSnapsToThePlayhead() {
		TimelineBlock b = block("a", 1000, 2000, 1);
		manager.seek(2480);
		// Grabbed 4 px inside the right edge of a 100 px block. Dragging 50 px would end it at
		// 2500, but the end snaps to the playhead at 2480 and the start stays.
		drag(b, 96, 50, 0, 0);
		assertEquals(1000, b.startTime);
		assertEquals(2480, b.endTime);
	}

	@Test
	void aVerticalDragChangesTheLayerButNotOntoTheParentsLayer() {
		TimelineBlock b = block("a", 1000, 2000, 1);
		// A 45 px drop moves the block from layer 1 to layer 2.
		drag(b, 50, 0, 45, 0);
		assertEquals(2, b.getLayer());
		TimelineBlock parent = block("p", 5000, 6000, 3);
		TimelineBlock child = block("c", 5000, 6000, 2);
		parent.addChild(child);
		// The same drop would put the child on layer 3, where its parent is, so the child stays on
		// 2.
		drag(child, 50, 0, 45, 0);
		assertEquals(2, child.getLayer());
	}

	@Test
	void aClickSelectsAShiftClickTogglesAndARubberBandSelectsTheRowsItCovers() {
		TimelineBlock a = block("a", 1000, 2000, 1);
		TimelineBlock b = block("b", 3000, 4000, 2);
		TimelineBlock c = block("c", 5000, 6000, 4);
		TimelinePane pane = TimelinePane.getInstance();
		mouse(a, MouseEvent.MOUSE_CLICKED, 10, 10, 0);
		// A plain click selects a and a shift-click adds b. The ctrl-click below takes a out
		// again.
		mouse(b, MouseEvent.MOUSE_CLICKED, 10, 10, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(List.of(a, b), pane.getSelectedTracks());
		mouse(a, MouseEvent.MOUSE_CLICKED, 10, 10, InputEvent.CTRL_DOWN_MASK);
		assertEquals(List.of(b), pane.getSelectedTracks());
		// from the empty third row up into the first, across a, b and c's start time
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 135, 1, false, MouseEvent.BUTTON1));
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 550, 40, 1, false, MouseEvent.BUTTON1));
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, 0, 550, 40, 1, false, MouseEvent.BUTTON1));
		assertEquals(List.of(a, b), pane.getSelectedTracks());
		// The pane's selection outlives the test, so it is emptied here.
		pane.selectOnly(null);
	}

	@Test
	void theCutToolSplitsTheBlockAndTheTextAtThePointerButNotOutsideIt() {
		TimelineBlock b = block("abcdefgh", 0, 4000, 1);
		EditorState.getInstance().setToolIndex(100);
		// A release left of the block's own area does not cut.
		mouse(b, MouseEvent.MOUSE_RELEASED, -5, 20, 0);
		assertEquals(1, manager.getBlocks().size());
		// x 100 is 1000 ms into the 4000 ms block, a quarter of its length. The text splits after
		// a quarter of its eight characters, "ab", and the rest starts at 1000.
		mouse(b, MouseEvent.MOUSE_RELEASED, 100, 20, 0);
		assertEquals(2, manager.getBlocks().size());
		TimelineBlock rest = manager.getBlocks().get(1);
		assertEquals("ab", b.getDisplayText(false, null));
		assertEquals(1000, b.endTime);
		assertEquals("cdefgh", rest.getDisplayText(false, null));
		assertEquals(1000, rest.startTime);
		assertEquals(4000, rest.endTime);
		// After a cut the tool goes back to select (0).
		assertEquals(0, EditorState.getInstance().getToolIndex());
		// a cut at the very start leaves the first part empty and moves the whole text on
		TimelineBlock c = block("ijkl", 5000, 9000, 1);
		EditorState.getInstance().setToolIndex(100);
		// x 10 is 100 ms into a 4000 ms block, too little for any of the four characters to stay
		// in front.
		mouse(c, MouseEvent.MOUSE_RELEASED, 10, 20, 0);
		assertEquals("", c.getDisplayText(false, null));
		assertEquals("ijkl", manager.getBlocks().get(manager.getBlocks().size() - 1).getDisplayText(false, null));
	}

	@Test
	void holdingOneAndClickingMovesTheTextBeforeThePointerIntoThePreviousBlock() {
		int track = TimelinePane.getInstance().defaultTrack;
		TimelineBlock previous = block("one", 0, 2000, track);
		TimelineBlock b = block("twothree", 2000, 6000, track);
		TimelineKeyHandler keys = new TimelineKeyHandler(TimelinePane.getInstance());
		// While 1 is held, a release moves text instead of cutting it. The key is released
		// afterwards so the held state ends.
		keys.keyPressed(new KeyEvent(TimelinePane.getInstance(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1'));
		// x 150 is 1500 ms into the 4000 ms block. That is three of its eight characters, so "two"
		// goes to the end of the previous block.
		mouse(b, MouseEvent.MOUSE_RELEASED, 150, 20, 0);
		keys.keyReleased(new KeyEvent(TimelinePane.getInstance(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
		assertEquals("onetwo", previous.getDisplayText(false, null));
		assertEquals("three", b.getDisplayText(false, null));
		assertEquals(0, EditorState.getInstance().getToolIndex());
	}

	@Test
	void theLinkToolMakesTheDraggedBlockAChildAndTheSwapToolSwapsTexts() {
		TimelineBlock a = block("first", 1000, 2000, 1);
		TimelineBlock b = block("second", 4000, 6000, 2);
		TimelineBlock c = block("third", 8000, 9000, 1);
		EditorState.getInstance().setToolIndex(10);
		// Tool 10 links. The press starts the drag and the release drops a onto dropTarget.
		mouse(a, MouseEvent.MOUSE_PRESSED, 50, 20, 0);
		manager.dropTarget = b; // what entering b during the drag does
		mouse(a, MouseEvent.MOUSE_RELEASED, 350, 20, 0);
		assertSame(b, a.getParentTrack());
		assertTrue(b.hasChild(a));
		// As a child, a takes b's times, 4000 to 6000.
		assertEquals(4000, a.startTime);
		assertEquals(6000, a.endTime);
		// Tool 11 swaps the texts of the dragged block and its drop target.
		EditorState.getInstance().setToolIndex(11);
		mouse(b, MouseEvent.MOUSE_PRESSED, 50, 20, 0);
		manager.dropTarget = c;
		mouse(b, MouseEvent.MOUSE_RELEASED, 450, 20, 0);
		assertEquals("third", b.getDisplayText(false, null));
		assertEquals("second", c.getDisplayText(false, null));
	}
}
