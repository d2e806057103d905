/*
 * Debug action that starts a new MergeTtsThread and disposes the owning dialog at once, without
 * waiting for the thread to finish.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.recording.MergeTtsThread;

final class MergeTtsListener implements ActionListener
{
    private DebugToolDialog owner;

    MergeTtsListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        new MergeTtsThread().start();
        this.owner.dispose();
    }
}
