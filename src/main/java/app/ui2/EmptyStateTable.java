/*
 * JXTable that, while the owner's table has no rows, draws a muted icon glyph and the empty-state
 * text near its centre.
 */
package app.ui2;

import java.awt.Graphics;

import org.jdesktop.swingx.JXTable;
import fonts.Fonts;
import text.Strings2;

final class EmptyStateTable extends JXTable {
	private SubtitleTableFrame owner;
	EmptyStateTable(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	protected final void paintBorder(final Graphics g) {
		// Drawing here, after the super call, puts the text over the table contents, because Swing
		// paints the border after the component.
		super.paintBorder(g);
		// Draw empty state.显示空状态
		if (this.owner.table.getRowCount() == 0) {
			g.setColor(Palette.mutedColor);
			g.setFont(Fonts.emptyIconFont);
			// Both strings use the vertical centre as baseline. The icon starts 165 pixels and the
			// text 125 pixels left of the horizontal centre.
			g.drawString("\uf259", this.owner.table.getWidth() / 2 - 165, this.owner.table.getHeight() / 2);
			g.setFont(Fonts.emptyTextFont);
			g.drawString(Strings2.emptyStateText, this.owner.table.getWidth() / 2 - 125, this.owner.table.getHeight() / 2);
		}
	}
}
