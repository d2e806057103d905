package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;

/**
 * Turns off the blocks' audio preview and closes the debug dialog.
 */
final class CloseAudioPreviewListener implements ActionListener
{
    private DebugToolDialog owner;

    CloseAudioPreviewListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The blocks stop playing their audio while the media plays (the same switch as F8).
        BlockManager.getInstance().setAudioPreview(false);
        this.owner.dispose();
    }
}
