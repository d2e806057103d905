package org.daltanix.main;

import ui2.SelectionState;
import shading.ColorMapper;

/**
 * Scrolls the timeline so the current time sits 200 px from the left edge.
 */
final class ScrollToTimeTask implements Runnable {

    ScrollToTimeTask(VideoPrepareThread thread) {
    }

    @Override
    public final void run() {
        SelectionState.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
                ColorMapper.timeToPixels(VideoPlayer.getInstance().getTime()) - 200);
    }
}
