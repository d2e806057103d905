/*
 * Scrolls the timeline so the player's current time sits 200 pixels from the left edge;
 * VideoPrepareThread runs it on the Swing event thread.
 */
package org.daltanix.main;

import app.ui2.TimelinePane;
import shading.ColorMapper;

final class ScrollToTimeTask implements Runnable {

    ScrollToTimeTask(VideoPrepareThread thread) {
    }

    @Override
    public final void run() {
        TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
                ColorMapper.timeToPixels(VideoPlayer.getInstance().getTime()) - 200);
    }
}
