/*
 * A debug action that passes its dialog to DebugToolDialog.startWorkerThread and does nothing
 * else.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestThreadListener implements ActionListener
{
    private DebugToolDialog owner;

    TestThreadListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        DebugToolDialog.startWorkerThread(this.owner);
    }
}
