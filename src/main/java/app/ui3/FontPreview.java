package app.ui3;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

import fonts.Fonts;
import text.Strings;
import app.ui2.Palette;

public class FontPreview extends JComponent {
	/** the name of the font face */
	private String fontName = "Arial";
	private Font font = null;
	private boolean showGlyphCount = false;
	private static final Dimension DEFAULT_SIZE = new Dimension(200, 45);

	/**
	 * default constructor
	 */
	public FontPreview() {
		super();
		setPreferredSize(DEFAULT_SIZE);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle clip = g2d.getClipBounds();
		// The shown name is worked out on every paint; a null name is shown as "No name".
		String shownName;
		if (fontName == null) {
			shownName = "No name";
		} else {
			// Only the shown text takes the display name; getName returns the name given to setName.
			shownName = Fonts.displayName(fontName);
		}
		// At 35px or less only the name is drawn, with no preview box, glyph count or script dots.
		if (this.getHeight() <= 35) {
			// no font preview but just readable name
			g2d.setFont(Fonts.regular);
			g2d.setColor(Palette.text);
			g2d.drawString(shownName, 5, (this.getHeight() / 2) + 7);
			return;
		}
		// do glyph count
		if (showGlyphCount) {
			// bg
			g2d.setColor(Palette.highlightBackground);
			g2d.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
			if (font != null) {
				g2d.setFont(Fonts.small);
				g2d.setColor(Palette.secondaryText);
				g2d.drawString(String.format(Strings.glyphCountFormat, font.getNumGlyphs()), 85, getHeight() - 2);
			}
		}
		// font name
		g2d.setFont(Fonts.regular);
		g2d.setColor(Palette.text);
		g2d.drawString(shownName, 85, (getHeight() / 2) + 5);
		// font preview
		g2d.setColor(Palette.previewBackground);
		// The left 80px box holds the sample; name text and dots begin at x=85, right of it.
		g2d.fillRect(1, 1, 79, getHeight() - 2);
		g2d.setColor(Palette.previewBorder);
		g2d.drawRect(1, 1, 78, getHeight() - 3);
		// drawing the font preview
		g2d.setClip(clip.createIntersection(new Rectangle(1, 1, 78, getHeight() - 3)));
		if (font != null) {

			g2d.setFont(font);
			g2d.drawString("AaBb1234", 2, 19);
			// CJK sample characters
			g2d.drawString("\u5b57\u578b\u306e\uc544\ub984\ub2f5\ub2e4", 2, 38);
		}
		g2d.setClip(clip);
		// Each script the font can fully display adds a 5px dot; a 2px gap is put between dots,
		// which go left to right in the order they pass.
		if (font != null) {
			int xPos = 5;
			// one colored dot for each script the font can display:
			// simplified chinese, traditional chinese, japanese, korean
			if (font.canDisplayUpTo("\u6c49\u8bed\u6587\u5b57") == -1) {
				g2d.setColor(Palette.simplifiedChinese);
				g2d.fillOval(85, 3, 5, 5);
				xPos += 5 + 2;
			}
			if (font.canDisplayUpTo("\u7e41\u9ad4\u5b57") == -1) {
				g2d.setColor(Palette.traditionalChinese);
				g2d.fillOval(xPos + 80, 3, 5, 5);
				xPos += 5 + 2;
			}
			if (font.canDisplayUpTo("\u306e\u30d3\u30b9\u3067\u3059") == -1) {
				g2d.setColor(Palette.japanese);
				g2d.fillOval(xPos + 80, 3, 5, 5);
				xPos += 5 + 2;
			}
			if (font.canDisplayUpTo("\uc544\ub984\ub2f5\ub2e4") == -1) {
				g2d.setColor(Palette.korean);
				g2d.fillOval(xPos + 80, 3, 5, 5);
			}
		}
	}

	/**
	 * get the name
	 * 
	 * @return the name
	 */
	@Override
	public String getName() {
		return fontName;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@Override
	public void setName(String name) {
		fontName = name;
		// Only setName builds the font, at 16pt; until it is called there is no preview, count or
		// dots.
		font = new Font(fontName, Font.PLAIN, 16);
	}

	/**
	 * @param showGlyphCount
	 *            the showGlyphCount to set
	 */
	public final void setShowGlyphCount(boolean showGlyphCount) {
		this.showGlyphCount = showGlyphCount;
	}
}
