/*
 * Receives VLC media player events for the player held by the setup thread and reacts to only a
 * few of them. Buffering progress is passed to the player, each time change either moves the
 * timeline cursor or updates the player's playback time, and a playback timer is created when
 * playing starts outside scrubbing. Opening, playing and ready events are also printed to the
 * error stream. Every other callback is empty and exists only to complete the listener interface.
 */
package org.daltanix.main;

import uk.co.caprica.vlcj.media.MediaRef;
import uk.co.caprica.vlcj.media.TrackType;
import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.base.MediaPlayerEventListener;

import settings.Preferences;
import app.ui.BlockManager;

final class MediaPlayerEventHandler implements MediaPlayerEventListener {

    private VlcPlayerSetupThread setupThread;

    MediaPlayerEventHandler(VlcPlayerSetupThread thread) {
        this.setupThread = thread;
    }

    @Override
    public final void mediaChanged(MediaPlayer mp, MediaRef media) {

    }

    @Override
    public final void opening(MediaPlayer mp) {
        System.err.println("[Player] opening");
    }

    @Override
    public final void buffering(MediaPlayer mp, float newCache) {
        // Passes VLC's buffering value on; VideoPrepareThread polls getBuffering and keeps waiting
        // until it reads 100, or until its try limit runs out.
        setupThread.player.setBuffering(newCache);
    }

    @Override
    public final void playing(MediaPlayer mp) {
        System.err.println("[Player] playing @" + mp.status().time());
        // While scrubbing, no timer is started; time changes then drive the timeline directly in
        // timeChanged.
        if (!Preferences.getInstance().isScrubbing()) {
            final PlaybackTimer timer = new PlaybackTimer();
            timer.scheduleAtFixedRate(null, 0, 0);
            System.out.println("[Player] start by playing() event");
        }
    }

    @Override
    public final void paused(MediaPlayer mp) {

    }

    @Override
    public final void stopped(MediaPlayer mp) {

    }

    @Override
    public final void forward(MediaPlayer mp) {
    }

    @Override
    public final void backward(MediaPlayer mp) {

    }

    @Override
    public final void finished(MediaPlayer mp) {

    }

    @Override
    public final void timeChanged(MediaPlayer mp, long newTime) {
        // Both branches read the time from the player's status, not from the newTime argument.
        // While scrubbing, the timeline cursor is moved to that time; otherwise only the player's
        // playbackTime field is updated and the timeline is left alone.
        if (Preferences.getInstance().isScrubbing()) {
            BlockManager.getInstance().seek(setupThread.player.getMediaPlayer().status().time());
        } else {
            setupThread.player.playbackTime = setupThread.player.getMediaPlayer().status().time();
        }
    }

    @Override
    public final void positionChanged(MediaPlayer mp, float newPosition) {

    }

    @Override
    public final void seekableChanged(MediaPlayer mp, int newSeekable) {

    }

    @Override
    public final void pausableChanged(MediaPlayer mp, int newPausable) {

    }

    @Override
    public final void titleChanged(MediaPlayer mp, int newTitle) {

    }

    @Override
    public final void snapshotTaken(MediaPlayer mp, String filename) {

    }

    @Override
    public final void lengthChanged(MediaPlayer mp, long newLength) {

    }

    @Override
    public final void videoOutput(MediaPlayer mp, int newCount) {

    }

    @Override
    public final void scrambledChanged(MediaPlayer mp, int newScrambled) {

    }

    @Override
    public final void elementaryStreamAdded(MediaPlayer mp, TrackType type, int id) {

    }

    @Override
    public final void elementaryStreamDeleted(MediaPlayer mp, TrackType type, int id) {

    }

    @Override
    public final void elementaryStreamSelected(MediaPlayer mp, TrackType type, int id) {

    }

    @Override
    public final void corked(MediaPlayer mp, boolean corked) {

    }

    @Override
    public final void muted(MediaPlayer mp, boolean muted) {

    }

    @Override
    public final void volumeChanged(MediaPlayer mp, float volume) {

    }

    @Override
    public final void audioDeviceChanged(MediaPlayer mp, String audioDevice) {

    }

    @Override
    public final void chapterChanged(MediaPlayer mp, int newChapter) {

    }

    @Override
    public final void error(MediaPlayer mp) {

    }

    @Override
    public final void mediaPlayerReady(MediaPlayer mp) {
        System.err.println("[Player] player ready!");
    }
}
