/*
 * Rebuilds the shared waveform from the project media. run picks the sample rate from preferences
 * and discards the old waveform. It may first correct the media source's duration by decoding the
 * audio at 10 Hz and probing the result. It then starts the supplied task and streams ffmpeg's raw
 * 8-bit mono output straight into a new WaveformBuilder. In both decodes, ffmpeg's stderr is
 * drained on its own thread so ffmpeg is not held up by a full error pipe.
 */
package app.audio;

import wave.WaveformBuilder;
import app.ui2.TimelinePane;
import app.subtitle.DelayedGcThread;
import app.subtitle.FileSystemUtils;
import app.subtitle.LongPathSupport;
import app.subtitle.StreamDrainer;
import app.subtitle.TextUtils;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import log.LogWriter;
import settings.Preferences;
import shading.ColorMapper;
import text.UiStrings;
import org.apache.commons.io.FileUtils;
import org.daltanix.main.ProjectState;

/**
 * 用 FFmpeg 提取音频并生成波形数据
 */
public final class WaveformThread extends Thread {
    /**
     * Public and static, so each run replaces it for the whole program. It is null from the start
     * of run, assigned before loading begins, and null again after a failed load.
     */
    public static WaveformBuilder waveform;
    private Process ffmpegProcess;
    private Thread next;//在波形提取开始前启动的任务
    /**
     * 6000 unless the preferences' sample-rate mode is 2 (8000) or 3 (12000).
     */
    private short sampleRate = 6000;

    /**
     * The task may be null. If it is not, it is started after any duration fix and before
     * extraction.
     */
    public WaveformThread(Thread task) {
        this.setDaemon(true);
        next = task;
    }

    @Override
    public final void run() {
        if (Preferences.getInstance().getSampleRateMode() == 2) {
            sampleRate = 8000;
        } else if (Preferences.getInstance().getSampleRateMode() == 3) {
            sampleRate = 12000;
        }

        if (waveform != null) {
            waveform.release();
        }
        waveform = null;
        System.out.println("[waveform] audio time offset(ms) " + ProjectState.getInstance().getMediaSource().getAudioOffset());
        long duration = ProjectState.getInstance().getMediaSource().getDuration();
        long startTime = System.currentTimeMillis();
        String mediaPath = ProjectState.getInstance().getMediaSource().getPath();
        if (mediaPath.length() > 250 && LongPathSupport.isEnabled()) {
            mediaPath = "\\\\?\\" + mediaPath;
        }
        if (needsDurationFix()) {
            System.out.println("[waveform] need-to-fix-audio-duration");
            File outPut = FileSystemUtils.getTempFile(null, System.currentTimeMillis() + ".tmp.wav");
            String audioFilters = "aresample=async=1000";
            // Ten samples per second keeps the temporary WAV tiny while still decoding the whole
            // stream, so ffprobe sees the real audio length.
            ProcessBuilder ffmpegPb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-i", mediaPath, "-vn", "-sn", "-dn", "-map_metadata", "-1", "-acodec", "pcm_u8", "-ac", "1", "-ar", "10", "-af", audioFilters, "-fflags", "+bitexact", "-f", "wav", "-y", outPut.getAbsolutePath());
            ffmpegPb.redirectErrorStream(false);
            try {
                Process process = ffmpegPb.start();
                new StreamDrainer(process.getErrorStream()).start();
                process.waitFor();
                JsonObject info;
                if ((info = FfprobeRunner.probe(outPut, false)) != null && info.has("format")) {
                    JsonObject format = info.get("format").getAsJsonObject();
                    if (format.has("duration")) {
                        // Seconds are rounded up to milliseconds and stored on the media source,
                        // replacing the duration used below; 61.0004 s becomes 61001 ms.
                        duration = (long) Math.ceil(format.get("duration").getAsDouble() * 1000);
                        ProjectState.getInstance().getMediaSource().setDuration(duration);
                        System.out.println("[waveform] audio-duration-fixed");
                    }
                }
            } catch (Exception ignore) {
            }
            FileUtils.deleteQuietly(outPut);
        }
        if (next != null) {
            next.start();
        }
        LogWriter.log(UiStrings.extractingAudio);
        System.out.println("[waveform] start-ffmpeg-audio-extract");
        // Without normalization, only resampling is applied. With it, higher rates get an
        // equalizer boost at a higher centre, so 8000 Hz selects +36 dB at 6200 Hz.
        String audioFilters = Preferences.getInstance().isNormalizeEnabled() ? (sampleRate >= 12000 ? ("aresample=async=1000,dynaudnorm=f=600:g=5:p=0.98,equalizer=f=6500:width_type=h:width=2000:g=25") : (sampleRate >= 8000 ? ("aresample=async=1000,dynaudnorm=f=600:g=5:p=0.98,equalizer=f=6200:width_type=h:width=2000:g=36") : ( sampleRate >= 6000 ? "aresample=async=1000,dynaudnorm=f=600:g=5:p=0.98,equalizer=f=5000:width_type=h:width=2000:g=40" : "aresample=async=1000,dynaudnorm=f=600:g=5:p=1"))) : "aresample=async=1000";
        if (Preferences.getInstance().isMono()) {
           audioFilters = "pan=mono|c0=c0," + audioFilters;
        }
        // "-" sends the samples to stdout, which load reads directly without a temp file.
        ProcessBuilder ffmpegPb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-i", mediaPath, "-vn", "-sn", "-dn", "-map_metadata", "-1", "-acodec", "pcm_s8", "-map", "0:a:0", "-ac", "1", "-ar", Integer.toString(sampleRate), "-af", audioFilters, "-fflags", "+bitexact", "-f", "s8", "-");
        ffmpegPb.redirectErrorStream(false);
        try {
            ffmpegProcess = ffmpegPb.start();
            new StreamDrainer(ffmpegProcess.getErrorStream()).start();
            waveform = new WaveformBuilder();
            waveform.load(ffmpegProcess.getInputStream(), duration, sampleRate, true);
            // After load returns, the process is waited for before the timeline repaints.
            ffmpegProcess.waitFor();
            TimelinePane.getInstance().repaintView(false);
            System.out.println("[waveform] ffmpeg-process-end");
            LogWriter.log(UiStrings.muxStarted);
        } catch (Exception ignored) {
            // Partially loaded data is released, and run returns without the timing log or the
            // delayed collection.
            if (waveform != null) {
                waveform.release();
                waveform = null;
            }
            System.out.println("[waveform] failed");
            return;
        }
        long endTime = System.currentTimeMillis();
        System.out.println("[waveform] " + String.format(UiStrings.audioTiming, (endTime - startTime)));
        new DelayedGcThread(2).start();
    }

    //修复音频长度 如果存在
    private static boolean needsDurationFix() {
        // A source already marked as fixed never needs the list check.
        if (ProjectState.getInstance().getMediaSource().isDurationFixed()) {
            return false;
        }
        try {
            String inputPath = ProjectState.getInstance().getMediaSource().getPath();
            File file = new File(FileSystemUtils.getConfigDir(), "AudioDurationFix.txt");
            // A missing or unreadable list counts as no match.
            String fixList = FileUtils.readFileToString(file, "UTF-8");
            String[] values = TextUtils.normalizeLines(fixList).split("\n");
            for (String value : values) {
                // Matches by path suffix, so an entry ".vob" matches any path ending in it.
                if (inputPath.endsWith(value)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ignored) {
        }
        return false;
    }
}
