package org.daltanix.main;

import uk.co.caprica.vlcj.player.base.MediaPlayer;

/**
 * Does the player's seeks off the calling thread. Only the latest request is done, so dragging
 * the playhead does not queue up VLC seeks.
 */
final class PlayerWorker extends Thread {

    PlayerWorker() {
        setDaemon(true);
    }

    @Override
    public final void run() {
        final VideoPlayer player = VideoPlayer.getInstance();
        while (true) {
            long time;
            try {
                time = player.takeSeek();
            } catch (InterruptedException e) {
                return;
            }
            // Without a player the seek only moved the stored time.
            final MediaPlayer mp = player.getMediaPlayer();
            if (mp != null) {
                mp.controls().setTime(time);
            }
        }
    }
}
