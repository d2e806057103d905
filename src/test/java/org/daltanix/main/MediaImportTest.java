/*
 * Makes a four-second clip with the ffmpeg command line, opens it through DaltaNix.openMedia on
 * the event thread, and waits for the probe, waveform and prepare threads before any test runs.
 * All the tests share that one imported source. They read its duration, resolution and waveform
 * peaks, toggle and seek playback while watching BlockManager's current time, and check that
 * opening a non-media file keeps the source and shows a message. The playback checks rely on
 * sleeps, so they assume the player responds within those waits.
 */
package org.daltanix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.audio.FfprobeRunner;
import app.audio.WaveformThread;
import app.ui.BlockManager;
import text.Messages;

/** Imports a clip made by ffmpeg through DaltaNix.openMedia, as Ctrl+I does, and plays it in VLC. */
class MediaImportTest {

	@TempDir
	static Path dir;

	/**
	 * Holds the source read right after the import; the refusal test compares against it by
	 * identity.
	 */
	private static MediaSource source;

	@BeforeAll
	static void importClip() throws Exception {
		// 4 s of a 320x240 picture; a 440 Hz tone at half of full scale for the first 1.5 s, then silence
		File clip = dir.resolve("clip.mkv").toFile();
		// ffmpeg must exit with 0, and inheritIO lets its errors show on the console. -t 4 limits
		// both generated inputs to four seconds, and the audio is 16-bit PCM at 48 kHz.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i",
				"aevalsrc=0.5*sin(2*PI*440*t)*lt(t\\,1.5):s=48000", "-t", "4", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "pcm_s16le",
				clip.getPath()).inheritIO().start().waitFor());
		// The program may already be running in this JVM, so main is called only when no main
		// window exists.
		if (DaltaNix.mainWindow == null) {
			DaltaNix.main(new String[0]);
		}
		// Waits up to 600 times 100 ms, one minute, for the player.
		for (int i = 0; i < 600 && !VideoPlayer.getInstance().isReady(); i++) {
			Thread.sleep(100);
		}
		// invokeAndWait returns once openMedia has run on the event thread; the work it started
		// carries on in other threads.
		SwingUtilities.invokeAndWait(() -> DaltaNix.openMedia(clip, true, true));
		source = ProjectState.getInstance().getMediaSource();
		// the probe starts the waveform, the prepare thread plays and pauses the video once
		join(FfprobeRunner.class);
		join(WaveformThread.class);
		join(VideoPrepareThread.class);
	}

	/**
	 * Joins every live thread of the given class, waiting at most a minute for each. A thread that
	 * has not started yet, or has already ended, is not found, so the joins follow the order in
	 * which each thread starts the next.
	 */
	private static void join(Class<?> type) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(t)) {
				t.join(60000);
			}
		}
	}

	@Test
	void theClipIsProbedAndItsWaveformHasTheTone() {
		// The probed duration must lie within 50 ms of 4000.
		assertEquals(4000, source.getDuration(), 50);
		assertEquals(new Dimension(320, 240), source.getResolution());
		assertTrue(source.hasAudio());
		// s8 samples: half of full scale is 64
		assertEquals(64, WaveformThread.waveform.getPeak(200, 1300, false), 2);
		// The window from 1700 to 3900 ms starts after the tone stops at 1500 ms, so its peak must
		// be exactly zero.
		assertEquals(0, WaveformThread.waveform.getPeak(1700, 3900, false));
	}

	@Test
	void spacePlaysAndPausesAndThePlayheadFollows() throws Exception {
		BlockManager.getInstance().seek(0);
		DaltaNix.togglePlayback();
		Thread.sleep(1500);
		long playing = BlockManager.getInstance().getCurrentTime();
		DaltaNix.togglePlayback();
		// After 1.5 s of play, the time must have reached at least 500 ms, which leaves room for a
		// slow start.
		assertTrue(playing >= 500, "played to " + playing);
		// The 300 ms wait lets the pause settle before the reference time is read; the next 700 ms
		// must leave that time unchanged.
		Thread.sleep(300);
		long paused = BlockManager.getInstance().getCurrentTime();
		Thread.sleep(700);
		assertFalse(VideoPlayer.getInstance().isPlaying());
		assertEquals(paused, BlockManager.getInstance().getCurrentTime());
	}

	@Test
	void aSpanPlaysFromItsStartAndPausesAtItsEnd() throws Exception {
		// The paused player stands past the span's end, where VLC would resume if the seek came late.
		BlockManager.getInstance().seek(3000);
		Thread.sleep(500);
		List<Long> seen = new ArrayList<>();
		// The observer records every time update, so the test can show that playback passed
		// through the middle of the span and did not jump to its end.
		Observer watch = (o, arg) -> seen.add(BlockManager.getInstance().getCurrentTime());
		BlockManager.getInstance().addTimeObserver(watch);
		// With the stop time at 2000 and a seek to 500 from a player paused at 3000, the span
		// 500–2000 must play and halt at exactly 2000.
		VideoPlayer.getInstance().setStopTime(2000);
		new SeekThread(500, 0).start();
		Thread.sleep(300);
		// Gives playback 300 ms to start, then polls up to 10 s for it to stop.
		for (int i = 0; i < 100 && VideoPlayer.getInstance().isPlaying(); i++) {
			Thread.sleep(100);
		}
		BlockManager.getInstance().removeTimeObserver(watch);
		assertFalse(VideoPlayer.getInstance().isPlaying());
		assertEquals(2000, BlockManager.getInstance().getCurrentTime());
		assertTrue(seen.stream().anyMatch(t -> t > 500 && t < 2000), "times seen " + seen);
	}

	@Test
	void aFileThatIsNotMediaIsRefused() throws Exception {
		// Files.writeString returns the path, so the file is written and turned into a File in one
		// step.
		File text = Files.writeString(dir.resolve("notes.txt"), "not a video").toFile();
		SwingUtilities.invokeAndWait(() -> DaltaNix.openMedia(text, true, true));
		// The empty task runs after anything openMedia queued on the event thread, so the windows
		// are checked only after that.
		SwingUtilities.invokeAndWait(() -> { });
		assertSame(source, ProjectState.getInstance().getMediaSource());
		boolean shown = false;
		for (Window w : Window.getWindows()) {
			// |= keeps a true found in any window; each showing window is searched for the
			// message.
			shown |= w.isShowing() && says(w, Messages.fileNotSupported);
		}
		assertTrue(shown);
	}

	/**
	 * Depth-first search for a JLabel whose text contains the message; labels with null text are
	 * skipped.
	 */
	private static boolean says(Container c, String message) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getText() != null && ((JLabel) child).getText().contains(message)
					|| child instanceof Container && says((Container) child, message)) {
				return true;
			}
		}
		return false;
	}
}
