package spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import render.SpectrogramRenderer;
import wave.WaveformBuilder;

class SpectrogramBuilderTest {

	@Test
	void toneLightsItsOwnBand() throws Exception {
		// A 1000 Hz tone decoded as SpectrogramThread decodes the media, then built and drawn as it does.
		Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=1000:sample_rate=44100:duration=2",
				"-acodec", "pcm_s8", "-ac", "1", "-ar", "8000", "-af", "aresample=async=1000,dynaudnorm=f=600:g=5:p=1,equalizer=f=5000:width_type=h:width=1000:g=10",
				"-fflags", "+bitexact", "-f", "s8", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		WaveformBuilder waveform = new WaveformBuilder();
		waveform.load(p.getInputStream(), 2000, (short) 8000, true);
		SpectrogramBuilder spectrogram = new SpectrogramBuilder(waveform, 512, 8);
		waveform.release();
		float[][] data = spectrogram.getSpectrogram();
		assertEquals((16000 - 512) / 64 + 1, data.length);
		BufferedImage img = new BufferedImage(data.length, data[0].length, BufferedImage.TYPE_INT_ARGB);
		assertTrue(new SpectrogramRenderer().render(img, data));

		// 1000 Hz is bin 1000 * 512 / 8000 = 64, drawn 64 rows above the bottom.
		int brightest = -1;
		long best = -1, total = 0;
		for (int y = 0; y < img.getHeight(); y++) {
			long sum = 0;
			for (int x = 0; x < img.getWidth(); x++) {
				sum += img.getRGB(x, y) & 0xff;
			}
			total += sum;
			if (sum > best) {
				best = sum;
				brightest = y;
			}
		}
		assertEquals(255 - 64, brightest, 1);
		assertTrue(best > 200L * img.getWidth() && best * 20 > total, "band " + best + " of " + total);
	}
}
