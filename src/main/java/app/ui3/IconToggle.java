package app.ui3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import app.ui2.Palette;
import fonts.Fonts;

/**
 * A glyph button: a <code>JLabel</code> showing one glyph that reacts to the mouse. A toggleable
 * one also shows an on/off state; the callers' listeners set that state (it has three names:
 * selected, checked and active), a click alone does not change it.
 */
public class IconToggle extends JLabel {
	private boolean toggleable = false;
	/** The on/off state, shown only when toggleable. */
	private boolean checked = false;
	/** A flat button draws no frame of its own. */
	private boolean flat = true;
	/** Set by the hover listener while the mouse is over the button. */
	boolean hovered = false;

	/**
	 * @param glyph the glyph shown
	 * @param iconFont whether the glyph is taken from the icon font (otherwise the regular font)
	 */
	public IconToggle(String glyph, boolean iconFont) {
		super(glyph, SwingConstants.CENTER);
		setFont(iconFont ? Fonts.iconFont : Fonts.regular);
		setForeground(Palette.foreground);
		addMouseListener(new IconHoverListener(this));
	}

	public final void setToggleable(boolean toggleable) {
		this.toggleable = toggleable;
		repaint();
	}

	public final void setFlat(boolean flat) {
		this.flat = flat;
		repaint();
	}

	/** Empty space left and right (horizontal) and above and below (vertical) the glyph. */
	public final void setMargins(int horizontal, int vertical) {
		setBorder(new EmptyBorder(vertical, horizontal, vertical, horizontal));
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
		repaint();
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setSelected(boolean selected) {
		setChecked(selected);
	}

	public final void setActive(boolean active) {
		setChecked(active);
	}

	public final boolean isActive() {
		return checked;
	}

	public final void setGlyph(String glyph) {
		setText(glyph);
	}

	/**
	 * This overloads JLabel.setIcon(Icon) with a String glyph; the Icon version stays available.
	 */
	public final void setIcon(String glyph) {
		setText(glyph);
	}

	@Override
	protected void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Checked alone draws nothing on a button that is not toggleable.
		final boolean on = toggleable && checked;
		if (on || hovered || !flat) {
			// Checked wins over hover, and hover wins over the plain fill. The plain fill shows
			// only on a non-flat button.
			g2.setColor(on ? Palette.accent : hovered ? Palette.hover : Palette.fieldFill);
			// One pixel less in width and height keeps the right and bottom edges inside the
			// component; 6 is the corner arc size.
			g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 6, 6);
		}
		if (!flat) {
			g2.setColor(Palette.border);
			g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 6, 6);
		}
		// The copy is disposed so its antialiasing hint does not carry over to g.
		g2.dispose();
		// The glyph is painted last, over the fill.
		super.paintComponent(g);
	}
}
