package org.daltanix.main;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.BlockManager;

/**
 * Moves the timeline with the player while it plays, and pauses at the stop time. It ends itself
 * once playback stops.
 */
final class PlaybackTimer extends Timer {

    PlaybackTimer() {
        // A daemon thread, so a running timer does not keep the program from exiting.
        super(true);
    }

    /**
     * A null task means the playback tick, and a period of 0 the default of 40 ms.
     */
    @Override
    public final void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        super.scheduleAtFixedRate(task != null ? task : new TimerTask() {
            @Override
            public void run() {
                // The task is passed in so that tick can cancel it.
                tick(this);
            }
        }, delay, period > 0 ? period : 40);
    }

    private void tick(TimerTask task) {
        final VideoPlayer player = VideoPlayer.getInstance();
        if (!player.isPlaying() || player.isStopped()) {
            // VLC reached the end by itself: the play state follows it.
            player.setPlaying(false);
            task.cancel();
            // Cancelling ends the timer's thread, so the next playback needs a new PlaybackTimer.
            cancel();
            return;
        }
        // The time VLC reports is stale until a pending seek is done.
        if (player.hasPendingSeek()) {
            return;
        }
        long time = player.playbackTime;
        // Clamped so the timeline lands exactly on the stop time, and cleared so the next play
        // runs past it.
        if (player.getStopTime() >= 0 && time >= player.getStopTime()) {
            time = player.getStopTime();
            player.setStopTime(-1);
            player.setPlaying(false);
        }
        BlockManager.getInstance().seek(time);
    }
}
