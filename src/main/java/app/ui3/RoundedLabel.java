/*
 * Fills a rounded rectangle in the info background color, then paints the label's text over it.
 */
package app.ui3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

import app.ui2.Palette;

/**
 * label avec un fond arrondi
 */
final class RoundedLabel extends JLabel {
	@Override
	protected final void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Palette.infoBackground);
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 15, 15);
		// Comes after the fill so the text lands on top of the rounded shape.
		super.paintComponent(g);
	}
}
