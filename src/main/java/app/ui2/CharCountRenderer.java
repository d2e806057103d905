/*
 * Table cell renderer that paints the normal cell, then a 30-pixel badge at the right edge showing
 * the length of the cell text, coloured by whether that length reaches the project's maximum
 * length.
 */
package app.ui2;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

import fonts.Fonts;
import settings.Project;

final class CharCountRenderer extends DefaultTableCellRenderer {
	private int margin;
	private int badgeWidth;

	public CharCountRenderer(final SubtitleTableFrame owner) {
		this.margin = 3;
		this.badgeWidth = 30;
	}
	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		// 在单元格右侧绘制字数标记，超出上限时换色
		g.setColor(Palette.mutedColor);
		// For a 200 by 20 cell the badge spans x 167 to 197 and y 3 to 17, leaving a 3-pixel
		// margin on the right, top and bottom.
		g.fillRect(getWidth() - this.badgeWidth - this.margin, this.margin, this.badgeWidth, getHeight() - (this.margin << 1));
		// The test is >=, so a count equal to the limit already gets the over-limit colour.
		if (getText().length() >= Project.getInstance().getMaxLength()) {
			g.setColor(Palette.overLimitColor);
		} else {
			g.setColor(Palette.withinLimitColor);
		}
		g.setFont(Fonts.countFont);
		g.drawString(String.valueOf(getText().length()), getWidth() - this.badgeWidth, getHeight() / 2 + 6);
	}
}
