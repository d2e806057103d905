/*
 * Cancel-button handler for SpinnerDialog; it only disposes the dialog, so the default duration
 * stays unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener
{
    private SpinnerDialog dialog;
    
    CancelDialogListener(final SpinnerDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
