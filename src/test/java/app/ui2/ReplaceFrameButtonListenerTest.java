/*
 * Starts the whole application once, opens an ffmpeg-made clip whose pictures stop after 4 s and
 * return just before its 20 s end, then reaches a ParameterDialog through F7 on a selected block.
 * The dialog must first hold a 320x240 frame from the playing video. Pressing replace while paused
 * must swap in a new image. A replace after seeking into the picture-less stretch and back must
 * leave the image object untouched. The frame arrives asynchronously, so the dialog and its image
 * are found by polling.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static shading.ExportFixture.block;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.VideoPlayer;
import org.daltanix.main.VideoPrepareThread;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.BlockManager;

/** F7 opens the block's window over the player's frame; its replace-frame button takes the frame anew. */
class ReplaceFrameButtonListenerTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void importClip() throws Exception {
		// 20 s of sound; 320x240 pictures for the first 4 s, then a lone one at 19.96 s
		File clip = dir.resolve("gap.mkv").toFile();
		// ffmpeg must be on the path, and a non-zero exit fails the setup. The select filter keeps
		// frames with t below 4 or at least 19.9, and vfr timing keeps the gap rather than filling
		// it with repeated frames.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i",
				"aevalsrc=0.5*sin(2*PI*440*t):s=48000", "-t", "20", "-vf", "select=lt(t\\,4)+gte(t\\,19.9)", "-fps_mode", "vfr",
				"-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "pcm_s16le", clip.getPath()).inheritIO().start().waitFor());
		// Starts the application only when no main window exists yet, so a run that already
		// started it reuses it.
		if (DaltaNix.mainWindow == null) {
			DaltaNix.main(new String[0]);
		}
		// Polls for at most 600 × 100 ms = 60 s for the player, then carries on whether or not it
		// became ready.
		for (int i = 0; i < 600 && !VideoPlayer.getInstance().isReady(); i++) {
			Thread.sleep(100);
		}
		// The media is opened on the event thread, and each VideoPrepareThread then alive is
		// joined for up to 60 s, so preparation is over before any test runs.
		SwingUtilities.invokeAndWait(() -> DaltaNix.openMedia(clip, true, true));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof VideoPrepareThread) {
				t.join(60000);
			}
		}
	}

	/**
	 * Runs the listener on the event thread and fails if that takes over 10 s, so a grab that
	 * blocks ends the test instead of hanging the run.
	 */
	private static void replaceFrame(ParameterDialog dialog) {
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> SwingUtilities.invokeAndWait(() -> new ReplaceFrameButtonListener(dialog).actionPerformed(null)));
	}

	@Test
	void f7AndReplaceTakeThePlayersFrameAndOneVlcCannotGrabLeavesTheOldBackground() throws Exception {
		// Playback runs for a second so the player has a moving frame to hand over.
		DaltaNix.togglePlayback();
		Thread.sleep(1000);
		TimelinePane pane = TimelinePane.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			pane.selectedTracks.clear();
			pane.selectedTracks.add(block("line", 1000, 3000, 1));
		});
		// Queued rather than waited on, so the test thread can keep polling while the event thread
		// handles F7.
		SwingUtilities.invokeLater(() -> pane.handleKey(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED)));
		ParameterDialog dialog = null;
		// Polls up to 100 × 100 ms = 10 s for a showing ParameterDialog that has an image; if none
		// appears, dialog stays null and the first check below throws.
		for (int i = 0; i < 100 && (dialog == null || dialog.image == null); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof ParameterDialog && w.isShowing()) {
					dialog = (ParameterDialog) w;
				}
			}
		}
		try {
			// the playing video's frame
			assertNotNull(dialog.image);
			assertEquals(320, dialog.imageWidth);
			assertEquals(240, dialog.imageHeight);
			BufferedImage playing = dialog.image;
			// the paused video's frame
			DaltaNix.togglePlayback();
			Thread.sleep(500);
			replaceFrame(dialog);
			// Identity rather than equality: the pause must have put a different BufferedImage
			// into the dialog.
			assertNotSame(playing, dialog.image);
			assertEquals(320, dialog.image.getWidth());
			// Back from the lone late picture, the paused player has no frame to give until it plays.
			BufferedImage paused = dialog.image;
			BlockManager.getInstance().seek(10000);
			Thread.sleep(1000);
			BlockManager.getInstance().seek(1000);
			Thread.sleep(1000);
			replaceFrame(dialog);
			// assertSame checks that the image field was not reassigned at all.
			assertSame(paused, dialog.image);
		} finally {
			// Cleanup is queued on the event thread and not waited for, and it runs even when an
			// assertion above failed.
			SwingUtilities.invokeLater(dialog::dispose);
			SwingUtilities.invokeLater(() -> {
				pane.selectedTracks.clear();
				BlockManager.getInstance().clearAll();
			});
		}
	}
}
