/*
 * A debug action that closes its dialog, then replays the fade-in on every block the block manager
 * holds.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;
import app.view.BlockFader;

final class SubtitleAnimListener implements ActionListener
{
    private DebugToolDialog owner;

    SubtitleAnimListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Plays the fade-in of new blocks again on every block.
        this.owner.dispose();
        for (Object o : BlockManager.getInstance().getBlocks()) {
            ((TimelineBlock) o).setAlpha(0);
            BlockFader.fadeIn((TimelineBlock) o);
        }
    }
}
