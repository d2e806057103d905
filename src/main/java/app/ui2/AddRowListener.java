/*
 * Adds a blank row to the item list dialog on each click, by passing null to addItem.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AddRowListener extends MouseAdapter {
    private ItemListDialog owner;
    AddRowListener(ItemListDialog owner) {
        this.owner = owner;
    }
    public final void mouseClicked(MouseEvent e) {
        this.owner.addItem(null);
    }
}
