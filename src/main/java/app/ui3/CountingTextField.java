package app.ui3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

import fonts.Fonts;
import settings.Project;
import app.ui2.Palette;

/** 
 * Text field that displays the character count.
 */
public final class CountingTextField extends JTextField {
	/** espace entre le badge et la bordure droite du champ */
	private int badgeMargin = 3;
	/** largeur du badge en pixels, fixe */
	private int badgeWidth = 30;

	/**
	 * cree un champ avec font et couleurs de notre theme
	 */
	public CountingTextField() {
		setFont(Fonts.regular);
		//retrait de la bordure standart
		setBorder(null);
		//couleur du curseur
		setCaretColor(Palette.caret);
		setForeground(Palette.text);
		setBackground(Palette.background);
	}
	/**
	 * dessine le champ puis peint le badge de compteur par dessus.
	 */
	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		//grey square
		g.setColor(Palette.infoBackground);
		// Badge box flush right: at width 200, width 30 and margin 3, it runs from x=167 to 197,
		// 3px in from top and bottom.
		g.fillRect(getWidth() - badgeWidth - badgeMargin, badgeMargin, badgeWidth, getHeight() - (badgeMargin << 1));
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		//number of char
		if (getText().length() >= Project.current().getMaxCharacters()) {
			g2.setColor(Palette.counterOverLimit);
		} else {
			g2.setColor(Palette.counterNormal);
		}
		g2.setFont(Fonts.counter);
		// The text starts at the badge's left edge, with a fixed +6 to centre it vertically.
		g2.drawString(String.valueOf(getText().length()), getWidth() - badgeWidth, getHeight() / 2
				+ 6);
	}
	/**
	 * fixe la marge entre le badge et la bordure droite.
	 * @param i marge en pixels
	 */
	public final void setBadgeMargin(int i) {
		// There is no repaint here, so the new margin shows on the next paint.
		badgeMargin = i;
	}
}
