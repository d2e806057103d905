/*
 * Starts a new MfccExportThread and immediately disposes the debug dialog. The started thread
 * keeps running after the dialog is gone.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.audio.MfccExportThread;

final class MfccListener implements ActionListener
{
    private DebugToolDialog owner;

    MfccListener(DebugToolDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        new MfccExportThread().start();
        this.owner.dispose();
    }
}
