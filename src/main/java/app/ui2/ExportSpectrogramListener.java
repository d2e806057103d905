/*
 * Starts a SpectrogramThread from a DebugToolDialog button, then disposes that dialog without
 * waiting on any result.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.audio.SpectrogramThread;

final class ExportSpectrogramListener implements ActionListener
{
    private DebugToolDialog owner;

    ExportSpectrogramListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        new SpectrogramThread().start();
        this.owner.dispose();
    }
}
