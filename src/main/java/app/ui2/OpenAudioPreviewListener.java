package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.BlockManager;

/**
 * A debug-tool button that turns audio preview on, never off, and then closes the dialog.
 */
final class OpenAudioPreviewListener implements ActionListener
{
    private DebugToolDialog owner;

    OpenAudioPreviewListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The blocks play their audio again while the media plays (the same switch as Shift+F8).
        BlockManager.getInstance().setAudioPreview(true);
        this.owner.dispose();
    }
}
