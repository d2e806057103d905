/*
 * Paints a round dial whose filled arc and centered text show a long angle in degrees, with an
 * inner disc drawn once per full turn, up to five. When draggable, the listener classes write
 * press and drag coordinates and dragDelta into the package-private fields; the shown value is
 * always angle plus dragDelta, so a drag in progress is previewed before release folds it in.
 */
package app.ui3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.ui2.Palette;
import fonts.Fonts;

public final class DialView extends JComponent {
	// ----FIELDS----
	long angle = 0;
	private boolean showText = true;
	boolean dirty = false;
	
	private int margin = 5;
	private int colorMode = 1;
	private String suffix = "";
	
	private final Color colorBlue = new Color(0x35, 0x99, 0xDA, 0x50);
	private final Color colorRed = new Color(0xFF, 0x3C, 0x28, 0x5A);
	private final Color colorGreen = new Color(0x28, 0xF0, 0x00, 0x64);
	
	int pressX;
	int pressY;
	int dragX;
	int dragY;
	int dragDelta = 0;
	
	// ----CONSTRUCTOR----
	public DialView(boolean draggable) {
		if (draggable) {
			addMouseListener(new DialMouseListener(this));
			addMouseMotionListener(new DialDragListener(this));
		}
	}
	
	// ----PUBLIC METHODS----
	public final void setAngle(long t) {
		angle = t;
		// invokeLater runs the repaint on the event dispatch thread, so the angle can be set from
		// other threads.
		SwingUtilities.invokeLater(new RepaintTask(this));
	}
	
	public final long getAngle() {
		// Includes an uncommitted drag, so a read during a drag returns the previewed value.
		return angle + dragDelta;
	}
	
	public final void resetDirty(boolean down) {
		dirty = false;
	}
	
	public final void setColorMode(int mode) {
		colorMode = mode;
	}
	
	public final void setShowText(boolean mode) {
		showText = mode;
	}
	
	public final void setSuffix(String symbol) {
		suffix = symbol;
	}
	
	// ----OVERRIDE METHODS----
	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2d.setColor(Palette.dialBackground);
		g2d.fillOval(margin, margin, getWidth() - (margin << 1), getHeight()
				- (margin << 1));
		
		switch (colorMode) {
		case 1:
			g2d.setColor(colorBlue);
			break;
		case 2:
			g2d.setColor(colorRed);
			break;
		case 3:
			g2d.setColor(colorGreen);
			break;
		}
		
		long laps;
		// Counts whole turns in either direction, capped at five: 800 gives 2, -400 gives 1.
		if ((laps = Math.abs(angle + dragDelta) / 360) >= 5) {
			laps = 5;
		}
		if (laps >= 1) {
			for (int i = 0; i < laps; ++i) {
				// The fill colors are translucent, so each repeat of the same disc deepens its
				// shade rather than drawing a new shape.
				g2d.fillOval(margin * 3, margin * 3, getWidth() - margin * 6,
						getHeight() - margin * 6);
			}
		}
		
		// The arc starts at 12 o'clock and the negated extent runs clockwise for positive angles,
		// so 450 draws a quarter arc clockwise and -90 a quarter counterclockwise.
		g2d.fillArc(margin, margin, getWidth() - (margin << 1), getHeight()
				- (margin << 1), 90, (int) -((angle + dragDelta) % 360));
		
		if (showText) {
			String t = (angle + dragDelta) + suffix;
			g2d.setColor(Palette.textColor);
			g2d.setFont(Fonts.valueFont);
			Rectangle2D area = g2d.getFontMetrics().getStringBounds(t, g2d);
			g2d.drawString(t, (int) ((getWidth() - area.getWidth()) / 2.0) + 1,
					(getHeight() / 2) + 13);
		}
		
		// Disposes the copy, not the Graphics that Swing passed in.
		g2d.dispose();
	}
}
