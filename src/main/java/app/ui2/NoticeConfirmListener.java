package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Export button of NoticeDialog: runs its UTF-8 (BOM) export.
 */
final class NoticeConfirmListener extends MouseAdapter {
    private NoticeDialog dialog;

    NoticeConfirmListener(NoticeDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // A static call on NoticeDialog. The listener only forwards the dialog it was given.
        NoticeDialog.exportUtf8(this.dialog);
    }
}
