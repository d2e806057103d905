package org.daltanix.main;

import app.ui.BlockManager;

/**
 * Seeks to a time, then plays; playback pauses at the stop time the caller set, if any.
 */
public final class SeekThread extends Thread {

    private long time;

    /**
     * The second argument is not read.
     */
    public SeekThread(long time, int unused) {
        // This is the only argument that is kept.
        this.time = time;
    }

    @Override
    public final void run() {
        final VideoPlayer player = VideoPlayer.getInstance();
        // The player is moved even while playing, when the timeline does not seek it.
        player.seek(this.time);
        BlockManager.getInstance().seek(this.time);
        // Play comes last: setPlaying applies any seek PlayerWorker has not done yet, so playback
        // starts from this time.
        player.setPlaying(true);
    }
}
