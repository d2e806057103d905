/*
 * Scrolls the timeline's horizontal scroll bar back to position zero when run.
 */
package org.daltanix.main;

import app.ui2.TimelinePane;

final class ScrollResetTask implements Runnable {

    ScrollResetTask(PlayheadFollower follower) {
    }

    @Override
    public final void run() {
        TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().setValue(0);
    }
}
