package app.ui2;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import fonts.Fonts;

/**
 * The title in the middle of the main window's title strip; a double click on it maximizes or
 * restores the window.
 */
@SuppressWarnings("serial")
final class TitleBarPanel extends JPanel {
	/**
	 * Not opaque, so the strip's background shows through around the title text.
	 */
	TitleBarPanel() {
		setOpaque(false);
		addMouseListener(new WindowToggleListener(this));
	}

	@Override
	protected final void paintComponent(Graphics g) {
		// The cast assumes the top-level window is a Frame; a null ancestor means the panel is not
		// yet in a window.
		Frame frame = (Frame) SwingUtilities.getWindowAncestor(this);
		if (frame == null || frame.getTitle() == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(Fonts.titleFont);
		g2.setColor(Palette.titleForeground);
		int w = g2.getFontMetrics().stringWidth(frame.getTitle());
		// Centers the text across the panel's width; the baseline sits 5 px below the vertical
		// middle.
		g2.drawString(frame.getTitle(), (getWidth() - w) / 2, getHeight() / 2 + 5);
	}
}
