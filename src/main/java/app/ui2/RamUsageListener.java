/*
 * Asks FileSystemUtils to print the memory usage when the debug tool's button fires; the owning
 * dialog stays open.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.subtitle.FileSystemUtils;

final class RamUsageListener implements ActionListener
{
    private DebugToolDialog owner;

    RamUsageListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        FileSystemUtils.printMemoryUsage();
    }
}
