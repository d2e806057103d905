package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;
import app.ui.GroupSettings;

/**
 * The debug dialog's add action. The button's own label becomes the block text.
 */
final class AddTestBlockListener implements ActionListener
{
    private DebugToolDialog owner;

    AddTestBlockListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // A block with no length is placed at the playhead with the default length.
        TimelineBlock block = new TimelineBlock(this.owner.addBlockButton.getText(), true);
        // The group is set before addBlock, so the block is added already in the default group.
        block.group = GroupSettings.getInstance().getDefaultGroup();
        BlockManager.getInstance().addBlock(block, TimelinePane.getInstance().defaultTrack, true);
    }
}
