/*
 * Cancel handler for ExportDialog: it disposes the dialog it was given, which closes the window
 * and releases it.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
    private ExportDialog dialog;

    CloseListener(ExportDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
