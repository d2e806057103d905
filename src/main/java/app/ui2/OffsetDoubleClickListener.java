/*
 * On a double click on the offset dial, recomputes every found block from its saved times with the
 * current dial angles, using the same scale-then-offset formula as the drag listeners.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;

final class OffsetDoubleClickListener extends MouseAdapter {
    private BatchEditDialog owner;
    OffsetDoubleClickListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 acts; single and triple clicks do nothing here.
        if (e.getClickCount() == 2)
            for (BatchEntry entry:this.owner.entries) {
                long newStart = (long) ((entry.start - this.owner.baseTime) * (1.0F
                        + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                        .getAngle() + this.owner.baseTime;
                long newEnd = (long) ((entry.end - this.owner.baseTime) * (1.0F
                        + (float) this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner.offsetSlider
                        .getAngle() + this.owner.baseTime;
                TimelineBlock block;
                // Entries whose block name no longer resolves are skipped.
                if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                    block.shiftTo(newStart);
                    block.setEndTime(newEnd);
                }
            }
    }
}
