/*
 * Opens a new BigFileHelperDialog from a DebugToolDialog button, then disposes the tool dialog, so
 * the helper is shown before its owner goes.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Helper80gbListener implements ActionListener
{
    private DebugToolDialog owner;

    Helper80gbListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        new BigFileHelperDialog().setVisible(true);
        this.owner.dispose();
    }
}
