/*
 * Panel that paints a rounded rectangle in the info background color behind its contents.
 */
package app.ui3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import app.ui2.Palette;

/**
 * panel avec un fond arrondi
 */
final class RoundedPanel extends JPanel {
	
	
	@Override
	protected final void paintComponent(final Graphics g) {
		final Graphics2D g2=(Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Palette.infoBackground);
		g2.fillRoundRect(0,0,getWidth()-1,getHeight()-1,15,15);
		// With the panel non-opaque, as ComponentFactory makes it, this call leaves the rounded
		// fill showing.
		super.paintComponent(g);
	}

}
