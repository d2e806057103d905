/*
 * Drives BatchEditDialog's sliders and listeners. Selected blocks, or every block when there is no
 * selection, are offset and scaled, and the restore listener puts the old times back. New time =
 * anchor + (old - anchor) × factor + offset, where the factor is 1 + shift / 50000.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.add;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;

class BatchEditDialogTest {

	@Test
	void offsetAndScaleMoveTheSelectionAroundItsFirstStartAndCancelPutsItBack() {
		BlockManager.getInstance().getBlocks().clear();
		TimelineBlock other = add("", 1000, 2000, 1, false);
		TimelineBlock first = add("", 5000, 6000, 1, false);
		TimelineBlock last = add("", 9000, 10000, 1, false);
		// The selection is passed out of order, but the anchor is first's start of 5000, the
		// earliest start.
		BatchEditDialog dialog = new BatchEditDialog(new java.util.ArrayList<>(Arrays.asList(last, first)));
		dialog.offsetSlider.setAngle(500);
		// factor 1 + 50000 / 50000 = 2
		dialog.shiftSlider.setAngle(50000);
		new OffsetDragListener(dialog).mouseDragged(null);
		// other is not selected, so it does not move.
		assertEquals(1000, other.startTime);
		assertEquals(5500, first.startTime);
		assertEquals(7500, first.endTime);
		// last: 5000 + 4000 × 2 + 500 = 13500 for the start, and 5000 + 5000 × 2 + 500 = 15500 for
		// the end.
		assertEquals(13500, last.startTime);
		assertEquals(15500, last.endTime);

		// Restore brings the saved times back for the whole selection.
		new RestoreAndCloseListener(dialog).actionPerformed(null);
		assertEquals(5000, first.startTime);
		assertEquals(10000, last.endTime);
	}

	@Test
	void withoutSelectionEveryBlockScalesFromZeroAndAVanishedBlockIsSkipped() {
		BlockManager.getInstance().getBlocks().clear();
		TimelineBlock kept = add("", 1000, 2000, 1, false);
		TimelineBlock gone = add("", 3000, 4000, 1, false);
		// With a null selection, every block is scaled around time 0.
		BatchEditDialog dialog = new BatchEditDialog(null);
		BlockManager.getInstance().getBlocks().remove(gone);
		dialog.offsetSlider.setAngle(-100);
		// The factor is 1 - 25000 / 50000 = 0.5, so kept becomes 1000 × 0.5 - 100 = 400 to 2000 ×
		// 0.5 - 100 = 900.
		dialog.shiftSlider.setAngle(-25000);
		new ShiftDragListener(dialog).mouseDragged(null);
		assertEquals(400, kept.startTime);
		assertEquals(900, kept.endTime);
		// gone left the manager after the dialog was built, so it is skipped and keeps 3000.
		assertEquals(3000, gone.startTime);
	}
}
