package org.daltanix.main;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

import app.ui.TimeSource;
import shading.ColorMapper;

/**
 * Watches the playhead and, while playing with follow on, scrolls the timeline by as much as the
 * playhead moved, so it keeps its place on screen. A playhead back at 0 scrolls to the start.
 */
final class PlayheadFollower implements Observer {

    /** The playhead's x after and before the last move. */
    int newOffset = 0;
    int oldOffset = 0;

    @Override
    public final void update(Observable o, Object arg) {
        final long time = ((TimeSource) o).getTime();
        // The playback timer repeats an unchanged time between VLC's updates; taking that as a
        // move of 0 would cancel the scroll still queued for the last real move.
        if (ColorMapper.toX(time) == this.newOffset) {
            return;
        }
        // Tracked even when not following, so the first followed move is measured from where the
        // playhead really was.
        this.oldOffset = this.newOffset;
        this.newOffset = ColorMapper.toX(time);
        // The pointer moves the playhead too; following it would run the view away.
        if (!VideoPlayer.getInstance().isPlaying() || !EditorState.getInstance().isFollowEnabled()) {
            return;
        }
        if (time == 0) {
            // The scroll runs on the event dispatch thread, where Swing must be touched.
            SwingUtilities.invokeLater(new ScrollResetTask(this));
        } else {
            SwingUtilities.invokeLater(new ScrollOffsetTask(this));
        }
    }
}
