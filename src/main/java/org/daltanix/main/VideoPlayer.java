package org.daltanix.main;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.util.Observable;

import javax.swing.JPanel;

import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.base.State;

/**
 * Holds the VLC media player and the playback state the rest of the program reads. The player
 * stays null when VLC is missing, so every method works without it. Observers are told "Play_Rate",
 * "Play_Rate_Locked", "Volume" or null (play state).
 */
public final class VideoPlayer extends Observable {

    /**
     * Created eagerly, and every caller shares this one instance.
     */
    private static final VideoPlayer instance = new VideoPlayer();

    /**
     * Null while VLC is missing, and every use checks for it.
     */
    MediaPlayer mediaPlayer;
    Window videoWindow;
    boolean focusLocked = false;
    /** Last time VLC reported while playing. */
    long playbackTime = 0;

    private Container canvasContainer = new JPanel(new BorderLayout());
    private boolean ready = false;
    /**
     * Volatile because the playback timer's thread reads it.
     */
    private volatile boolean playing = false;
    private float buffering = 0;
    private float playRate = 1;
    private long position = 0;
    private long stopTime = -1;
    /** A seek PlayerWorker has not done yet, or -1. */
    private volatile long pendingSeek = -1;
    /**
     * Guards pendingSeek, and orders the VLC seek against the start of playback.
     */
    private final Object seekLock = new Object();

    public static VideoPlayer getInstance() {
        return instance;
    }

    private VideoPlayer() {
    }

    static void setReadyState(VideoPlayer player, boolean ready) {
        player.ready = ready;
        // The rate can be changed only once a player exists.
        player.changed("Play_Rate_Locked");
    }

    /**
     * Sets the focus lock: while it is set, the main window losing focus keeps the video window up.
     */
    static void updateFocusState(VideoPlayer player, boolean locked) {
        player.focusLocked = locked;
    }

    public final MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public final MediaPlayer getPlayer() {
        return this.mediaPlayer;
    }

    /**
     * The panel the video canvas is placed in.
     */
    public final void attach(JPanel panel) {
        panel.setLayout(new BorderLayout());
        this.canvasContainer = panel;
    }

    public final Container getCanvasContainer() {
        return this.canvasContainer;
    }

    public final boolean isReady() {
        return this.ready;
    }

    /**
     * True without a player or media, and when VLC has stopped, ended or failed.
     */
    public final boolean isStopped() {
        if (this.mediaPlayer == null) {
            return true;
        }
        State state = this.mediaPlayer.status().state();
        return state == null || state == State.NOTHING_SPECIAL || state == State.STOPPED || state == State.ENDED || state == State.ERROR;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    /**
     * While playing, the playback timer moves the timeline, so timeline changes must not seek back.
     */
    public final boolean isBusy() {
        return this.playing;
    }

    public final void setPlaying(boolean play) {
        // Asking for the current state again does nothing, so observers are not told twice.
        if (this.mediaPlayer == null || play == this.playing) {
            return;
        }
        this.playing = play;
        if (play) {
            // The stored rate is applied again on every start.
            this.mediaPlayer.controls().setRate(this.playRate);
            // A seek not done yet goes first, so playback starts from it.
            synchronized (this.seekLock) {
                if (this.pendingSeek >= 0) {
                    this.mediaPlayer.controls().setTime(this.pendingSeek);
                    this.pendingSeek = -1;
                }
                this.mediaPlayer.controls().play();
            }
        } else {
            // Pausing leaves any pending seek for PlayerWorker.
            this.mediaPlayer.controls().setPause(true);
        }
        changed(null);
    }

    /**
     * Moves the player; PlayerWorker does the VLC seek, so a burst of seeks costs only the last.
     */
    public final void seek(long time) {
        // Negative times are clamped to 0.
        if (time < 0) {
            time = 0;
        }
        this.position = time;
        // Set at once, so the playback timer does not move the timeline back to the old time
        // before VLC reports the new one.
        this.playbackTime = time;
        synchronized (this.seekLock) {
            // This overwrites an older request, so only the latest seek is done.
            this.pendingSeek = time;
            this.seekLock.notifyAll();
        }
    }

    /**
     * Waits for the next seek and does it (PlayerWorker); under the lock, so that setPlaying
     * cannot start playback between the two.
     */
    final void takeSeek() throws InterruptedException {
        synchronized (this.seekLock) {
            // A loop, because the wait can wake spuriously and setPlaying may already have taken
            // the seek.
            while (this.pendingSeek < 0) {
                this.seekLock.wait();
            }
            // Without a player the seek only moved the stored time.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.controls().setTime(this.pendingSeek);
            }
            this.pendingSeek = -1;
        }
    }

    final boolean hasPendingSeek() {
        return this.pendingSeek >= 0;
    }

    /**
     * Remembers the time to show once media is loaded; the player itself is not moved.
     */
    public final void setPosition(long time) {
        // Neither playbackTime nor a pending seek changes, so VLC stays where it is.
        this.position = time;
    }

    /**
     * The last seek or setPosition time, not the time VLC reports while playing.
     */
    public final long getTime() {
        return this.position;
    }

    /**
     * Playback pauses when it reaches this time; -1 for none.
     */
    public final void setStopTime(long time) {
        this.stopTime = time;
    }

    final long getStopTime() {
        return this.stopTime;
    }

    /**
     * A dialog of ours takes over: playback pauses and the video window stays up while it has focus.
     */
    public final void setSuspended(boolean suspended) {
        if (suspended) {
            // Only suspending pauses; resuming leaves playback paused.
            setPlaying(false);
        }
        updateFocusState(this, suspended);
    }

    public final void setBuffering(float buffering) {
        this.buffering = buffering;
    }

    public final float getBuffering() {
        return this.buffering;
    }

    public final boolean isPlayRateLocked() {
        // Locked exactly while no player exists; the ready flag is not consulted.
        return this.mediaPlayer == null;
    }

    public final float getPlayRate() {
        return this.playRate;
    }

    public final void setPlayRate(float rate) {
        if (isPlayRateLocked()) {
            // A rate asked for while locked is dropped, not stored.
            return;
        }
        this.playRate = rate;
        this.mediaPlayer.controls().setRate(rate);
        changed("Play_Rate");
    }

    /**
     * VLC's volume 0..100 (up to 200 when boosted); 100 without a player or audio output.
     */
    public final int getVolume() {
        if (this.mediaPlayer == null) {
            return 100;
        }
        int volume = this.mediaPlayer.audio().volume();
        // A negative volume from VLC reads as 100.
        return volume < 0 ? 100 : volume;
    }

    /**
     * Shows or hides the separate video window (macOS without an Apple JVM).
     */
    public final void setOverlayVisible(boolean visible) {
        if (this.videoWindow != null) {
            this.videoWindow.setVisible(visible);
        }
    }

    /**
     * Keeps the separate video window above others only while the program has focus.
     */
    public final void setFocusMode(boolean focused) {
        if (this.videoWindow != null) {
            this.videoWindow.setAlwaysOnTop(focused);
        }
    }

    /**
     * Tells the observers what changed.
     */
    public final void changed(Object what) {
        // Without setChanged, notifyObservers tells nobody.
        setChanged();
        notifyObservers(what);
    }
}
