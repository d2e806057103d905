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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.BlockManager;

/** F7 opens the block's window over the player's frame; its replace-frame button takes the frame anew. */
class ReplaceFrameButtonListenerTest {

	@TempDir
	static Path dir;

	private ParameterDialog dialog;

	@BeforeAll
	static void importClip() throws Exception {
		// 20 s of sound; 320x240 pictures for the first 4 s, then a lone one at 19.96 s
		File clip = dir.resolve("gap.mkv").toFile();
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i",
				"aevalsrc=0.5*sin(2*PI*440*t):s=48000", "-t", "20", "-vf", "select=lt(t\\,4)+gte(t\\,19.9)", "-fps_mode", "vfr",
				"-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "pcm_s16le", clip.getPath()).inheritIO().start().waitFor());
		if (DaltaNix.mainWindow == null) {
			DaltaNix.main(new String[0]);
		}
		for (int i = 0; i < 600 && !VideoPlayer.getInstance().isReady(); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> DaltaNix.openMedia(clip, true, true));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof VideoPrepareThread) {
				t.join(60000);
			}
		}
	}

	@AfterEach
	void closeAndPause() {
		SwingUtilities.invokeLater(() -> {
			if (dialog != null) {
				dialog.dispose();
			}
			TimelinePane.getInstance().selectedTracks.clear();
			BlockManager.getInstance().clearAll();
		});
		VideoPlayer.getInstance().setPlaying(false);
	}

	/** Plays from 1 s for half a second, then presses F7 on a selected block, playing on or paused. */
	private void pressF7(boolean playing) throws Exception {
		BlockManager.getInstance().seek(1000);
		DaltaNix.togglePlayback();
		Thread.sleep(500);
		if (!playing) {
			DaltaNix.togglePlayback();
			Thread.sleep(500);
		}
		TimelinePane pane = TimelinePane.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			pane.selectedTracks.clear();
			pane.selectedTracks.add(block("line", 1000, 3000, 1));
		});
		SwingUtilities.invokeLater(() -> pane.handleKey(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED)));
		for (int i = 0; i < 100 && (dialog == null || dialog.image == null); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof ParameterDialog && w.isShowing()) {
					dialog = (ParameterDialog) w;
				}
			}
		}
		assertNotNull(dialog.image);
	}

	private void replaceFrame() {
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> SwingUtilities.invokeAndWait(() -> new ReplaceFrameButtonListener(dialog).actionPerformed(null)));
	}

	@Test
	void f7ShowsTheFrameOfThePlayingVideoAndReplaceTakesThatOfThePausedOne() throws Exception {
		pressF7(true);
		assertEquals(320, dialog.imageWidth);
		assertEquals(240, dialog.imageHeight);
		BufferedImage playing = dialog.image;
		DaltaNix.togglePlayback();
		Thread.sleep(500);
		replaceFrame();
		assertNotSame(playing, dialog.image);
		assertEquals(320, dialog.image.getWidth());
	}

	@Test
	void aFrameVlcCannotGrabLeavesTheOldBackgroundAndTheProgramGoesOn() throws Exception {
		pressF7(false);
		BufferedImage old = dialog.image;
		// Back from the lone late picture, the paused player has no frame to give until it plays.
		BlockManager.getInstance().seek(10000);
		Thread.sleep(1000);
		BlockManager.getInstance().seek(1000);
		Thread.sleep(1000);
		replaceFrame();
		assertSame(old, dialog.image);
	}
}
