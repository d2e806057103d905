package tasks;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.daltanix.main.ProjectState;

import app.ui.TimeFormat;
import app.ui2.TimelineBlock;
import log.LogWriter;
import shading.ColorMapper;

/**
 * F9: cuts the block's span out of the media's audio with ffmpeg into the block's temporary
 * preview WAV (16 kHz, 16-bit mono, the format TimelineBlock plays), appends the waveform trailer
 * TimelineBlock.loadAudio reads, and loads the new waveform into the block.
 */
public final class BlockAudioTask extends Thread {
    /** Waveform points per second: one peak every 50 ms, 800 samples at 16 kHz. */
    private static final int RATE = 20;

    private TimelineBlock block;
    private Runnable done;

    /**
     * @param done run after the audio is in place, or null
     */
    public BlockAudioTask(TimelineBlock block, Runnable done) {
        this.block = block;
        this.done = done;
    }

    @Override
    public final void run() {
        // When ColorMapper is not ready nothing is written and done is not run.
        if (!ColorMapper.isReady(true)) {
            return;
        }
        File wav = block.wavFile(true);
        // ffmpeg does not create missing folders for its output file.
        wav.getParentFile().mkdirs();
        // With -ss before -i the input is seeked, and -t is the block's length, so the cut spans
        // startTime to endTime. Metadata is dropped and bitexact is set, so no extra chunks should
        // come before the data.
        ProcessBuilder pb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-ss", TimeFormat.format(block.startTime, 500, 0.0f),
                "-t", TimeFormat.format(block.endTime - block.startTime, 500, 0.0f), "-i", ProjectState.getInstance().getMediaSource().getPath(),
                "-vn", "-sn", "-dn", "-map_metadata", "-1", "-acodec", "pcm_s16le", "-map", "0:a:0", "-ac", "1", "-ar", "16000",
                "-fflags", "+bitexact", "-f", "wav", "-y", wav.getAbsolutePath());
        pb.redirectErrorStream(true);
        // The output is discarded so ffmpeg never stalls on a full pipe while waitFor waits.
        pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            if (pb.start().waitFor() != 0) {
                LogWriter.write("[BLOCK] ffmpeg could not cut the audio of " + block.getName());
                return;
            }
            int dataLength;
            try (RandomAccessFile file = new RandomAccessFile(wav, "rw")) {
                dataLength = ColorMapper.readDataLength(file);
                byte[] pcm = new byte[dataLength];
                // The samples start after the 44-byte WAV header.
                file.seek(44);
                file.readFully(pcm);
                // Byte 0 is the rate; each later byte is the loudest sample of its 50 ms, 0..127.
                int step = 16000 / RATE;
                // One slot per 800 samples, rounded up. For example, 1,000 samples give 1 + 2 = 3
                // bytes.
                byte[] wave = new byte[1 + (pcm.length / 2 + step - 1) / step];
                wave[0] = RATE;
                for (int i = 0; i < pcm.length / 2; i++) {
                    // This is a little-endian sample. Its absolute value is taken as an int, so
                    // -32768 gives 32768 * 127 / 32768 = 127, and no peak exceeds 127.
                    int peak = Math.abs((short) ((pcm[2 * i + 1] << 8) | (pcm[2 * i] & 0xff))) * 127 / 32768;
                    wave[1 + i / step] = (byte) Math.max(wave[1 + i / step], peak);
                }
                // The trailer is a marker int, then the wave length, then the wave. setLength
                // drops any bytes left past it.
                file.seek(44 + dataLength);
                file.writeInt(1666666661);
                file.writeInt(wave.length);
                file.write(wave);
                file.setLength(file.getFilePointer());
            }
            // The old audio is closed and the waveform cleared first, so loadAudio reads the new
            // file.
            block.closeAudio();
            block.setWaveform(null);
            block.setWavPlain(true);
            // 32 bytes of 16 kHz 16-bit mono audio per millisecond
            block.setAudioLength(dataLength / 32);
            block.loadAudio(true);
            block.repaint();
            if (done != null) {
                done.run();
            }
        } catch (IOException | InterruptedException e) {
            // On any failure the block keeps its old audio and done is not run.
            LogWriter.write("[BLOCK] " + e.getMessage());
        }
    }
}
