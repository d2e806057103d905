/*
 * Tracks the pointer over MainPanel to drive the hover title. Inside the bottom bar it sets
 * hovered and the tab under the pointer; outside it clears hovered. It repaints only when one of
 * those values actually changes, and drag events are ignored.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class TabMouseMotionListener implements MouseMotionListener
{
    private MainPanel owner;
    TabMouseMotionListener(MainPanel owner){this.owner=owner;}

    @Override
    public final void mouseMoved(MouseEvent e)
    {
        if (e.getY() > this.owner.getHeight() - this.owner.barHeight)
        {
            if (!this.owner.hovered)
            {
                this.owner.hovered = true;
                this.owner.repaint();
            }
            int index;
            // Uses the same slot calculation as TabMouseListener, clamped to tabCount so the
            // leftover pixels at the right edge map to the last tab.
            if ((index = e.getX() / (this.owner.getWidth() / this.owner.tabCount) + 1) > this.owner.tabCount) index = this.owner.tabCount;
            if (index != this.owner.hoveredTab)
            {
                this.owner.hoveredTab = index;
                this.owner.repaint();
            }
        }
        else if (this.owner.hovered)
        {
            this.owner.hovered = false;
            this.owner.repaint();
        }
    }

    @Override
    public final void mouseDragged(MouseEvent e) {}
}
