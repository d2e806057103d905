/*
 * Renders a spectrogram image of the project media's first audio stream. run opens a cancellable
 * progress dialog and has ffmpeg decode the audio to raw signed 8-bit mono at 8 kHz in a temp
 * file, parsing its merged log for progress and for the final muxing summary. Only when that
 * summary was seen does it load the file into a WaveformBuilder, build the spectrogram from it,
 * draw it with SpectrogramRenderer and write a PNG beside the media file.
 * SpectrogramCancelListener shares the cancelled flag and the process with this thread.
 */
package app.audio;

import wave.WaveformBuilder;
import spectrum.SpectrogramBuilder;
import app.subtitle.DelayedGcThread;
import app.subtitle.FileSystemUtils;
import app.subtitle.LongPathSupport;
import app.ui.TimeFormat;
import app.ui2.MessageDialogs;
import app.ui2.ProgressDialogs;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import javax.imageio.ImageIO;
import org.apache.commons.io.IOUtils;
import log.LogWriter;
import debug.DebugLog;
import settings.Preferences;
import shading.ColorMapper;
import text.ErrorStrings;
import text.UiStrings;
import org.daltanix.main.ProjectState;
import render.SpectrogramRenderer;

// 生成 8bit频谱图
//渲染到底片目录 XXXX.3gp.png
public final class SpectrogramThread extends Thread {
   private String tempAudioPath;
   /**
    * Set only by ffmpeg's final muxing summary line. Rendering depends on it alone, so a cancel or
    * a failed decode skips straight to closing the dialog.
    */
   private boolean decoded;
   volatile boolean cancelled;
   /**
    * Package-visible so that SpectrogramCancelListener can destroy it.
    */
   Process ffmpegProcess;

   public SpectrogramThread() {
      this.setDaemon(true);
      this.tempAudioPath = FileSystemUtils.getTempPath(null, "tempaudio.wav");
      this.decoded = false;
      this.cancelled = false;
   }

   @Override
   public final void run() {
      // Without a valid media source, only a message is shown; no dialog or ffmpeg process is
      // created.
      if (ProjectState.getInstance().getMediaSource() == null || !ProjectState.getInstance().getMediaSource().isValid()) {
         MessageDialogs.showMessage(ErrorStrings.noAudioSource);
      } else {
         SpectrogramCancelListener listener = new SpectrogramCancelListener(this);
         String loadingDialogId = ProgressDialogs.createProgressDialog(UiStrings.extractingAudio, true, listener);

         LogWriter.log(UiStrings.extractingAudio);
         // Dynamic normalization plus a 10 dB boost around 5 kHz, applied ahead of the 8 kHz
         // resample.
         String audioFilters = "aresample=async=1000" + ",dynaudnorm=f=600:g=5:p=1,equalizer=f=5000:width_type=h:width=1000:g=10";
         if (Preferences.getInstance().isMono()) {
            audioFilters = "pan=mono|c0=c0," + audioFilters;
         }
         String mediaPath = ProjectState.getInstance().getMediaSource().getPath();
         if (mediaPath.length() > 250 && LongPathSupport.isEnabled()) {
             mediaPath = "\\\\?\\" + mediaPath;
         }
         // The output is headerless signed 8-bit mono at 8000 Hz, matching the rate that is passed
         // to WaveformBuilder.load below.
         ProcessBuilder ffmpegPb = new ProcessBuilder(ColorMapper.getFfmpegPath(),
                 "-i", mediaPath, "-vn", "-sn", "-dn", "-map_metadata", "-1",
                 "-map", "0:a:0", "-acodec", "pcm_s8",
                 "-ac", "1", "-ar", Integer.toString(8000),
                 "-af", audioFilters, "-fflags", "+bitexact",
                 "-f", "s8",  "-y", this.tempAudioPath);
         ffmpegPb.redirectErrorStream(true);

         BufferedReader reader = null;
         try {
            this.ffmpegProcess = ffmpegPb.start();
            reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream(), "UTF-8"));
            long duration = -1;
            String line;
            while (!this.cancelled && (line = reader.readLine()) != null) {
               if (line.contains("Duration:")) {
                  String s = line.substring(line.indexOf("Duration:") + 9, line.indexOf(","));
                  duration = TimeFormat.parseTime(s.trim().substring(1), 200, 0.0f);
               }

               if (duration != -1 && line.contains("time=")) {
                  String s = line.substring(line.indexOf("time=") + 5, line.indexOf("bitrate="));
                  long time = TimeFormat.parseTime(s.trim().substring(1), 200, 0.0f);
                  // Rounded percent: time=45000 ms of duration=180000 ms gives 25.
                  ProgressDialogs.setDialogProgress(loadingDialogId, Math.round((float)time / duration * 100.0f));
               }

               if (line.contains("global headers") && line.contains("muxing overhead")) {
                  LogWriter.log(UiStrings.muxStarted);
                  this.decoded = true;
               }
            }
            if (this.cancelled) {
               // A cancel that came before the process started could not kill it.
               this.ffmpegProcess.destroy();
            }
            this.ffmpegProcess.waitFor();
         } catch (Exception ex) { //IOException | InterruptedException
            // On an I/O or interrupt failure, the process is killed and the dialog shows the
            // failure title with its listener removed, so it can no longer cancel.
            if (this.ffmpegProcess != null) {
               this.ffmpegProcess.destroy();
            }
            ProgressDialogs.setDialogTitle(loadingDialogId, ErrorStrings.spectrogramFailed);
            ProgressDialogs.setDialogListener(loadingDialogId, null);
            ProgressDialogs.setDialogProgress(loadingDialogId, -1);
            ProgressDialogs.setDialogMaximum(loadingDialogId, 2);
         } finally {
            IOUtils.closeQuietly(reader);
         }


