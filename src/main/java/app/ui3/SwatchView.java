package app.ui3;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

import app.ui2.Palette;
import fonts.Fonts;
import app.style.LegendEntry;
import shading.ColorMapper;

/**
 * Preview of a legend entry.
 */
public class SwatchView extends JComponent {
	private LegendEntry item = null;
	
	/**
	 * Default preferred size.
	 */
	private static final Dimension DEFAULT_SIZE = new Dimension(200, 40);
	
	/**
	 * Whether to display additional information about the selected legend
	 * entry, as well as indicate selection.
	 */
	private boolean highlighted = false;
	
	/**
	 * Create a new <code>SwatchView</code> with default size.
	 */
	public SwatchView() {
		setPreferredSize(DEFAULT_SIZE);
	}
	
	/**
	 * Custom paint code for this <code>SwatchView</code> instance.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent runs first so a background is drawn when the component is opaque
		// before the custom layers.
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		// if highlighted, render different background
		if (highlighted) {
			// The highlighted background paints the full row and then a square of side getHeight()
			// on the left behind the swatch.
			g2d.setColor(Palette.hover);
			g2d.fillRect(0, 0, getWidth(), getHeight());
			g2d.setColor(Palette.light);
			g2d.fillRect(0, 0, getHeight(), getHeight());
		}
		
		if (item == null)
			return;		// stop if we haven't been assigned an item
		
		// draw shadow of the legend swatch
		g2d.setColor(ColorMapper.toColor(item.getShadowColor()));
		// Shape 3 draws square swatches; any other shape value is drawn as a circle.
		if (item.getShape() == 3)
			g2d.fillRect(13, 13, getHeight() - 20,
					getHeight() - 20);
		else
			g2d.fillOval(13, 13, getHeight() - 20,
					getHeight() - 20);
		
		// draw entry colors
		g2d.setColor(ColorMapper.toColor(item.getBorderColor()));
		// The offsets form layers within the left square: shadow at 13, border at 10, fill at 12
		// inset by 4, so each layer shows around the next one.
		if (item.getShape() == 3)
			g2d.fillRect(10, 10, getHeight() - 20 + 1,
					getHeight() - 20 + 1);
		else {
			// This stroke setting persists on the Graphics for the rest of this paint call.
			g2d.setStroke(new BasicStroke(2f));
			g2d.drawOval(10, 10, getHeight() - 20,
					getHeight() - 20);
		}
		g2d.setColor(ColorMapper.toColor(item.getFillColor()));
		g2d.fillOval(12, 12, getHeight() - 20 - 4,
				getHeight() - 20 - 4);
		
		// draw primary label
		g2d.setFont(Fonts.title);
		g2d.setColor(Palette.primaryText);
		// Text starts 5 pixels right of the swatch square; the baseline sits near the vertical
		// middle.
		g2d.drawString(item.getName(), getHeight() + 5,
				getHeight() / 2 + 5);
		
		// if highlighted, draw size and style
		if (highlighted) {
			g2d.setFont(Fonts.regular);
			g2d.setColor(Palette.secondaryText);
			// The detail line sits at the bottom, one pixel above the edge, below the name.
			g2d.drawString(String.format("%d pt,%s",
					item.getSize(), Fonts.styleName(item.getStyle())),
					getHeight() + 5,
					getHeight() - 1);
		}
	}
	
	/**
	 * Set the item (legend entry) that this <code>SwatchView</code> should
	 * represent.
	 * 
	 * @param item - the legend entry
	 */
	public final void setItem(LegendEntry item) {
		// No repaint is triggered; callers must repaint to show the new item.
		this.item = item;
	}
	
	/**
	 * Mark this <code>SwatchView</code> as highlighted or deselected,
	 * and stipulate whether this <code>SwatchView</code> should render with
	 * a highlighted background and size label.
	 * 
	 * @param highlighted - whether this <code>SwatchView</code> should use the
	 *        standard or paint highlighted
	 */
	public final void setHighlighted(boolean highlighted) {
		// No repaint is triggered here either.
		this.highlighted = highlighted;
	}
	
}
