package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class EffectsHelperListener implements ActionListener
{
    private DebugToolDialog owner;

    EffectsHelperListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The info dialog is modal, so this always-on-top dialog goes first.
        this.owner.dispose();
        // Shown with the main frame as owner, so it does not depend on the disposed debug dialog.
        new InfoDialog(DaltaNix.mainFrame).setVisible(true);
    }
}
