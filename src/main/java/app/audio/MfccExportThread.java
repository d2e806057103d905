/*
 * Exports MFCC features for the timeline blocks in groups 1 and 5. For each such block, ffmpeg
 * cuts its time range from the media source into a temporary 16 kHz mono 16-bit WAV with a 200 Hz
 * high-pass filter. The samples are then read and passed to MfccComputer, and every frame is
 * appended as a tab-separated row to one shared buffer. After the last block, the buffer is
 * written to a timestamped text file in an "mfcc" folder under the documents directory, which is
 * then opened in the file manager.
 */
package app.audio;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui2.TimelineBlock;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import wav.WavReader;
import org.apache.commons.io.FileUtils;
import org.daltanix.main.ProjectState;
import app.spectrogram.MfccComputer;
import shading.ColorMapper;
import app.ui.TimeFormat;

// 逐段提取音频并将 MFCC 特征导出到文本文件
public final class MfccExportThread extends Thread {
    private WavReader wavReader = new WavReader();

    @Override
    public final void run() {
        System.out.println("mfcc-start");
        File outDir = new File(FileSystemUtils.getDocumentsDir(), "mfcc");
        outDir.mkdirs();

        StringBuilder sb = new StringBuilder();

        Vector<TimelineBlock> blocks = BlockManager.getInstance().getBlocks();
        System.out.println("mfcc-target=" + blocks.size());
        for (TimelineBlock block : blocks) {
            if (block.group == 1 || block.group == 5) {
                appendMfccFrames(block.startTime, block.endTime, outDir, sb);
            }
        }
        try {
            File mfccFile = new File(outDir, "mfcc-" + FileSystemUtils.getTimestamp() + ".txt");
            FileUtils.writeStringToFile(mfccFile, sb.toString(), "UTF-8");
            FileSystemUtils.openInFileManager(mfccFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("mfcc-all-done");
    }

    private void appendMfccFrames(long ss, long to, File outDir, StringBuilder sb) {
        File tempWav = new File(outDir, ss + "-" + to + ".wav");
        ProcessBuilder ffmpegPb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-ss", TimeFormat.format(ss, 500, 0.0f), "-t", TimeFormat.format(to - ss, 500, 0.0f), "-i", ProjectState.getInstance().getMediaSource().getPath(), "-vn", "-sn", "-dn", "-map_metadata", "-1", "-acodec", "pcm_s16le", "-map", "0:a:0", "-ac", "1", "-ar", "16000", "-af", "highpass=f=200", "-fflags", "+bitexact", "-f", "wav", "-y", tempWav.getAbsolutePath());
        // ffmpeg's log goes to stderr; nothing reads it, so it is discarded rather than left to fill
        // the pipe.
        ffmpegPb.redirectError(ProcessBuilder.Redirect.DISCARD);
        try {

            Process process = ffmpegPb.start();
            int code = process.waitFor();
            if (code == 0) {
                // Length given to the reader in whole seconds: a 2500 ms block gives (2500 + 1001)
                // / 1000 = 3.
                int audioDuration = (int) ((to - ss + 1001) / 1000); //秒
                float[] out = wavReader.readSamples(tempWav.getAbsolutePath(), 16000, audioDuration);
                MfccComputer computer = new MfccComputer();
                double[][] mfccs = computer.compute(out);
                for (double[] frame : mfccs) {
                    for (double value : frame) {
                        // Each coefficient is scaled by 255 and cast to short, which drops the
                        // fraction, so 0.5 becomes 127.
                        sb.append((short) (value * 255)).append("\t");
                    }
                    sb.append("\n");
                }
            } else {
                // A failed cut adds no rows for that block, and the remaining blocks still run.
                System.out.println("ffmpeg-err");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The temporary WAV is removed whether or not extraction succeeded.
        FileUtils.deleteQuietly(tempWav);
    }
}
