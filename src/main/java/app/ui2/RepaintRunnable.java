/*
 * Repaints only the area of its parent that one timeline block covers, skipping this when the
 * block has no parent, and then logs the block's display text, built with the "HTML" argument, if
 * the block is highlighted.
 */
package app.ui2;

import org.daltanix.main.LogHolder;

final class RepaintRunnable implements Runnable
{
    private TimelineBlock component;
    
    RepaintRunnable(final TimelineBlock component) {
        this.component = component;
    }
    
    public final void run() {
        if (this.component.getParent() != null) {
            this.component.getParent().repaint(this.component.getX(), this.component.getY(), this.component.getWidth(), this.component.getHeight());
        }
        if (this.component.highlighted) {
            LogHolder.getInstance().getLogger().log(this.component.getDisplayText(true, "HTML"));
        }
    }
}
