package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import settings.Project;
import shading.ColorMapper;

/**
 * Press and release on the timeline pane itself: a press on the ruler moves the cursor there and
 * starts scrubbing, a press below it starts the rubber-band selection; the release ends both.
 */
final class TimelineMouseHandler extends MouseAdapter {

    private TimelinePane pane;

    TimelineMouseHandler(final TimelinePane pane) {
        this.pane = pane;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        this.pane.requestFocusInWindow();
        if (event.getY() <= Project.getInstance().getRulerHeight()) {
            this.pane.dragging = true;
            this.pane.playheadRaised = true;
            // A press at x 0 or further left still puts the cursor at pixel 1, the same value
            // cursorX starts with.
            this.pane.cursorX = Math.max(event.getX(), 1);
            BlockManager.getInstance().seek(ColorMapper.toTime(this.pane.cursorX));
        } else {
            this.pane.selection[0] = event.getX();
            this.pane.selection[1] = event.getY();
        }
        this.pane.repaintView(false);
    }

    @Override
    public final void mouseReleased(final MouseEvent event) {
        this.pane.dragging = false;
        this.pane.playheadRaised = false;
        // Only slots 0 and 2 go back to -1. Slots 1 and 3 keep their last values.
        this.pane.selection[0] = -1;
        this.pane.selection[2] = -1;
        // Passing false hides the marquee but keeps the blocks it selected.
        this.pane.resetMarquee(false);
        this.pane.repaintView(false);
    }
}
