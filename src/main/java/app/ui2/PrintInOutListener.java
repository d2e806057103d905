/*
 * Reports the project's in and out points as one "in=… out=…" line, printed to standard output and
 * shown in a message dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.ProjectState;

final class PrintInOutListener implements ActionListener
{
    private DebugToolDialog owner;

    PrintInOutListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String text = "in=" + ProjectState.getInstance().getInPoint() + " out=" + ProjectState.getInstance().getOutPoint();
        System.out.println(text);
        MessageDialogs.show(text);
    }
}
