package jobs;

import java.util.ArrayList;

import app.ui2.MessageDialogs;
import app.ui2.TimelineBlock;
import tasks.BlockAudioTask;
import text.Messages;

/**
 * F10: runs the block audio job (BlockAudioTask) on every selected block, one after the other, and
 * reports how many blocks got their audio.
 */
public final class BatchAudioJob extends Thread {
    private ArrayList<TimelineBlock> blocks;

    public BatchAudioJob(ArrayList blocks) {
        // A copy, so later selection changes do not touch the running job.
        this.blocks = new ArrayList<TimelineBlock>(blocks);
    }

    @Override
    public final void run() {
        // A one-element array, so the lambda can change the count; each task calls it when its
        // block got audio.
        int[] count = new int[1];
        for (TimelineBlock block : blocks) {
            // run, not start: the blocks are done one after another on this thread.
            new BlockAudioTask(block, () -> count[0]++).run();
        }
        // The count holds only the blocks whose task called back, which may be fewer than were
        // selected.
        MessageDialogs.show(String.format(Messages.exportDone, count[0]));
    }
}
