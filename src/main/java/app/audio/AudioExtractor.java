/*
 * Extracts the current media source's audio into a temporary mono 16-bit WAV by running ffmpeg on
 * its own daemon thread, and offers two static helpers that run the same kind of conversion and
 * wait for it. run shows a cancellable progress dialog and reads ffmpeg's merged output line by
 * line. That output drives the progress bar and reveals the final statistics line that marks
 * success; on success run hands the WAV path and dialog id to the callback thread. The cancelled
 * flag and process field are shared with AudioCancelListener, which sets the flag and destroys the
 * process from the dialog's click handler.
 */
package app.audio;

import app.subtitle.FileSystemUtils;
import app.subtitle.JsonConfigThread;
import app.subtitle.LongPathSupport;

import shading.ColorMapper;

import text.UiStrings;

import log.LogWriter;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class AudioExtractor extends Thread{

	private String tempPath;

	/**
	 * Written by AudioCancelListener on the event thread and read by the read loop here, so it is
	 * volatile to make the change visible across threads.
	 */
	volatile boolean cancelled;
	/**
	 * Set only when ffmpeg prints its closing statistics line; it alone decides whether the
	 * callback runs.
	 */
	private boolean complete;

	private int sampleRate = 8000;

	private JsonConfigThread callback;
	/**
	 * Null until pb.start() returns; the cancel listener reads it to destroy ffmpeg mid-run.
	 */
	Process process;

	public AudioExtractor(int hertz, JsonConfigThread callback){
		setDaemon(true);
		sampleRate = 8000;

		this.callback = callback;

		// Each run uses the same fixed file name, and -y below lets ffmpeg overwrite an earlier
		// one.
		tempPath = FileSystemUtils.getTempPath(null, "tempaudio4u.wav");

		complete = false;
		cancelled = false;
	}


	@Override
	public final void run() {

		// No audio input
		if(org.daltanix.main.ProjectState.getInstance().getMediaSource() == null || !org.daltanix.main.ProjectState.getInstance().getMediaSource().hasAudio()) {
			// Returns before any dialog is shown, so the callback never runs when there is no
			// audio.
			return;
		}

		// Cancel function
		AudioCancelListener cancelCall = new AudioCancelListener(this);

		// The returned id is the handle for every later progress, title, listener and close call
		// on this dialog.
		String dialogId = app.ui2.ProgressDialogs.createProgressDialog(UiStrings.extractingAudio, true, cancelCall);

		long start = System.currentTimeMillis();

		System.out.println("[FFmpeg] Audio extract @" + sampleRate);
		LogWriter.write(UiStrings.extractingAudio);

		// Add gain
		String audioFilters = "aresample=async=1000,volume=" + settings.Project.getInstance().getVolume();

		if (settings.Preferences.getInstance().isMonoMix()) {
			// The pan filter keeps only the first input channel as the mono signal, ahead of
			// resampling and gain.
			audioFilters = "pan=mono|c0=c0," + audioFilters;
		}

		String src = org.daltanix.main.ProjectState.getInstance().getMediaSource().getPath();

		// The \\?\ prefix is added only for paths over 250 characters and only when long path
		// support is on.
		if (src.length() > 250 && LongPathSupport.isEnabled()) {
			// Long path prefix
			src = "\\\\?\\" + src;
		}

		// Drops video, subtitle and data streams and all metadata and writes mono signed 16-bit
		// little-endian PCM at sampleRate; +bitexact keeps ffmpeg from writing its version tags
		// into the file.
		ProcessBuilder pb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-i",
				src, "-vn",

				"-sn", "-dn", "-map_metadata", "-1",

				"-acodec", "pcm_s16le", "-ac", "1", "-ar", "" + sampleRate, "-af",
				audioFilters, "-fflags", "+bitexact",

				"-y", tempPath);

		// ffmpeg prints its Duration, time= and summary lines on stderr, so merging is what lets
		// the loop below see them.
		pb.redirectErrorStream(true); // Merge std err


		try {
			process = pb.start();
			InputStreamReader isr = new InputStreamReader(process.getInputStream(),
					"UTF-8");
			String line;
			BufferedReader br = new BufferedReader(isr);

			// Stays -1 until a Duration line is parsed, and progress is reported only after that.
			long duration = -1;

			while (!cancelled && ((line = br.readLine()) != null)) {
				if (line.contains("Duration:")) {
					// Takes the text between Duration: and the line's first comma, trims it and
					// drops its first character; if that comma comes before the marker, substring
					// throws and the catch below ends the run as failed.
					String d = line.substring(line.indexOf("Duration:") + 9,
							line.indexOf(",")).trim();
					d = d.substring(1);

					duration = app.ui.TimeFormat.parseTime(d,
							200, .0f);
				}

				if ((duration != -1) && (line.contains("time="))) {
					String t = line.substring(line.indexOf("time=") + 5,
							line.indexOf("bitrate=")).trim();
					t = t.substring(1);

					long time = app.ui.TimeFormat
							.parseTime(t, 200, .0f);

					// Percentage of the input processed, e.g. a time of 30 against a duration of
					// 120 gives 25.
					app.ui2.ProgressDialogs.setDialogProgress(dialogId,
							(int) (time * 100.0F / duration));
				}

				// ffmpeg prints this summary only after the output has been written, so its
				// appearance is taken as success.
				if (line.contains("global headers")
						&& line.contains("muxing overhead")) {
					LogWriter.write(UiStrings.audioExtracted);
					complete = true;
				}
			}

			if (cancelled) {
				// A cancel that came before the process started could not destroy it.
				process.destroy();
			}
			// Exceptions, including from reading after a cancel destroys the process, leave
			// complete false and end ffmpeg, which would otherwise block on its unread output.
			process.waitFor();

		} catch (Exception e1) {
			if (process != null) {
				process.destroy();
			}
		}

		long end = System.currentTimeMillis();

		System.out.println(String.format(UiStrings.audioExtractTimeFormat,
				(end - start)));

		// Reset listener
		app.ui2.ProgressDialogs.setDialogListener(dialogId, null);

		// On success the dialog stays open, and its id goes to the callback under _pgid_ next to
		// the WAV path under file; only when there is no callback is the dialog closed here.
		if (complete) {
			app.ui2.ProgressDialogs.setDialogTitle(dialogId, UiStrings.audioExtracted);

			if(callback == null) {
				app.ui2.ProgressDialogs.closeDialog(dialogId);
				return;
			}

			JsonObject result = new JsonObject();
			result.addProperty("file", tempPath);
			result.addProperty("_pgid_", dialogId);

			callback.setJson(result);
			callback.start();
		} else {
			app.ui2.ProgressDialogs.setDialogTitle(dialogId, UiStrings.audioExtractFailed);
			app.ui2.ProgressDialogs.closeDialog(dialogId);
		}
	}

	/**
	 * Blocks until ffmpeg exits and returns true only for exit code 0; a start or wait failure is
	 * printed and gives false, and sampleRate goes to -ar as given.
	 */
	public static boolean convertToWav(String src, String dest, String sampleRate) {

		ProcessBuilder pb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-i",
				src, "-vn",

				"-sn", "-dn", "-map_metadata", "-1",

				"-acodec", "pcm_s16le", "-ac", "1", "-ar", sampleRate,
				"-f", "wav", "-fflags", "+bitexact",

				"-y", dest);

		pb.redirectErrorStream(true); // Merge std err
		// Nothing reads the output, so it is discarded rather than left to fill the pipe.
		pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);

		Process process;

		try {
			process = pb.start();

			// Wait
			int ret = process.waitFor();

			if (ret != 0) {
				// Error has occured
				return false;
			}
		} catch (Exception e) {
			System.err.println("Audio transcode failed: " + e.getMessage());
			return false;
		}

		return true;
	}

	public static boolean extractClip(String srcFile, long start,
			long end, String dest, String sampleRate) {

		// -ss before -i seeks the input to start, and -t limits the clip to end minus start, so a
		// start of 5000 and an end of 8000 give a span of 3000 in the same units.
		ProcessBuilder pb = new ProcessBuilder(ColorMapper.getFfmpegPath(), "-ss",
				app.ui.TimeFormat.format(start, 500, 0f), "-t",
				app.ui.TimeFormat.format(end - start, 500, 0f), "-i",
				srcFile, "-vn",

				"-sn", "-dn", "-map_metadata", "-1",

				"-acodec", "pcm_s16le", "-ac", "1", "-ar", sampleRate,
				"-f", "wav", "-fflags", "+bitexact",

				"-y", dest);

		// ffmpeg's log goes to stderr; nothing reads it, so it is discarded rather than left to
		// fill the pipe.
		pb.redirectError(ProcessBuilder.Redirect.DISCARD);

		Process process;

		try {
			process = pb.start();

			// Wait
			int ret = process.waitFor();

			if (ret != 0) {
				// Error has occured
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
