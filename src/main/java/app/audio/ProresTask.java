/*
 * Transcodes the given input to a ProRes MOV with ffmpeg on its own daemon thread once the user
 * accepts an options dialog. The dialog supplies the profile, pixel format, audio codec and
 * bitrate. Before exporting, the JVM exits with status 1 if ColorMapper.check(false) returns
 * false. run assembles the command, then reads ffmpeg's merged output to update a ProgressWindow
 * and to catch the final statistics line that marks success. It shares progressWindow,
 * processInput and cancelled with ProresCancelListener, which sends q or sets the flag; success
 * writes a chapters file and opens the destination, and the window closes a second after either
 * outcome.
 */
package app.audio;

import dialogs.ProresOptionsDialog;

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

public final class ProresTask extends Thread {

	ProgressWindow progressWindow;

	/**
	 * Volatile because ProresCancelListener sets it on the event thread while this thread's read
	 * loop checks it before each line.
	 */
	volatile boolean cancelled;

	/**
	 * Null until ffmpeg starts; the listener writes q through it to stop ffmpeg in an orderly way.
	 */
	OutputStreamWriter processInput;
	private Process proc;

	private File inputFile;
	private String destFile;
	private boolean complete;

	public ProresTask(File in, String destBase) {
		setDaemon(true);

		inputFile = in;
		destFile = destBase;

		complete = false;
		cancelled = false;
	}

	@Override
	public final void run() {

		//Control dialog
		ProresOptionsDialog options = new ProresOptionsDialog();
		options.setVisible(true);

		// A non-zero dialog result ends the thread before any check, hook or window.
		if (options.getResult() != 0) {return;}

		// Ends the whole JVM, not just this thread, and does so before any export hook runs.
		if(!ColorMapper.check(false)) {System.exit(1);}
		export.ExportPreparer.prepare();
		hooks.ExportHooks.beforeExport();
		hooks.ExportHooks.prepareExport();

		//Initialize UI
		progressWindow = new ProgressWindow(UiStrings.transcodeWindowTitle);
		progressWindow.setProgress(0);
		progressWindow.setVisible(true);

		// add window cancel
		progressWindow.getStopButton().addMouseListener(new ProresCancelListener(this));

		long start = System.currentTimeMillis();

		new File(destFile).getParentFile().mkdirs();

		LogWriter.write(UiStrings.transcodeStarted);

		ArrayList<String> cmd = new ArrayList<String>();
		// The executable is the ffmpeg path when hasFfmpeg is true; otherwise the first command
		// element comes from the na.pt resource.
		if (ColorMapper.hasFfmpeg()) {cmd.add(ColorMapper.getFfmpegPath());}
		else {
			cmd.add(text.ResourceLookup.get("na.pt"));
		}

		// Input comes first
		String inPath = inputFile.getAbsolutePath();

		if (inPath.length() > 250 && LongPathSupport.isEnabled()) {
			inPath = "\\\\?\\" + inPath;
		}

		cmd.add("-i");
		cmd.add(inPath);

		// Ends as 0, 1 or 2: one for source audio and one for a valid extra audio file, which
		// decides the filter branch below.
		short audioInputs = 0;


		if (org.daltanix.main.ProjectState.getInstance().getMediaSource().hasAudio()) {
			audioInputs = 1;
		}


		// Add extra audio if present
		File extraAudio;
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
		cmd.add("prores_ks");

		cmd.add("-profile:v");
		cmd.add(options.getProfile());

		// Add pix_fmt
		cmd.add("-pix_fmt");
		cmd.add(options.getPixelFormat());

		// Add audio codec
		cmd.add("-acodec");
		cmd.add(options.getAudioCodec());
		// Only aac gets an explicit -ab bitrate; other codecs from the dialog use ffmpeg's
		// defaults.
		if(options.getAudioCodec().equals("aac")) {
			cmd.add("-ab");
			cmd.add(options.getAudioBitrate());
		}

		// Choose filters by number of audio inputs
		if (audioInputs == 2) {
			// Add complex filter
			cmd.add("-filter_complex");
			cmd.add(AudioFilters.mixFilter());
		} else {
			// Add filter for desync audio
			cmd.add("-af");
			// Zero or one audio input: async resampling keeps audio aligned to its timestamps,
			// followed by the default filter graph.
			cmd.add("aresample=async=1000");

			// Add complex filter
			cmd.add("-filter_complex");
			cmd.add(AudioFilters.defaultFilter());
		}

		// Add metadata/comment
		cmd.add("-metadata");
		cmd.add("title=Transcoded by Daltanix Pro 3.1.1 B4");
		cmd.add("-metadata");
		cmd.add("comment=" + TextUtils.toMetadataText(ColorMapper.getInfo()));

		// Add flags
		cmd.add("-movflags");
		// +faststart has ffmpeg move the file index to the front after writing, so players can
		// start before reading the whole file.
		cmd.add("+faststart");

		AudioFilters.addOptions(cmd);

		cmd.add("-max_muxing_queue_size");
		cmd.add("1024");

		// Write to destination
		if (destFile.length() > 240 && LongPathSupport.isEnabled()) {
			// Taken for bases over 240 characters; with the 11-character .prores.mov suffix, a
			// 241-character base already gives a 252-character path.
			cmd.add("-y");
			cmd.add("\\\\?\\" + destFile + ".prores.mov");
		} else {
			cmd.add("-y");
			cmd.add(destFile + ".prores.mov");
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

			long duration = org.daltanix.main.ProjectState.getInstance().getMediaSource()
					.getDuration();

			while (!cancelled && ((line = br.readLine()) != null)) {
				// Each ffmpeg line is echoed to the console as well as parsed.
				System.out.println(line);

				// Same parsing as the x265 task: a time of 30 against a duration of 120 sets the
				// bar to 25.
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

				// Only ffmpeg's closing summary, printed after the file is written, sets complete.
				if (line.contains("global headers")
						&& line.contains("muxing overhead")) {
					LogWriter.write(UiStrings.transcodeFinished);
					complete = true;
				}
			}

			// After a cancel this ends ffmpeg mid-run; after normal end of output ffmpeg has
			// usually already exited.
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
			// Written only on success, as the destination base plus -chapters.txt.
			File dest = new File(destFile + "-chapters.txt");
			ColorMapper.exportChapters(dest);

			progressWindow.setTitle(UiStrings.transcodeFinished);

			FileSystemUtils.afterExport();

			FileSystemUtils.openPathInFileManager(destFile);
		} else {
			progressWindow.setTitle(UiStrings.transcodeFailed);
		}

		System.out.println("[FFMPEG] prores transcode terminated");

		try {
			// Keeps the final title visible for one second before the window is closed.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		new threads.DelayedCloseThread(progressWindow, 0).start();
	}
}
