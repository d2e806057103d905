/*
 * Checks that turning the dial's value text off and back on changes what is painted, by comparing
 * the raw pixels of two renders.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DialViewTest {

	private static int[] paint(DialView dial) {
		// Paints into an 80×80 ARGB image without showing the dial and returns every pixel in row
		// order.
		BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		dial.paint(g);
		g.dispose();
		return image.getRGB(0, 0, 80, 80, null, 0, 80);
	}

	@Test
	void valueTextHiddenWithSetShowTextComesBackWhenShownAgain() {
		DialView dial = new DialView(false);
		dial.setSize(80, 80);
		dial.setAngle(120);
		dial.setShowText(false);
		int[] hidden = paint(dial);
		dial.setShowText(true);
		// Only inequality is checked, so any pixel that differs passes.
		assertFalse(Arrays.equals(hidden, paint(dial)));
	}
}
