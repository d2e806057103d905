package spectrum;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;
import wave.WaveformBuilder;

/**
 * Short-time Fourier transform of the waveform samples: Hamming windows of fftSize samples, a new
 * one every fftSize / overlap samples. Built in the constructor, so the waveform can be released
 * right after.
 */
public final class SpectrogramBuilder {
	private float[][] data;

	public SpectrogramBuilder(WaveformBuilder waveform, int fftSize, int overlap) {
		byte[] s = waveform.getSamples();
		int hop = fftSize / overlap, frames = s == null || s.length < fftSize ? 0 : (s.length - fftSize) / hop + 1;
		if (frames == 0) {
			return;
		}
		double[] window = new double[fftSize], frame = new double[fftSize];
		for (int i = 0; i < fftSize; i++) {
			window[i] = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (fftSize - 1));
		}
		FastFourierTransformer fft = new FastFourierTransformer(DftNormalization.STANDARD);
		data = new float[frames][fftSize / 2];
		double max = 0;
		for (int f = 0; f < frames; f++) {
			for (int i = 0; i < fftSize; i++) {
				frame[i] = s[f * hop + i] / 128.0 * window[i];
			}
			Complex[] c = fft.transform(frame, TransformType.FORWARD);
			for (int b = 0; b < fftSize / 2; b++) {
				max = Math.max(max, data[f][b] = (float) c[b].abs());
			}
		}
		// Magnitudes become 0..1 on a log scale: the loudest bin is 1, 60 dB below it and less is 0.
		for (float[] bins : data) {
			for (int b = 0; b < bins.length; b++) {
				bins[b] = max == 0 ? 0 : (float) Math.max(0, 1 + Math.log10(bins[b] / max) / 3);
			}
		}
	}

	/**
	 * [frame][bin], bin b at b * rate / fftSize Hz; null when the audio is shorter than one window.
	 */
	public final float[][] getSpectrogram() {
		return data;
	}

	public final void dispose() {
		data = null;
	}
}
