/*
 * While the offset dial is dragged, rewrites the times of every found block from its saved times,
 * so each drag event sets absolute positions rather than adding to the last ones.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import app.ui.BlockManager;

final class OffsetDragListener extends MouseMotionAdapter {
    private BatchEditDialog owner;
    OffsetDragListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void mouseDragged(MouseEvent e) {
        for (BatchEntry entry:this.owner.entries) {
            // scale around the base time by the shift dial, then move by the offset dial
            long newStart = (long) ((entry.start - this.owner.baseTime) * (1.0F
                    + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                    .getAngle() + this.owner.baseTime;
            long newEnd = (long) ((entry.end - this.owner.baseTime) * (1.0F
                    + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                    .getAngle() + this.owner.baseTime;
            TimelineBlock block;
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(newStart);
                block.setEndTime(newEnd);
            }
        }
    }
}
