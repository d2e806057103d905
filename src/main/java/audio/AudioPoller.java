package audio;

import org.daltanix.main.VideoPlayer;

/**
 * Watches the player's volume, which other controls set on VLC directly, and tells the player's
 * observers (the transport bar's volume knob) when it changed.
 */
public final class AudioPoller extends Thread {

    /**
     * -1 makes the first poll with a media player report the volume.
     */
    private int volume = -1;

    public AudioPoller() {
        // A daemon, so it does not keep the program running.
        setDaemon(true);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // Polls at most four times a second; an interrupt ends the thread.
                sleep(250);
            } catch (InterruptedException e) {
                return;
            }
            final VideoPlayer player = VideoPlayer.getInstance();
            if (player.getMediaPlayer() != null && player.getVolume() != this.volume) {
                this.volume = player.getVolume();
                player.changed("Volume");
            }
        }
    }
}
