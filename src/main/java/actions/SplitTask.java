package actions;

import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

/**
 * Ctrl+3: splits the block under the playhead on the default track in two at the playhead, the
 * same cut the split tool makes with split-at-playhead on. The text is cut at the same share of
 * its length as the playhead of the block's span; the new block takes the rest.
 */
public final class SplitTask extends Thread {

    /**
     * Runs on this thread only to hand the split to the event thread, where the block list and
     * times are read and changed.
     */
    @Override
    public final void run() {
        SwingUtilities.invokeLater(() -> {
            long t = BlockManager.getInstance().getCurrentTime();
            for (TimelineBlock owner : BlockManager.getInstance().getBlocks()) {
                // Only a top-level block on the default track that strictly contains the playhead
                // qualifies. A playhead exactly on an edge splits nothing, and only the first
                // match is split.
                if (owner.getLayer() == TimelinePane.getInstance().defaultTrack && !owner.isChild()
                        && owner.startTime < t && owner.endTime > t) {
                    String text = owner.getDisplayText(false, "");
                    // Example: 10 characters, block 1000..3000, playhead 1500 gives 10 * 500 /
                    // 2000 = 2. Because start < t < end, the index stays within 0..length.
                    int splitIndex = (int) (text.length() * (t - owner.startTime) / (owner.endTime - owner.startTime));
                    TimelineBlock block = new TimelineBlock(text.substring(splitIndex), true);
                    block.setLayer(owner.getLayer());
                    block.group = owner.group;
                    block.shiftTo(t);
                    // Reads owner.endTime before the next line moves it to t, so the new block
                    // keeps the old end.
                    block.setEndTime(owner.endTime);
                    owner.setEndTime(t);
                    owner.setText(text.substring(0, splitIndex));
                    BlockManager.getInstance().addBlock(block, owner.getLayer(), true);
                    return;
                }
            }
        });
    }
}