         if (this.decoded) {
            ProgressDialogs.setDialogTitle(loadingDialogId, UiStrings.renderingSpectrogram);
            ProgressDialogs.setDialogListener(loadingDialogId, null);
            ProgressDialogs.setDialogProgress(loadingDialogId, -1);
            ProgressDialogs.setDialogMaximum(loadingDialogId, 1);
            try {
               long startTime = System.currentTimeMillis();
               // The length comes from the project's media source, not from ffmpeg's log.
               long duration = ProjectState.getInstance().getMediaSource().getDuration();
               WaveformBuilder waveform = new WaveformBuilder();
               waveform.load(new FileInputStream(tempAudioPath), duration, (short) 8000, true);
               FileSystemUtils.printMemoryUsage();
               System.gc();
               Thread.sleep(100);
               SpectrogramBuilder spectrogram = new SpectrogramBuilder(waveform, 512, 8);
               // The waveform is released only after SpectrogramBuilder has been constructed from
               // it.
               waveform.release();
               System.gc();
               Thread.sleep(100);
               BufferedImage img = null;

               SpectrogramRenderer render = new SpectrogramRenderer();
               float[][] specData = spectrogram.getSpectrogram();
               if (specData != null) {
                  // The image width is the number of spectrogram columns and the height is the
                  // length of the first column. If the data is null, img stays null.
                  int imgWidth = specData.length, imgHeight = specData[0].length;
                  img = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
                  if(DebugLog.isEnabled()){
                      System.out.println("Spectogram-img-size="+img.getWidth()+":"+img.getHeight());
                  }
               }
               // The PNG is written only when render returns true, to the media path with ".png"
               // appended.
               if (render.render(img, spectrogram.getSpectrogram())) {
                  ImageIO.write(img, "png",
                          new File(ProjectState.getInstance().getMediaSource().getPath() + ".png"));
               }

               long endTime = System.currentTimeMillis();
               System.out.println(String.format(UiStrings.spectrogramTiming,(endTime - startTime)));
               spectrogram.dispose();
            } catch (Exception e) {
                System.out.println("[Spectogram] Failed");
               e.printStackTrace();
               ProgressDialogs.setDialogTitle(loadingDialogId, ErrorStrings.spectrogramFailed);
            }
         }
         
         try {
             // The dialog stays up at least another 500 ms before closing, including after a
             // failure.
             sleep(500);
         } catch (InterruptedException ignored) {
         }
         
         new DelayedGcThread(3).start();
         ProgressDialogs.closeDialog(loadingDialogId);
      }
   }


}
