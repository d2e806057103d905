/*
 * When the timeline pane loses focus, its pending J/K mark and both mark flags are dropped, and
 * wheel scrolling is turned back on after a held Alt turned it off. Either focus change repaints
 * the scroll pane.
 */
package app.ui2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class TimelineFocusHandler implements FocusListener {

    private TimelinePane pane;

    TimelineFocusHandler(final TimelinePane pane) {
        this.pane = pane;
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        this.pane.markTime = -1;
        this.pane.hasInMark = false;
        this.pane.hasOutMark = false;
        this.pane.getScrollPane().setWheelScrollingEnabled(true);
        this.pane.getScrollPane().repaint();
    }

    @Override
    public final void focusGained(final FocusEvent event) {
        this.pane.getScrollPane().repaint();
    }
}
