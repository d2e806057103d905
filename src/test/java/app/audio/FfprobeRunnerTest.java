/*
 * Checks what FfprobeRunner reads into a MediaSource. A 320x240, 25 fps clip with audio is
 * re-muxed with rotate=90 metadata and must come back with its duration, size, rate, rotation and
 * both streams. A video-less WAV must report a zero resolution and no video.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Path;

import org.daltanix.main.MediaSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FfprobeRunnerTest {

	/**
	 * The arguments go after "-v error", and the output path is appended last.
	 */
	private static File make(File file, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = "ffmpeg";
		cmd[1] = "-v";
		cmd[2] = "error";
		System.arraycopy(args, 0, cmd, 3, args.length);
		cmd[cmd.length - 1] = file.getPath();
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
		return file;
	}

	@Test
	void probeFillsTheMediaSource(@TempDir Path dir) throws Exception {
		File plain = make(dir.resolve("plain.mp4").toFile(), "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine",
				"-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
		// Stream copy changes only the rotation metadata, not the encoded frames.
		File rotated = make(dir.resolve("rotated.mp4").toFile(), "-i", plain.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=90");
		MediaSource video = new MediaSource(rotated);
		FfprobeRunner.apply(video, FfprobeRunner.probe(rotated, true));
		// The duration is in milliseconds.
		assertEquals(1000, video.getDuration());
		assertEquals(new Dimension(320, 240), video.getResolution());
		assertEquals(25f, video.getFrameRate());
		// The absolute value accepts either 90 or -90.
		assertEquals(90, Math.abs(video.getRotation()));
		assertTrue(video.hasAudio() && video.hasVideo());

		// Audio only: the resolution still arrives, so nothing waits for it forever.
		File wav = make(dir.resolve("sound.wav").toFile(), "-f", "lavfi", "-i", "sine", "-t", "2");
		MediaSource sound = new MediaSource(wav);
		FfprobeRunner.apply(sound, FfprobeRunner.probe(wav, true));
		assertEquals(2000, sound.getDuration());
		assertEquals(new Dimension(0, 0), sound.getResolution());
		assertFalse(sound.hasVideo());
	}
}
