/*
 * Runs H265Task end to end against ffmpeg-made clips. The task is started on its own thread, and
 * the test waits for its options dialog and presses OK or Cancel on the Swing thread. It then
 * checks the streams, duration and mixed loudness of the output, or that no output and no progress
 * window remain.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.ProgressWindow;
import dialogs.H265OptionsDialog;
import settings.Preferences;
import shading.ColorMapper;
import text.Messages;

class H265TaskTest {

	private static String run(String... cmd) throws Exception {
		// Output is read to the end before waitFor, so a full pipe cannot stall the process; the
		// output is the assertion message.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	private static void ffmpeg(String out, String video, String audio, String secs) throws Exception {
		run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", video, "-f", "lavfi", "-i", audio, "-t", secs, "-pix_fmt", "yuv420p", out);
	}

	private static void click(Container c, String text) {
		for (Component k : c.getComponents()) {
			// Every matching button in the tree is clicked, not just the first.
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				((AbstractButton) k).doClick();
			} else if (k instanceof Container) {
				click((Container) k, text);
			}
		}
	}

	/** Transcodes dir/clip.mp4 (1 s, the given audio) as the project's media, answering the options dialog with the button. */
	private static File transcode(File dir, String audio, String button) throws Exception {
		File clip = new File(dir, "clip.mp4");
		ffmpeg(clip.getPath(), "testsrc=size=160x120:rate=25", audio, "1");
		MediaSource media = new MediaSource(clip);
		FfprobeRunner.apply(media, FfprobeRunner.probe(clip, true));
		// The project file is set to null here.
		ProjectState.getInstance().setFile(null);
		ProjectState.getInstance().setMediaSource(media);
		H265Task task = new H265Task(clip, new File(dir, "clip").getPath());
		task.start();
		Window dialog = null;
		// Polls every 50 ms until the dialog shows, or until the task has ended without one.
		while (dialog == null && task.isAlive()) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof H265OptionsDialog && w.isShowing()) {
					dialog = w;
				}
			}
		}
		final Window d = dialog;
		// invokeAndWait makes the click on the Swing thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> click(d, button));
		// Waits at most 60 s, and then the task must have finished.
		task.join(60000);
		assertFalse(task.isAlive());
		return new File(dir, "clip.h265.mp4");
	}

	private static String probe(File f, String entries) throws Exception {
		// csv=p=0 prints bare values, one per line, without section names.
		return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f.getPath()).trim();
	}

	@Test
	void confirmedDialogGivesHevcAndAacAsLongAsTheClipWithItsChapters(@TempDir Path dir) throws Exception {
		File out = transcode(dir.toFile(), "sine", Messages.ok);
		assertEquals("hevc\naac", probe(out, "stream=codec_name"));
		assertEquals(1.0, Double.parseDouble(probe(out, "format=duration")), 0.1);
		assertTrue(new File(dir.toFile(), "clip-chapters.txt").isFile());
	}

	@Test
	void enabledExtraAudioIsMixedWithTheMediaAudio(@TempDir Path dir) throws Exception {
		// Silent media audio, and half a second of tone beside it as clip-tts.wav: the mix is loud and as long as the media's audio.
		run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine", "-t", "0.5", new File(dir.toFile(), "clip-tts.wav").getPath());
		Preferences.getInstance().setExtraEnabled(true);
		try {
			File out = transcode(dir.toFile(), "anullsrc", Messages.ok);
			// The second line is the audio stream: it lasts the full 1 s even though the extra
			// tone lasts 0.5 s.
			assertEquals(1.0, Double.parseDouble(probe(out, "stream=duration").split("\n")[1]), 0.1);
			String vol = run("ffmpeg", "-i", out.getPath(), "-map", "0:a", "-af", "volumedetect", "-f", "null", "-");
			// The media audio is silent, so a max volume above -40 dB shows the tone was mixed in.
			assertTrue(Double.parseDouble(vol.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1")) > -40, vol);
		} finally {
			// Preferences is a shared singleton, so the flag is reset even on failure.
			Preferences.getInstance().setExtraEnabled(false);
		}
	}

	@Test
	void ffmpegThatCannotStartEndsAsAFailureAndClosesItsWindow(@TempDir Path dir) throws Exception {
		// The tools folder's ffmpeg is found at start and has gone when the transcode starts; its ffprobe stays.
		String userDir = System.getProperty("user.dir"), ffmpeg = ColorMapper.getFfmpegPath();
		// The tools folder is resolved under user.dir, so links to the real ffmpeg and ffprobe are
		// made in the temp folder.
		System.setProperty("user.dir", dir.toString());
		try {
			File tool = new File(ColorMapper.getExecutablePath());
			tool.getParentFile().mkdirs();
			Files.createSymbolicLink(tool.toPath(), Path.of(ffmpeg));
			Files.createSymbolicLink(new File(tool.getParentFile(), "ffprobe").toPath(), Path.of(new File(ffmpeg).getParent(), "ffprobe"));
			ColorMapper.init();
			assertEquals(tool.getPath(), ColorMapper.getFfmpegPath());
			// Deleting the ffmpeg link after init leaves a path that fails only when the transcode
			// starts.
			tool.delete();
			assertFalse(transcode(dir.toFile(), "sine", Messages.ok).exists());
			boolean showing = true;
			// Allows up to 100 checks 50 ms apart for the progress window to close.
			for (int i = 0; showing && i < 100; i++) {
				Thread.sleep(50);
				showing = false;
				for (Window w : Window.getWindows()) {
					showing |= w instanceof ProgressWindow && w.isShowing();
				}
			}
			assertFalse(showing);
		} finally {
			System.setProperty("user.dir", userDir);
			// Re-run after user.dir is restored, so later tests find the usual ffmpeg again.
			ColorMapper.init();
		}
	}

	@Test
	void cancelledDialogStartsNothing(@TempDir Path dir) throws Exception {
		File out = transcode(dir.toFile(), "sine", Messages.cancel);
		assertFalse(out.exists());
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof ProgressWindow && w.isShowing());
		}
	}
}
