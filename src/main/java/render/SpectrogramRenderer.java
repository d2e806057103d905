package render;

import java.awt.image.BufferedImage;

/**
 * Draws spectrogram values (0..1) as 8-bit grey: one column per frame, the lowest bin at the
 * bottom.
 */
public final class SpectrogramRenderer {

	public final boolean render(BufferedImage img, float[][] data) {
		if (img == null || data == null) {
			return false;
		}
		// Drawn only where the image and the data overlap; the first column's length sets the bin
		// count.
		int w = Math.min(img.getWidth(), data.length), h = Math.min(img.getHeight(), data[0].length);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// 0..1 maps to 0..255, so 0.5 becomes 128.
				int g = Math.round(data[x][y] * 255);
				// Flipped so that bin 0 is the bottom row; alpha is always opaque.
				img.setRGB(x, h - 1 - y, 0xff000000 | g << 16 | g << 8 | g);
			}
		}
		return true;
	}
}
