package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A debug-tool button. It reports its action command, which by default is the button text, as
 * unavailable.
 */
final class LanCollabListener implements ActionListener
{
    private DebugToolDialog owner;

    LanCollabListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Nothing in this program does what the button names, so it only says so.
        MessageDialogs.show(e.getActionCommand() + ": not available in this program");
    }
}
