/*
 * Switches the main panel to the tab at index 3, then disposes the debug tool dialog that holds
 * the button.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PipeListener implements ActionListener
{
    private DebugToolDialog owner;

    PipeListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainPanel.getInstance().selectTab(3);
        this.owner.dispose();
    }
}
