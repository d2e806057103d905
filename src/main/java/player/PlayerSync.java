package player;

import org.daltanix.main.VideoPlayer;

/**
 * Keeps the paused player on the timeline's time, also when the timeline moved without seeking
 * it (the pointer moving the playhead).
 */
public final class PlayerSync {

    public static void sync(long time) {
        final VideoPlayer player = VideoPlayer.getInstance();
        // While playing, the player moves the timeline, not the other way round.
        if (!player.isBusy() && player.getTime() != time) {
            player.seek(time);
        }
    }
}
