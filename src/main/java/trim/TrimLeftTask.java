package trim;

import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;
import settings.Preferences;
import workers.BlockFlashThread;

/**
 * Ctrl+1: the left-trim tool applied at the playhead instead of the pointer. In the block under
 * the playhead on the default track, the text before the playhead's share of it moves to the end
 * of the previous block; with trim-at-playhead on, the two blocks also meet at the playhead.
 */
public final class TrimLeftTask extends Thread {

    @Override
    public final void run() {
        // All block changes run on the event thread.
        SwingUtilities.invokeLater(() -> {
            long t = BlockManager.getInstance().getCurrentTime();
            for (TimelineBlock owner : BlockManager.getInstance().getBlocks()) {
                // Only the first match is used. A block starting at t counts; one ending at t does
                // not. So end > start here, and the division below cannot be by zero.
                if (owner.getLayer() == TimelinePane.getInstance().defaultTrack && owner.startTime <= t && owner.endTime > t) {
                    TimelineBlock block = BlockManager.getInstance().neighborBlock(owner, -1);
                    if (block == null) {
                        // Without a previous block nothing changes.
                        return;
                    }
                    String text = owner.getDisplayText(false, "");
                    // The split follows elapsed time. For example, 40 characters with the playhead
                    // 250 ms into a 1,000 ms block give index 10.
                    int splitIndex = (int) (text.length() * (t - owner.startTime) / (owner.endTime - owner.startTime));
                    String prefix = text.substring(0, splitIndex);
                    if (Preferences.getInstance().isJoinWithSpace()) {
                        block.setText(block.getDisplayText(false, null) + " " + prefix);
                    } else {
                        block.setText(block.getDisplayText(false, null) + prefix);
                    }
                    owner.setText(text.substring(splitIndex));
                    // Times move only when t is past the previous block's start, so that block
                    // never ends before it starts.
                    if (Preferences.getInstance().isTrimAtPlayhead() && t > block.startTime) {
                        block.setEndTime(t);
                        owner.setStartTime(t);
                    }
                    new BlockFlashThread(block).start();
                    return;
                }
            }
        });
    }
}
