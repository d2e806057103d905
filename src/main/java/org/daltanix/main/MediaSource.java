package org.daltanix.main;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import app.subtitle.FileSystemUtils;

/**
 * The project's media file and what ffprobe found in it. The resolution stays null until
 * FfprobeRunner has probed the file.
 */
public final class MediaSource {

    private File file;
    private String mid;
    private long duration = 0;
    private boolean durationFixed = false;
    private long audioOffset = 0;
    private boolean audio = false;
    private int width = 0;
    private int height = 0;
    /** The width at square pixels; differs from width for anamorphic video. */
    private int outputWidth = 0;
    private int rotation = 0;
    private float frameRate = 0;
    private volatile Dimension resolution;

    public MediaSource(File file) {
        // Kept absolute, so getPath gives the same path even if the working directory changes
        // later.
        this.file = file.getAbsoluteFile();
    }

    public final File getFile() {
        return this.file;
    }

    public final String getPath() {
        return this.file.getAbsolutePath();
    }

    /**
     * A hash of the file's content, so the same media keeps its id when moved or renamed.
     */
    public final synchronized String getMid() {
        if (this.mid == null) {
            // Hashed on the first call only and then cached; the lock keeps concurrent callers
            // from hashing the file twice.
            this.mid = Long.toHexString(FileSystemUtils.xxHashFileSampled(this.file, new ArrayList<String>()));
        }
        return this.mid;
    }

    public final String getId() {
        return getMid();
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getLength() {
        return this.duration;
    }

    /**
     * Replaces the probed duration with a measured one, which is then kept.
     */
    public final void setDuration(long duration) {
        this.duration = duration;
        // From here on setStreams leaves the duration alone, whichever of the two runs first.
        this.durationFixed = true;
    }

    public final boolean isDurationFixed() {
        return this.durationFixed;
    }

    /**
     * How much later than the video the audio starts, in ms.
     */
    public final long getAudioOffset() {
        return this.audioOffset;
    }

    public final boolean hasAudio() {
        return this.audio;
    }

    public final boolean hasVideo() {
        // An audio-only file is set to 0x0, so it reports no video.
        return this.width > 0 && this.height > 0;
    }

    public final boolean isValid() {
        // False until a probe or setDuration gives a positive duration, and false again once the
        // file is gone.
        return this.file.exists() && this.duration > 0;
    }

    public final boolean isMkv() {
        // Decided by the file name alone, in any letter case.
        return getPath().toLowerCase().endsWith(".mkv");
    }

    public final Dimension getResolution() {
        return this.resolution;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final boolean isOriginalSize() {
        // Also true before probing, when both widths are still 0.
        return this.outputWidth == this.width;
    }

    public final int getOutputWidth() {
        return this.outputWidth;
    }

    public final int getOutputHeight() {
        // Anamorphic video only changes the width, so the height carries over.
        return this.height;
    }

    public final float getFrameRate() {
        return this.frameRate;
    }

    /**
     * Takes what ffprobe found; an audio-only file has a 0x0 resolution.
     */
    public final void setStreams(long duration, long audioOffset, boolean audio, int width, int height, int outputWidth, int rotation, float frameRate) {
        // A measured duration wins over the probed one.
        if (!this.durationFixed) {
            this.duration = duration;
        }
        this.audioOffset = audioOffset;
        this.audio = audio;
        this.width = width;
        this.height = height;
        this.outputWidth = outputWidth;
        this.rotation = rotation;
        this.frameRate = frameRate;
        // Set last: waiting threads take a resolution as the sign that the probe is done.
        this.resolution = new Dimension(width, height);
    }
}
