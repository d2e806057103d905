/*
 * While the scale dial is dragged, stretches or squeezes every found block around baseTime and
 * adds the offset dial value, computing from the saved times on each event.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import app.ui.BlockManager;

final class ShiftDragListener extends MouseMotionAdapter {
    private BatchEditDialog owner;
    ShiftDragListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void mouseDragged(MouseEvent e) {
        for (BatchEntry entry:this.owner.entries) {
            long newStart = (long) ((entry.start - this.owner.baseTime) * (1.0F
                    + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                    .getAngle() + this.owner.baseTime;
            // The end uses the same factor, so a block's length scales too: a 2000 ms block at
            // factor 1.5 becomes 3000 ms.
            long newEnd = (long) ((entry.end - this.owner.baseTime) * (1.0F
                    + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                    .getAngle() + this.owner.baseTime;
            TimelineBlock block;
            // Blocks no longer found by name keep their current times.
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(newStart);
                block.setEndTime(newEnd);
            }
        }
    }
}
