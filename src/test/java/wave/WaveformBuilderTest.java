package wave;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class WaveformBuilderTest {

	@Test
	void toneThenSilenceGivesTheToneLevelThenNothing() throws Exception {
		// s8 mono at 8000 Hz as WaveformThread reads it from ffmpeg: 1 s of a 1 kHz tone of
		// amplitude 100, then 1 s of silence
		byte[] pcm = new byte[16000];
		for (int i = 0; i < 8000; i++) {
			// sin(πi/4) repeats every 8 samples, which is 1 kHz at 8000 Hz, and it reaches 100 at
			// i = 2.
			pcm[i] = (byte) Math.round(100 * Math.sin(Math.PI * i / 4));
		}
		WaveformBuilder waveform = new WaveformBuilder();
		waveform.load(new ByteArrayInputStream(pcm), 500, (short) 8000, true);

		assertEquals(100, waveform.getPeak(0, 1000, false));
		// Even a 10 ms window holds 80 samples, which is ten full periods.
		assertEquals(100, waveform.getPeak(400, 410, false));
		assertEquals(0, waveform.getPeak(1000, 2000, false));
		assertEquals(0, waveform.getPeak(2000, 3000, false));
		// the speech filter halves the largest step between samples: 100 * sin(45 degrees) / 2
		assertEquals(35, waveform.getPeak(0, 1000, true));
		assertEquals(16000, waveform.getSamples().length);

		waveform.release();
		// After release the samples are gone and every peak reads 0.
		assertEquals(0, waveform.getPeak(0, 1000, false));
	}
}
