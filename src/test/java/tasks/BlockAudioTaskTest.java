/*
 * Checks that BlockAudioTask cuts a block's span out of a generated tone, calls its completion
 * callback, and appends a waveform trailer after the WAV data.
 */
package tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.TimelineBlock;
import shading.ColorMapper;

class BlockAudioTaskTest {

	@Test
	void cutsTheBlockSpanFromTheMediaWithAWaveformTrailer(@TempDir File dir) throws Exception {
		File media = new File(dir, "tone.wav");
		// ffmpeg's lavfi source synthesises a 3 s, 440 Hz sine; an exit code of 0 is required
		// before the task can read it.
		assertEquals(0, new ProcessBuilder(ColorMapper.getFfmpegPath(), "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
				"-y", media.getAbsolutePath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
		ProjectState.getInstance().setMediaSource(new MediaSource(media));
		TimelineBlock block = new TimelineBlock("a");
		block.startTime = 500;
		block.endTime = 1500;
		boolean[] done = new boolean[1];
		new BlockAudioTask(block, () -> done[0] = true).run();
		// The media source lives in a singleton, so it is cleared so later tests do not see it.
		ProjectState.getInstance().setMediaSource(null);

		assertTrue(done[0]);
		// 1500 − 500 = 1000 ms of audio.
		assertEquals(1000, block.getAudioLength());
		try (RandomAccessFile wav = new RandomAccessFile(block.wavFile(true), "r")) {
			// Skips the 44-byte WAV header and the data chunk to land on the trailer.
			wav.seek(44 + ColorMapper.readDataLength(wav));
			assertEquals(1666666661, wav.readInt());
			// the rate byte, then one peak per 50 ms (the tone is at an eighth of full scale)
			assertEquals(21, wav.readInt());
			assertEquals(20, wav.readByte());
			assertEquals(15, wav.readByte());
		}
		// Removes the cut file so repeated runs start clean.
		block.wavFile(true).delete();
	}
}
