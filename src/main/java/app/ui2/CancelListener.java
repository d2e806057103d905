/*
 * Closes the item list dialog without saving; this listener leaves the project's filter list as it
 * was.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private ItemListDialog owner;
    CancelListener(ItemListDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
    }
}
