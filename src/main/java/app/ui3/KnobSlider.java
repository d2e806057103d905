package app.ui3;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import app.ui2.Palette;
import fonts.Fonts;

/**
 * A small rotary knob. Dragging up raises the value and dragging down lowers it; a double click
 * puts the default value back. The knob's own drag listener is registered first, so listeners
 * added by the caller already read the new value during the same drag.
 */
public class KnobSlider extends JComponent {
	/** Pixels of vertical drag that sweep the whole range. */
	static final int DRAG_RANGE = 100;
	/** The arc runs 270 degrees clockwise from the lower left. */
	private static final int START_ANGLE = 225;
	private static final int SWEEP = 270;

	private int minimum = 0;
	private int maximum = 100;
	private int value = 0;
	private int defaultValue = 0;
	private int labelValue = 0;
	private boolean labelVisible = true;
	private int strokeWidth = 3;

	public KnobSlider() {
		super();
		final KnobDragListener drag = new KnobDragListener(this);
		addMouseListener(drag);
		addMouseMotionListener(drag);
	}

	public final void setMinimum(int minimum) {
		// The current value is not re-clamped here; the bounds apply at the next setValue.
		this.minimum = minimum;
		repaint();
	}

	public final void setMaximum(int maximum) {
		this.maximum = maximum;
		repaint();
	}

	public final int getMinimum() {
		return minimum;
	}

	public final int getMaximum() {
		return maximum;
	}

	/** Sets the value, kept within minimum..maximum. */
	public final void setValue(int value) {
		// If minimum exceeds maximum, the result is minimum. For example, min 10, max 5 and value
		// 7 give max(10, min(5, 7)) = 10.
		this.value = Math.max(minimum, Math.min(maximum, value));
		repaint();
	}

	public final int getValue() {
		return value;
	}

	/** The value a double click puts back. */
	public final void setDefaultValue(int defaultValue) {
		// Not clamped here; setValue clamps it when a double click applies it.
		this.defaultValue = defaultValue;
	}

	final int getDefaultValue() {
		return defaultValue;
	}

	/** The number shown in the middle of the knob when the label is visible. */
	public final void setLabelValue(int labelValue) {
		this.labelValue = labelValue;
		repaint();
	}

	public final int getLabelValue() {
		return labelValue;
	}

	public final void setLabelVisible(boolean labelVisible) {
		this.labelVisible = labelVisible;
		repaint();
	}

	public final void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// The margin is half the stroke plus one, so round caps stay inside the component. A width
		// of 3 gives m = 2 and d = min(w, h) - 4.
		final int m = strokeWidth / 2 + 1;
		final int d = Math.min(getWidth(), getHeight()) - 2 * m;
		g2.setColor(Palette.fieldBackground);
		// Java2D angles run counter-clockwise, so the negative sweep draws clockwise. This is the
		// full background track.
		g2.drawArc(m, m, d, d, START_ANGLE, -SWEEP);
		// An empty or inverted range draws no value arc, which also avoids dividing by zero.
		final float part = maximum > minimum ? (value - minimum) / (float) (maximum - minimum) : 0f;
		g2.setColor(Palette.accent);
		// Value 50 in 0..100 gives part 0.5, an arc of 135 degrees.
		g2.drawArc(m, m, d, d, START_ANGLE, -Math.round(SWEEP * part));
		if (labelVisible) {
			final String t = String.valueOf(labelValue);
			g2.setFont(Fonts.small);
			g2.setColor(Palette.foreground);
			final Rectangle2D r = g2.getFontMetrics().getStringBounds(t, g2);
			// Centres the text: the baseline sits half the text height below the middle, then 2 px
			// up.
			g2.drawString(t, (int) ((getWidth() - r.getWidth()) / 2), (int) ((getHeight() + r.getHeight()) / 2) - 2);
		}
		g2.dispose();
	}
}
