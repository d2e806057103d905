/*
 * Deletes a filter row when its remove control is clicked, by removing the control's parent from
 * itemPanel and revalidating.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RemoveRowListener extends MouseAdapter {
    private ItemListDialog owner;
    RemoveRowListener(ItemListDialog owner) {
        this.owner = owner;
    }
    public final void mouseClicked(MouseEvent e) {
        this.owner.itemPanel.remove(e.getComponent().getParent());
        this.owner.itemPanel.revalidate();
    }
}
