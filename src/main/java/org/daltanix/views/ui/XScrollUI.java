/*
 * Draws scroll bars flat. The arrow buttons are made zero-size, so the track takes the bar's full
 * length. The track is filled with the background colour, and the thumb is drawn as a rounded bar
 * that gets lighter while it is dragged or under the pointer.
 */
package org.daltanix.views.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

import app.ui2.Palette;

/**
 * A flat scroll bar in the theme colours: no arrow buttons, a rounded thumb on a plain track.
 */
public class XScrollUI extends BasicScrollBarUI {

	@Override
	protected JButton createDecreaseButton(int orientation) {
		return createEmptyButton();
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		return createEmptyButton();
	}

	/**
	 * All three sizes are 0x0, so no layout manager gives the button any room.
	 */
	private static JButton createEmptyButton() {
		final JButton button = new JButton();
		button.setPreferredSize(new Dimension(0, 0));
		button.setMinimumSize(new Dimension(0, 0));
		button.setMaximumSize(new Dimension(0, 0));
		return button;
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		g.setColor(Palette.background);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		// An empty or disabled thumb is not drawn, so only the plain track shows.
		if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
			return;
		}
		// Draws on a copy, so the antialiasing hint does not carry over to later painting.
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(isDragging || isThumbRollover() ? Palette.light : Palette.hover);
		// Insets the thumb by 2 px on every side with 6 px corners; a 12x80 thumb is drawn 8x76.
		g2.fillRoundRect(thumbBounds.x + 2, thumbBounds.y + 2, thumbBounds.width - 4, thumbBounds.height - 4, 6, 6);
		g2.dispose();
	}
}
