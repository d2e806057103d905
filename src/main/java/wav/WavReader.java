package wav;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads the samples of a WAV file as floats in -1..1, channels averaged.
 */
public final class WavReader {

	/**
	 * The first rate * seconds samples; a shorter file leaves the rest 0. The file is decoded to
	 * 16-bit PCM at its own rate.
	 */
	public final float[] readSamples(String path, int rate, int seconds) throws IOException, UnsupportedAudioFileException {
		float[] samples = new float[rate * seconds];
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(path))) {
			AudioFormat f = in.getFormat();
			int channels = f.getChannels();
			// The data is converted to signed 16-bit little-endian at the file's own rate and
			// channel count. The rate argument only sizes the array and never resamples.
			byte[] pcm = AudioSystem.getAudioInputStream(new AudioFormat(f.getSampleRate(), 16, channels, true, false), in).readAllBytes();
			// Stops at the array size or at the last whole frame of 2 bytes per channel, for
			// example 4 bytes per stereo frame.
			int n = Math.min(samples.length, pcm.length / (2 * channels));
			for (int i = 0; i < n; i++) {
				float sum = 0;
				for (int c = 0; c < channels; c++) {
					int k = (i * channels + c) * 2;
					// Low byte first. The short cast restores the sign, and dividing by 32768 maps
					// -32768..32767 into -1..1.
					sum += (short) ((pcm[k + 1] << 8) | (pcm[k] & 0xff)) / 32768f;
				}
				samples[i] = sum / channels;
			}
		}
		return samples;
	}
}
