/*
 * Sets StatsThread.reportAllowed back to true when the statistics dialog is closing or has closed,
 * so reports can run again.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter
{

    @Override
    public final void windowClosed(final WindowEvent windowEvent)
    {
        StatsThread.reportAllowed = true;
    }

    @Override
    public final void windowClosing(final WindowEvent windowEvent)
    {
        StatsThread.reportAllowed = true;
    }
}
