/*
 * Prepares the compressed audio cache that the given request needs, and starts that request once
 * the audio is usable. run reads the target path and flags from the request's JSON. It reuses an
 * existing cache only if ffprobe reports a duration within 1% of the project media; otherwise it
 * runs ffmpeg and parses its merged log for progress and for the final muxing summary that marks
 * success. The cancelled flag, the running process and the output file are package-visible so that
 * EncodeCancelListener can stop the encode from the dialog.
 */
package app.audio;

import log.LogWriter;
import debug.DebugLog;
import settings.Preferences;
import settings.Project;
import app.subtitle.JsonConfigThread;
import app.subtitle.LongPathSupport;
import app.ui.TimeFormat;
import app.ui2.ProgressDialogs;
import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.daltanix.main.ProjectState;
import shading.ColorMapper;
import text.UiStrings;

// FFmpeg 将目标文件编码为音频缓存文件
public final class AudioCacheEncoder extends Thread {
   /**
    * Output path taken from the JSON key "afile". EncodeCancelListener deletes it on cancel, and
    * run deletes it when the cache is stale or when encoding throws.
    */
   File audioFile;
   Process ffmpegProcess;
   /**
    * Written by EncodeCancelListener on another thread and polled by the read loop, which is why
    * it is volatile.
    */
   volatile boolean cancelled;
   private JsonConfigThread request;
   /**
    * Set to true only for remote audio, an accepted local cache, or ffmpeg's final muxing summary
    * line. It alone decides whether the request is started.
    */
   private boolean audioReady;

    public AudioCacheEncoder(JsonConfigThread request) {
        this.setDaemon(true);
        this.request = request;
        this.cancelled = false;
        this.audioReady = false;
    }

