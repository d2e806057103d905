/*
 * OK-button handler for InfoDialog; like InfoCloseListener it only disposes the dialog, since the
 * dialog has no editable setting to apply.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoOkListener implements ActionListener
{
    private InfoDialog dialog;
    
    InfoOkListener(final InfoDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.dispose();
    }
}
