/*
 * Moves the edited blocks so that the earliest one starts at the current time. It resets both
 * dials, puts every found block back to its saved times, sets the offset dial, then recomputes
 * each block with the same formula the dial listeners use.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;

final class ApplyOffsetListener extends MouseAdapter {
    private BatchEditDialog owner;
    ApplyOffsetListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void mouseClicked(MouseEvent e) {
        // restore the original times first
        this.owner.offsetSlider.setAngle(0L);
        this.owner.shiftSlider.setAngle(0L);
        for (BatchEntry entry:this.owner.entries) {
            TimelineBlock block;
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(entry.start);
                block.setEndTime(entry.end);
            }
        }
        // getEarliestStart returns earliest start minus current time, so its negation moves that
        // block onto the current time; e.g. earliest 4000 and current 10000 give angle 6000,
        // moving 4000 to 10000 and 7000 to 13000.
        this.owner.offsetSlider.setAngle(-1L * this.owner.getEarliestStart());
        for (BatchEntry entry:this.owner.entries) {
            // The shift dial was just reset, so the scale factor is 1 and only the offset applies.
            long newStart = (long) ((entry.start - this.owner.baseTime) * (1.0F + (float)
                    this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner
                    .offsetSlider.getAngle() + this.owner.baseTime;
            long newEnd = (long) ((entry.end - this.owner.baseTime) * (1.0F + (float)
                    this.owner.shiftSlider.getAngle() / 50000.0F)) + this.owner
                    .offsetSlider.getAngle() + this.owner.baseTime;
            TimelineBlock block;
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(newStart);
                block.setEndTime(newEnd);
            }
        }
    }
}
