package org.daltanix.main;

/**
 * Does the player's seeks off the calling thread. Only the latest request is done, so dragging
 * the playhead does not queue up VLC seeks.
 */
final class PlayerWorker extends Thread {

    PlayerWorker() {
        // A daemon, so it does not keep the program from exiting.
        setDaemon(true);
    }

    @Override
    public final void run() {
        final VideoPlayer player = VideoPlayer.getInstance();
        while (true) {
            try {
                player.takeSeek();
            } catch (InterruptedException e) {
                // An interrupt is the only way out of the loop.
                return;
            }
        }
    }
}
