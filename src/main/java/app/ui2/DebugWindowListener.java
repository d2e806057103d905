package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.daltanix.main.ProjectState;

/**
 * Fills the id label when the debug dialog is first shown, with the project open at that moment.
 */
final class DebugWindowListener extends WindowAdapter
{
    private DebugToolDialog owner;

    DebugWindowListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowOpened(WindowEvent e)
    {
        // The label shows the id of the open project, the "wid" of its block data.
        this.owner.wsidLabel.setText(ProjectState.getInstance().getProjectId());
    }
}
