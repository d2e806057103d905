/*
 * Checks TimelineDialog's range edits on a 4000–10000 ms range. A shift and a stretch move only
 * the blocks inside the range, and Restore returns them and the stretch dial to where they were. A
 * second test checks that a start after the end pushes the end just past the start.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.add;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;

class TimelineDialogTest {

	@Test
	void shiftAndStretchMoveTheBlocksOfTheRangeAndSaveRestoresThem() {
		BlockManager.getInstance().getBlocks().clear();
		TimelineBlock before = add("", 1000, 2000, 1, false);
		TimelineBlock first = add("", 5000, 6000, 1, false);
		TimelineBlock last = add("", 9000, 9500, 1, false);
		TimelineDialog dialog = new TimelineDialog();
		dialog.startTimeField.setMillis(4000);
		dialog.endTimeField.setMillis(10000);
		new TimeAdjustDownListener(dialog).mouseReleased(null);
		// After this 500 ms shift the first block sits at 5500–6500 and the last at 9500–10000.
		dialog.startSlider.setAngle(500);
		// factor 2 around the first start in the range
		dialog.stretchSlider.setAngle(50000);
		// Doubling distances from 5500 gives 5500–7500 and 13500–14500, while the block at 1000 ms
		// lies outside 4000–10000 and stays put.
		new StretchDialDragListener(dialog).mouseDragged(null);
		assertEquals(1000, before.startTime);
		assertEquals(5500, first.startTime);
		assertEquals(7500, first.endTime);
		assertEquals(13500, last.startTime);
		assertEquals(14500, last.endTime);

		// Restore puts back the times from before both edits and sets the stretch dial to 0.
		new RestoreListener(dialog).actionPerformed(null);
		assertEquals(5000, first.startTime);
		assertEquals(6000, first.endTime);
		assertEquals(9000, last.startTime);
		assertEquals(0, dialog.stretchSlider.getAngle());
		dialog.dispose();
	}

	@Test
	void aStartAfterTheEndPushesTheEndOneMillisecondPastIt() {
		TimelineDialog dialog = new TimelineDialog();
		dialog.startTimeField.setMillis(5000);
		dialog.endTimeField.setMillis(3000);
		// End 3000 is before start 5000, so the end becomes 5000 + 1 = 5001.
		new TimeAdjustUpListener(dialog).mouseReleased(null);
		assertEquals(5001, dialog.endTimeField.getMillis());
		dialog.dispose();
	}
}
