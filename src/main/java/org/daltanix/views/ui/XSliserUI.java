/*
 * Paints sliders flat. The track is a 3 px line along the slider's middle, accent-coloured from
 * the minimum end to the thumb's centre and field-coloured beyond it. The thumb is a circle sized
 * to fit thumbRect, and no focus ring is drawn.
 */
package org.daltanix.views.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

import app.ui2.Palette;

/**
 * A flat slider in the theme colours: a thin track, filled up to a round thumb.
 */
public class XSliserUI extends BasicSliderUI {

	public XSliserUI(JSlider slider) {
		super(slider);
	}

	@Override
	public void paintTrack(Graphics g) {
		final Rectangle t = trackRect;
		final boolean horizontal = slider.getOrientation() == JSlider.HORIZONTAL;
		// The thumb's centre along the track, where the accent fill ends.
		final int pos = horizontal ? thumbRect.x + thumbRect.width / 2 : thumbRect.y + thumbRect.height / 2;
		if (horizontal) {
			// Minus 1 centres the 3 px line; a track at y 10 with height 20 puts the line at rows
			// 19..21.
			final int y = t.y + t.height / 2 - 1;
			g.setColor(Palette.fieldBackground);
			g.fillRect(t.x, y, t.width, 3);
			g.setColor(Palette.accent);
			// With the track at x 10 and a 10 px thumb at x 50, pos is 55, so the accent part is
			// 45 px wide.
			g.fillRect(t.x, y, pos - t.x, 3);
		} else {
			final int x = t.x + t.width / 2 - 1;
			g.setColor(Palette.fieldBackground);
			g.fillRect(x, t.y, 3, t.height);
			g.setColor(Palette.accent);
			// Vertically the fill runs from the thumb's centre down to the track's bottom end.
			g.fillRect(x, pos, 3, t.y + t.height - pos);
		}
	}

	@Override
	public void paintThumb(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The circle is 2 px smaller than thumbRect's shorter side and is centred in it.
		final int d = Math.min(thumbRect.width, thumbRect.height) - 2;
		g2.setColor(slider.isEnabled() ? Palette.foreground : Palette.light);
		g2.fillOval(thumbRect.x + (thumbRect.width - d) / 2, thumbRect.y + (thumbRect.height - d) / 2, d, d);
		g2.dispose();
	}

	@Override
	public void paintFocus(Graphics g) {
		// no focus ring: the slider never takes focus
	}
}
