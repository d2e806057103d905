/*
 * Shifts the timeline's horizontal scroll position by the follower's change in offset.
 */
package org.daltanix.main;

import app.ui2.TimelinePane;

final class ScrollOffsetTask implements Runnable {

    private PlayheadFollower follower;

    ScrollOffsetTask(PlayheadFollower follower) {
        this.follower = follower;
    }

    @Override
    public final void run() {
        // With oldOffset 100, newOffset 160 and scroll value 400, the bar moves to 460.
        TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().setValue(this.follower.newOffset - this.follower.oldOffset + TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().getValue());
    }
}
