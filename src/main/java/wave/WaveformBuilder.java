package wave;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import settings.Project;
import shading.ColorMapper;

/**
 * The media's audio as ffmpeg decodes it for the timeline: mono 8-bit PCM at the waveform rate
 * (6000, 8000 or 12000 Hz). Keeps the samples for the spectrogram and, for every block of 32
 * samples, the loudest level (0..127), plain and after a first-difference filter that favours
 * speech over low rumble. The timeline pane paints from those levels while the audio still loads.
 */
public final class WaveformBuilder {

	private static final int BLOCK = 32;

	private byte[] samples = new byte[0];
	private byte[] peaks = new byte[0];
	private byte[] speech = new byte[0];
	/** Samples read so far; written after the arrays, so a reader that reads it first stays in bounds. */
	private volatile int length;
	private int rate = 1;

	/**
	 * Reads mono 8-bit PCM to the end of the stream and closes it. The duration (ms) only sizes the
	 * first buffer.
	 *
	 * @param signed true for s8 (what ffmpeg writes here), false for u8
	 */
	public final void load(InputStream in, long duration, short rate, boolean signed) throws IOException {
		this.rate = rate;
		// The first buffer holds the expected samples plus one second of slack: 60000 ms at 8000
		// Hz gives 480000 + 8000 = 488000. It holds at least one block and is capped BLOCK under
		// Integer.MAX_VALUE.
		byte[] s = new byte[(int) Math.min(Integer.MAX_VALUE - BLOCK, Math.max(BLOCK, duration * rate / 1000 + rate))];
		// One level per 32 samples, plus one for a partial last block: 488000 / 32 + 1 = 15251.
		byte[] p = new byte[s.length / BLOCK + 1], f = new byte[p.length];
		// The arrays are published before reading starts, so the pane can paint while the audio
		// loads.
		samples = s;
		peaks = p;
		speech = f;
		byte[] buf = new byte[8192];
		int n, prev = 0;
		try (InputStream is = in) {
			while ((n = is.read(buf)) > 0) {
				// Only this thread writes length, so the local copy is current.
				int len = length;
				if (len + n > s.length) {
					// The buffer grows by half plus the chunk, so the chunk always fits. peaks and
					// speech grow with it, so len / BLOCK stays in range.
					s = samples = Arrays.copyOf(s, (int) Math.min(Integer.MAX_VALUE - BLOCK, s.length * 3L / 2 + n));
					p = peaks = Arrays.copyOf(p, s.length / BLOCK + 1);
					f = speech = Arrays.copyOf(f, p.length);
				}
				for (int i = 0; i < n; i++, len++) {
					// u8 is centred on 128: 0 becomes -128 and 255 becomes 127.
					int v = signed ? buf[i] : (buf[i] & 0xff) - 128;
					s[len] = (byte) v;
					int b = len / BLOCK;
					// abs(-128) is 128, which is clipped to 127 to fit a byte.
					p[b] = (byte) Math.max(p[b], Math.min(127, Math.abs(v)));
					// Neighbouring samples differ by -255..255, so half the difference stays
					// within 0..127. prev carries across chunk and block borders.
					f[b] = (byte) Math.max(f[b], Math.abs(v - prev) / 2);
					prev = v;
				}
				// length is published after the chunk's samples and levels are written, so a
				// reader never counts unfilled slots.
				length = len;
			}
		}
		// Only the samples are trimmed; peaks and speech keep their slack.
		samples = Arrays.copyOf(s, length);
	}

	/** Drops the audio; the builder is empty afterwards. */
	public final void release() {
		// length drops to 0 before the arrays are replaced, so a concurrent getPeak reads nothing.
		length = 0;
		samples = peaks = speech = new byte[0];
	}

	/** The signed samples, one per 1/rate second; once load has returned, exactly those read. */
	public final byte[] getSamples() {
		return samples;
	}

	/**
	 * Loudest level 0..127 of the blocks that the span from fromMs to toMs touches (so up to 31
	 * samples on either side count too); speech takes the filtered level. 0 past the audio read.
	 */
	public final int getPeak(long fromMs, long toMs, boolean speech) {
		int n = length;
		byte[] t = speech ? this.speech : peaks;
		// Milliseconds become sample indices: at 8000 Hz, 1000..1001 ms is 8000..8008. b is at
		// least a + 1, so a narrow span still reads a block, and it never passes the samples read.
		int a = (int) Math.max(0, fromMs * rate / 1000), b = (int) Math.min(n, Math.max(a + 1, toMs * rate / 1000));
		int max = 0;
		// The length check guards against the arrays being swapped by release.
		for (int i = a / BLOCK; i <= (b - 1) / BLOCK && i < t.length; i++) {
			max = Math.max(max, t[i]);
		}
		return max;
	}

	/**
	 * Paints one bar per pixel column of the clip between top and top + height, as the knob row
	 * sets it: the wave value scales the level, levels at or under the threshold (dB below full
	 * scale) are left out, louder bars turn further along the hue range, pan draws from the bottom
	 * instead of the middle and freq paints the speech-filtered level.
	 */
	public final void paint(Graphics g, int top, int height) {
		Project project = Project.getInstance();
		Rectangle clip = g.getClipBounds();
		// The threshold is in dB below full scale: 20 dB gives 127 * 0.1 = 12.7, so peaks up to 12
		// are skipped.
		double gate = 127 * Math.pow(10, -project.getThreshold() / 20.0);
		for (int x = clip.x; x < clip.x + clip.width; x++) {
			int peak = getPeak(ColorMapper.toTime(x), ColorMapper.toTime(x + 1), project.isFreqEnabled());
			if (peak <= gate) {
				continue;
			}
			float level = Math.min(1.0F, peak * project.getWaveValue() / 127.0F);
			// Any bar above the gate is at least one pixel high.
			int h = Math.max(1, Math.round(level * height));
			// Hue falls from 0.55 by level * hueRange / 64: level 1 with range 16 gives 0.3.
			// getHSBColor uses only the fraction, so a negative hue wraps around.
			g.setColor(Color.getHSBColor(0.55F - level * project.getHueRange() / 64.0F, 0.6F, 0.85F));
			g.fillRect(x, project.isPanEnabled() ? top + height - h : top + (height - h) / 2, 1, h);
		}
	}
}
