/*
 * Repaints the timeline view, passing true, then scrolls its horizontal bar back to position zero.
 */
package org.daltanix.main;

import app.ui2.TimelinePane;

final class ViewResetTask implements Runnable {

    ViewResetTask(DaltaNix app) {
    }

    @Override
    public final void run() {
        TimelinePane.getInstance().repaintView(true);
        TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().setValue(0);
    }
}
