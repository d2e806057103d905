/*
 * Cancel-button handler for InfoDialog that only disposes the dialog; nothing is saved.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoCloseListener implements ActionListener
{
    private InfoDialog dialog;
    
    InfoCloseListener(final InfoDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
