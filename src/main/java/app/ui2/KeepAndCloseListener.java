/*
 * Closes the batch edit dialog, keeping the times the dial listeners already applied to the
 * blocks.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KeepAndCloseListener implements ActionListener {
    private BatchEditDialog owner;
    KeepAndCloseListener(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
