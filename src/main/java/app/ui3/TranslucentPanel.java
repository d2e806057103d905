package app.ui3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import app.ui2.Palette;

/**
 * A panel painting its own rounded background, see-through when translucent; the corners outside
 * the rounding stay clear, so the window behind (a transparent one on macOS) shows there.
 */
public class TranslucentPanel extends JPanel {
	private int cornerRadius = 0;
	private boolean translucent = false;

	public TranslucentPanel() {
		super();
		// Not opaque, so what lies behind shows in the corners outside the rounding.
		setOpaque(false);
	}

	public final void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		repaint();
	}

	public final void setTranslucent(boolean translucent) {
		this.translucent = translucent;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		final Color c = Palette.panelBackground;
		// An alpha of 220 out of 255 leaves the background about 86% opaque.
		g2.setColor(translucent ? new Color(c.getRed(), c.getGreen(), c.getBlue(), 220) : c);
		// cornerRadius is the arc size; 0 gives square corners.
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius);
		g2.dispose();
	}
}
