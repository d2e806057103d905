/*
 * Flips the shared ripple setting and reports the value read back after the change, for example
 * "Allow ripple: true" after enabling it. It then closes the debug dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.EditorState;

final class RippleToggleListener implements ActionListener
{
    private DebugToolDialog owner;
    RippleToggleListener(DebugToolDialog owner) {this.owner = owner;}

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        EditorState.getInstance().setRippleEnabled(!EditorState.getInstance().isRippleEnabled());
        MessageDialogs.showMessage("Allow ripple: " + EditorState.getInstance().isRippleEnabled());
        this.owner.dispose();
    }
}
