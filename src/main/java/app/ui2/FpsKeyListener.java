/*
 * Normalizes the export dialog's fps field when Enter is pressed; other keys are ignored, and the
 * parsed value is discarded here.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FpsKeyListener extends KeyAdapter {
    private ExportDialog dialog;

    FpsKeyListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        this.dialog.parseFps();
    }
}
