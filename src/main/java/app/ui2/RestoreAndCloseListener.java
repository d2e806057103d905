/*
 * Cancels a batch edit: zeroes both dials, puts every block still found by name back to its saved
 * start and end times, then closes the dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;

final class RestoreAndCloseListener implements ActionListener {
    private BatchEditDialog owner;
    RestoreAndCloseListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        // Resetting the dials first keeps their display in line with the restored times.
        this.owner.offsetSlider.setAngle(0L);
        this.owner.shiftSlider.setAngle(0L);
        for (BatchEntry entry:this.owner.entries) {
            TimelineBlock block;
            if ((block = BlockManager.getInstance().findBlock(entry.name)) != null) {
                block.shiftTo(entry.start);
                block.setEndTime(entry.end);
            }
        }
        this.owner.dispose();
    }
}
