/*
 * Undoes the batch edit without closing the dialog: both dials go to zero and every block found by
 * name returns to its saved times, so editing can start again from the original state.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;

final class RestoreTimesListener implements ActionListener {
    private BatchEditDialog owner;
    RestoreTimesListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.offsetSlider.setAngle(0L);
        this.owner.shiftSlider.setAngle(0L);
        for (BatchEntry entry:this.owner.entries) {
            TimelineBlock block;
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(entry.start);
                block.setEndTime(entry.end);
            }
        }
    }
}
