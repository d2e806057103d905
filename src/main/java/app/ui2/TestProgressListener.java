/*
 * A debug action that passes its dialog to DebugToolDialog.startTaskThread and does nothing else.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestProgressListener implements ActionListener
{
    private DebugToolDialog owner;

    TestProgressListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        DebugToolDialog.startTaskThread(this.owner);
    }
}
