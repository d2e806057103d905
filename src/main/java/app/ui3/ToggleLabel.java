package app.ui3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import app.ui2.Palette;
import fonts.Fonts;

/**
 * <code>JLabel</code>-based checkbox implementation. Simply adds extra space
 * on the left side of the <code>JLabel</code> superclass for the checkbox
 * icon.
 */
public final class ToggleLabel extends JLabel {
	/**
	 * Whether this <code>ToggleLabel</code> is selected.
	 */
	private boolean selected = false;
	
	/**
	 * Create a new <code>ToggleLabel</code> with the provided text.
	 */
	public ToggleLabel(String s) {
		super(s);
		setOpaque(false);
		// The 36-pixel left inset reserves room for the toggle icon drawn in paintBorder, keeping
		// the text clear of it.
		setBorder(new EmptyBorder(0, 36, 0, 0));
		setVerticalAlignment(TOP);
		
		addMouseListener(new ToggleClickListener(this));
	}
	
	/**
	 * Custom paint code for this <code>ToggleLabel</code>.
	 */
	@Override
	protected final void paintBorder(Graphics g) {
		// The icon is drawn in paintBorder rather than paintComponent so it lands in the inset
		// area after the border is painted.
		super.paintBorder(g);
		Graphics2D g2d = (Graphics2D) g;
		
		// paint icon based off of selected state
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setFont(Fonts.toggleIcons);
		// Selected draws one glyph in the foreground colour; unselected draws another in the
		// accent colour.
		if (selected) {
			g2d.setColor(getForeground());
			// The baseline is the label font size plus 5, so the icon tracks the label font rather
			// than the icon font.
			g2d.drawString("\uF205", 1, getFont().getSize() + 5);
		}
		else {
			g2d.setColor(Palette.accent);
			g2d.drawString("\uF204", 1, getFont().getSize() + 5);
		}
	}
	
	/**
	 * @return <code>true</code> if this <code>ToggleLabel</code> is selected,
	 *         <code>false</code> otherwise.
	 */
	public final boolean isSelected() {
		return selected;
	}
	
	/**
	 * Set the selected state of this <code>ToggleLabel</code> to the provided
	 * <code>boolean</code>.
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
		// Repaint is needed because paintBorder reads selected directly; without it the icon would
		// stay stale.
		repaint();
	}
	
}
