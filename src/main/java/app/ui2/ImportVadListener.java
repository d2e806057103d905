/*
 * Starts a VadAlignThread from a DebugToolDialog button and then disposes that dialog, so the tool
 * window closes once the alignment has been started.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.subtitle.VadAlignThread;

final class ImportVadListener implements ActionListener
{
    private DebugToolDialog owner;

    ImportVadListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Aligns the type 3 blocks to the type 5 (VAD) ranges.
        new VadAlignThread().start();
        this.owner.dispose();
    }
}