   public final void run() {
       if (this.request == null || this.request.getJson() == null)
           return;

      JsonObject json = this.request.getJson();
      boolean skipAudio = json.get("skipaf").getAsBoolean();

      String loadingDialogId = null;
      // A dialog id carried in by the request is reused; otherwise one is created below, and only
      // if encoding is needed.
      if (json.has("_pgid_")) {
         loadingDialogId = json.get("_pgid_").getAsString();
      }

      this.audioFile = new File(json.get("afile").getAsString());
      this.audioFile.getParentFile().mkdirs();

      StringBuilder log = new StringBuilder();
      boolean encode = true;
      if(skipAudio) {
          log.append("Has remote audio\n");
          encode = false;
          this.audioReady = true;
      } else if (this.audioFile.exists()) { //本地缓存已经存在
          log.append("Has local audio cache\n");
          encode = false;
          this.audioReady = true;
          JsonObject probe = FfprobeRunner.probe(this.audioFile, false);
          long duration;
          // If probing fails or reports no positive duration, the existing cache is kept. The
          // tolerance is 1% of the media length: for 600000 ms media, a 607000 ms cache differs by
          // 7000, which is more than 6000, so the cache is deleted and re-encoded.
          if (probe != null && (duration = getDurationMs(probe)) > 0) {
              if (Math.abs(duration - ProjectState.getInstance().getMediaSource().getDuration()) > ProjectState.getInstance().getMediaSource().getDuration() * .01f) { //缓存时长与工程不符
                  encode = true;
                  this.audioReady = false;
                  FileUtils.deleteQuietly(audioFile);
                  log.append("Local cache audio duration doesn't match workspace\n");
                  if(DebugLog.isEnabled()){
                      System.out.println("[FFmpeg] cache audio duration doesn't match workspace");
                  }
              }
          }
      }
      if (encode) {
          if (loadingDialogId == null) { //新的
              loadingDialogId = ProgressDialogs.createProgressDialog("-", true, null);
              // Written back into the request's JSON so that the same dialog id travels with the
              // request.
              json.addProperty("_pgid_", loadingDialogId);
          }
          ProgressDialogs.setDialogTitle(loadingDialogId, UiStrings.extractingAudio);
          ProgressDialogs.setDialogProgress(loadingDialogId, 0);
          ProgressDialogs.setDialogMaximum(loadingDialogId, -1);
          ProgressDialogs.setDialogListener(loadingDialogId, new EncodeCancelListener(this));
          long startTime = System.currentTimeMillis();
          LogWriter.log(UiStrings.extractingAudio);


          String audioFilters = "aresample=async=1000" + ",volume=" + Project.getInstance().getVolume();
          if (Preferences.getInstance().isMono()) {
              audioFilters = "pan=mono|c0=c0," + audioFilters;
          }
          String mediaPath = ProjectState.getInstance().getMediaSource().getPath();
          if (mediaPath.length() > 250 && LongPathSupport.isEnabled()) {
              mediaPath = "\\\\?\\" + mediaPath;
          }
          // Opus in an Ogg container, mono, 16 kHz, 24 kbit/s, with the video, subtitle and data
          // streams and all metadata dropped.
          ProcessBuilder ffmpegPb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-i", mediaPath, "-vn", "-sn", "-dn", "-map_metadata", "-1", "-acodec", "libopus", "-ac", "1", "-ar", "16000", "-af", audioFilters, "-ab", "24k", "-f", "ogg", "-fflags", "+bitexact", "-y", this.audioFile.getAbsolutePath());
          // Merging stderr into stdout lets the loop read ffmpeg's log, which carries the
          // Duration, time= and summary lines.
          ffmpegPb.redirectErrorStream(true);
          log.append(ffmpegPb.command()).append("\n");

          BufferedReader reader = null;
          try {
              this.ffmpegProcess = ffmpegPb.start();
              reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream(), "UTF-8"));
              long duration = -1;
              String line;
              while (!cancelled && (line = reader.readLine()) != null) {
                  log.append(line).append("\n");
                  System.out.println(line);

                  if (line.contains("Duration:")) {
                      String s = line.substring(line.indexOf("Duration:") + 9, line.indexOf(","));
                      duration = TimeFormat.parseTime(s.trim().substring(1), 200, 0.0f);
                  }

                  // Progress needs a parsed total first. With time=30000 ms of duration=120000 ms,
                  // the dialog shows 25.
                  if (duration != -1 && line.contains("time=")) {
                      String s = line.substring(line.indexOf("time=") + 5, line.indexOf("bitrate="));
                      long time = TimeFormat.parseTime(s.trim().substring(1), 200, 0.0f);
                      ProgressDialogs.setDialogProgress(loadingDialogId, (int) (time * 100f / duration));
                  }

                  if (line.contains("global headers") && line.contains("muxing overhead")) {
                      LogWriter.log(UiStrings.muxStarted);
                      this.audioReady = true;
                  }
              }
              if (cancelled) {
                  // A cancel that came before the process started could not kill it.
                  this.ffmpegProcess.destroy();
              }
              // The exit code is only printed; success is judged solely by the summary line seen
              // in the loop.
              int value = this.ffmpegProcess.waitFor();
              System.err.println("[FFmpeg] exit value=" + value);
          } catch (Exception ex) { //发生异常
              if (DebugLog.isEnabled()) {
                  System.out.println(UiStrings.ffmpegFailed);
              }
              // The partial file is removed so it is not taken as a cache on the next run.
              FileUtils.deleteQuietly(this.audioFile);
          } finally {
              IOUtils.closeQuietly(reader);
          }
          long endTime = System.currentTimeMillis();
          if (DebugLog.isEnabled()) {
              System.out.println(String.format(UiStrings.audioTiming, (endTime - startTime)));
          }
      }

      // Detaching the listener here stops a late click from deleting the finished file.
      ProgressDialogs.setDialogListener(loadingDialogId, null);
      if (this.audioReady) {
          JsonObject probe = FfprobeRunner.probe(this.audioFile, false);
          long duration;
          if (probe != null && (duration = getDurationMs(probe)) > 0) {
              // Same 1% check as for the local cache. On a mismatch, the full encode log is stored
              // under "fflog" before the request starts.
              if (Math.abs(duration - ProjectState.getInstance().getMediaSource().getDuration()) > ProjectState.getInstance().getMediaSource().getDuration() * .01f) { //时长不符时附带编码日志
                  json.addProperty("fflog", log.toString());
              }
          }
          this.request.start();
      } else {
          // On cancel or failure the dialog is closed and the request is never started.
          ProgressDialogs.closeDialog(loadingDialogId);
      }
   }

   /**
    * Reads format.duration in seconds from ffprobe's JSON and rounds up to milliseconds, so
    * 12.3456 s gives 12346. Returns -1 when either key is missing.
    */
   private static long getDurationMs(JsonObject json) {
      JsonObject format;
      if (json.has("format") && (format = json.get("format").getAsJsonObject()).has("duration")) {
         return (long)Math.ceil(format.get("duration").getAsDouble() * 1000);
      } else {
         return -1;
      }
   }

}
