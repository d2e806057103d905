package shading;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.ui2.Palette;

/**
 * A soft shadow laid over the top edge of the timeline, under the tool row; it has no mouse
 * listener, so the pointer goes through it to the timeline.
 */
@SuppressWarnings("serial")
public final class Overlay extends JComponent {
	@Override
	protected final void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(new GradientPaint(0, 0, Palette.textShadow, 0, getHeight(), Palette.clearColor));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
