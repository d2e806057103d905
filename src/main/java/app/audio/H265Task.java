/*
 * Transcodes the given input to x265 video with AAC audio by running ffmpeg on its own daemon
 * thread once the user accepts an options dialog. run builds the command from the dialog's preset
 * and CRF, the project's audio sources and export metadata. It then reads ffmpeg's merged output
 * to drive a ProgressWindow and to catch the closing statistics line that marks success.
 * H265CancelListener shares the progressWindow, processInput and cancelled fields, writing q for a
 * normal stop or setting the flag for an immediate one. A successful run writes a chapters file
 * and opens the destination in the file manager, and the window is closed after either outcome.
 */
package app.audio;

import dialogs.H265OptionsDialog;

import app.ui2.ProgressWindow;

import app.subtitle.FileSystemUtils;
import app.subtitle.LongPathSupport;
import app.subtitle.TextUtils;

import shading.ColorMapper;

import text.UiStrings;

import log.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public final class H265Task extends Thread {

	ProgressWindow progressWindow;

	/**
	 * Set by the listener on the event thread and read by the read loop, hence volatile; the loop
	 * stops at its next check, and the destroy after the loop ends ffmpeg.
	 */
	volatile boolean cancelled;

	/**
	 * ffmpeg's stdin, null until the process has started; the listener writes q through it.
	 */
	OutputStreamWriter processInput;
	private Process proc;

	private File inputFile;
	private String destFile;
	private boolean complete;

	public H265Task(File in, String destBase) {
		setDaemon(true);

		inputFile = in;
		destFile = destBase;

		complete = false;
		cancelled = false;
	}

	@Override
	public final void run() {

		//Control dialog
		H265OptionsDialog options = new H265OptionsDialog();
		options.setVisible(true);

		// Any result other than 0 ends the thread before any export hook runs or any window opens.
		if (options.getResult() != 0) {return;}

		export.ExportPreparer.prepare();
		hooks.ExportHooks.beforeExport();
		hooks.ExportHooks.prepareExport();

		//Initialize UI
		progressWindow = new ProgressWindow(UiStrings.transcodeWindowTitle);
		progressWindow.setProgress(0);
		progressWindow.setVisible(true);

		// add window cancel
		progressWindow.getStopButton().addMouseListener(new H265CancelListener(this));

		long start = System.currentTimeMillis();

		// ffmpeg does not create missing folders, so the destination's parent folders are made
		// first.
		new File(destFile).getParentFile().mkdirs();

		LogWriter.write(UiStrings.transcodeStarted);

		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add(ColorMapper.getFfmpegPath());

		// Input comes first
		String inPath = inputFile.getAbsolutePath();

		if (inPath.length() > 250 && LongPathSupport.isEnabled()) {
			inPath = "\\\\?\\" + inPath;
		}

		cmd.add("-i");
		cmd.add(inPath);

		// One input when the media source has audio, plus one for a valid extra audio file, so the
		// count ends as 0, 1 or 2.
		short audioInputs = 0;


		if (org.daltanix.main.ProjectState.getInstance().getMediaSource().hasAudio()) {
			audioInputs = 1;
		}


		// Add extra audio if present
		File extraAudio;
		// The assignment inside the condition runs only when extra audio is enabled, and the file
		// must pass isValid before it becomes a second -i input.
		if(track.ExtraAudio.isEnabled() && track.ExtraAudio.isValid(extraAudio = track.ExtraAudio.getFile())) {
			cmd.add("-i");
			cmd.add(extraAudio.getAbsolutePath());
			audioInputs++;
		}

		// Strip input metadata
		cmd.add("-map_metadata");
		cmd.add("-1");

		// Add video codec
		cmd.add("-vcodec");
		cmd.add("libx265");

		cmd.add("-preset");
		cmd.add(options.getPreset());

		cmd.add("-x265-params");
		// Passes the dialog's CRF to x265 and forces progressive encoding.
		cmd.add("interlaced=0:crf=" + options.getCrf());

		// 128k mp4a
		cmd.add("-acodec");
		cmd.add("aac");
		cmd.add("-ab");
		cmd.add("128k");

		// Choose filters by number of audio inputs
		if (audioInputs == 2) {
			// Add complex filter
			cmd.add("-filter_complex");
			cmd.add(AudioFilters.mixFilter());
		} else {
			// Add filter for desync audio
			cmd.add("-af");
			// Reached with zero or one audio input; async=1000 lets the resampler stretch or
			// squeeze audio to match its timestamps before the default filter graph.
			cmd.add("aresample=async=1000");

			// Add complex filter
			cmd.add("-filter_complex");
			cmd.add(AudioFilters.defaultFilter());
		}

		// Add metadata/comment
		cmd.add("-metadata");
		cmd.add("description=Transcoded by Daltanix Pro 3.1.1 B4");
		cmd.add("-metadata");
		cmd.add("comment=" + TextUtils.toMetadataText(ColorMapper.getInfo()));

		AudioFilters.addOptions(cmd);

		// Write to destination
		cmd.add("-max_muxing_queue_size");
		// A larger packet queue keeps the muxer from aborting when one stream's packets arrive
		// well ahead of another's.
		cmd.add("1024");

		// With the 9-character .h265.mp4 suffix, a base over 240 characters makes a path of at
		// least 250, e.g. 241 plus 9.
		if (destFile.length() > 240 && LongPathSupport.isEnabled()) {
			cmd.add("-y");
			cmd.add("\\\\?\\" + destFile + ".h265.mp4");
		} else {
			cmd.add("-y");
			cmd.add(destFile + ".h265.mp4");
		}

		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true); //Merge std err
			proc = pb.start();

			processInput = new OutputStreamWriter(proc.getOutputStream(),
					"UTF-8");

			InputStreamReader isr = new InputStreamReader(
					proc.getInputStream(), "UTF-8");
			String line;
			BufferedReader br = new BufferedReader(isr);

			// Progress is measured against the media source's own duration, and -1 there turns
			// progress updates off.
			long duration = org.daltanix.main.ProjectState.getInstance().getMediaSource()
					.getDuration();

			while (!cancelled && ((line = br.readLine()) != null)) {

				System.out.println(line);

				// The time= value is cut out up to bitrate=, trimmed and its first character
				// dropped; 45 against a duration of 90 shows 50 on the bar.
				if ((duration != -1) && (line.contains("time="))) {
					String t = line.substring(line.indexOf("time=") + 5,
							line.indexOf("bitrate=")).trim();
					t = t.substring(1);

					long time = app.ui.TimeFormat
							.parseTime(t, 200, .0f);

					progressWindow.setTitle(UiStrings.transcoding);
					progressWindow.setProgress(Math.round(((float) time
							/ duration * 100f)));
				}

				// ffmpeg prints this summary only once the file is fully written, so it is the
				// only sign of success.
				if (line.contains("global headers")
						&& line.contains("muxing overhead")) {
					LogWriter.write(UiStrings.transcodeFinished);
					complete = true;
				}
			}

			// Reached when the output ends or after a cancel; in the second case this is what
			// stops ffmpeg.
			proc.destroy();

		} catch (IOException e1) {
			// A start or read failure ends ffmpeg and goes on as a failed transcode below, which
			// shows the failure title and closes the window.
			if (proc != null) {
				proc.destroy();
			}
		}

		long end = System.currentTimeMillis();

		System.out.println(String.format(UiStrings.transcodeTimeFormat,
				(end - start)));

		if (complete) {
			// The chapters file goes next to the output as the base name plus -chapters.txt, and
			// only after success.
			File dest = new File(destFile + "-chapters.txt");
			ColorMapper.exportChapters(dest);

			progressWindow.setTitle(UiStrings.transcodeFinished);

			FileSystemUtils.afterExport();

			FileSystemUtils.openPathInFileManager(destFile);
		} else {
			progressWindow.setTitle(UiStrings.transcodeFailed);
		}

		System.out.println("[FFMPEG] x265 transcode terminated");

		try {
			// Leaves the final title on screen for half a second before the close thread starts.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		new threads.DelayedCloseThread(progressWindow, 0).start();
	}
}
