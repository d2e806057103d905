/*
 * Opens a new countdown dialog, then disposes the debug tool dialog that holds the button.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReactionTestListener implements ActionListener
{
    private DebugToolDialog owner;

    ReactionTestListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        new CountdownDialog().setVisible(true);
        this.owner.dispose();
    }
}
