/*
 * Mouse handler for MainPanel's tab bar. Leaving the panel clears the hover title, and releasing
 * inside the bottom barHeight strip selects the tab under the pointer.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabMouseListener extends MouseAdapter
{
    private MainPanel owner;
    TabMouseListener(MainPanel owner){this.owner=owner;}

    @Override
    public final void mouseExited(MouseEvent e)
    {
        this.owner.hovered = false;
        this.owner.repaint();
    }
    @Override
    public final void mouseReleased(MouseEvent e)
    {
        if (e.getY() > this.owner.getHeight() - this.owner.barHeight)
        {
            // Focus moves to the timeline before the tab switches.
            TimelinePane.getInstance().requestFocus();
            int index;
            // The slot is x divided by (width / tabCount), plus 1. At width 802 the slots are 200
            // px, so x 801 gives 5, which is clamped to 4.
            if ((index = e.getX() / (this.owner.getWidth() / this.owner.tabCount) + 1) > this.owner.tabCount) index = this.owner.tabCount;
			this.owner.selectTab(index);
        }
    }
}
