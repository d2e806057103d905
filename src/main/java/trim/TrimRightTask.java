package trim;

import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;
import settings.Preferences;
import workers.BlockFlashThread;

/**
 * Ctrl+2: the right-trim tool applied at the playhead instead of the pointer. The text after the
 * playhead's share of the block moves to the start of the next block; with trim-at-playhead on,
 * the two blocks also meet at the playhead.
 */
public final class TrimRightTask extends Thread {
    private TimelineBlock owner;

    /**
     * @param owner the block to trim, or null for the block under the playhead on the default
     *              track
     */
    public TrimRightTask(TimelineBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The lookup and the text edits run on the event thread, in step with the timeline; this
        // thread only queues them.
        SwingUtilities.invokeLater(() -> {
            long t = BlockManager.getInstance().getCurrentTime();
            if (owner == null) {
                for (TimelineBlock b : BlockManager.getInstance().getBlocks()) {
                    if (b.getLayer() == TimelinePane.getInstance().defaultTrack && b.startTime <= t && b.endTime > t) {
                        owner = b;
                        break;
                    }
                }
            }
            TimelineBlock block;
            // Nothing changes when no block on the default track covers the playhead, or when the
            // block has no next neighbour.
            if (owner == null || owner.startTime > t || owner.endTime <= t
                    || (block = BlockManager.getInstance().neighborBlock(owner, 1)) == null) {
                return;
            }
            String text = owner.getDisplayText(false, "");
            // The text splits at the playhead's share of the block. For example, "abcdefgh" on
            // 0..4000 with the playhead at 1000 gives 8 * 1000 / 4000 = 2, so "ab" stays. The
            // checks above keep the divisor positive.
            int splitIndex = (int) (text.length() * (t - owner.startTime) / (owner.endTime - owner.startTime));
            String suffix = text.substring(splitIndex);
            owner.setText(text.substring(0, splitIndex));
            if (Preferences.getInstance().isJoinWithSpace()) {
                block.setText(suffix + " " + block.getDisplayText(false, null));
            } else {
                block.setText(suffix + block.getDisplayText(false, null));
            }
            // The blocks meet at t only when t lies strictly inside the owner's start and the next
            // block's end, so neither block ends up with zero or negative length.
            if (Preferences.getInstance().isTrimAtPlayhead() && t > owner.startTime && t < block.endTime) {
                owner.setEndTime(t);
                block.setStartTime(t);
            }
            new BlockFlashThread(block).start();
        });
    }
}
