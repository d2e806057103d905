/*
 * Closes the owning frame on a click within 22 pixels of the left edge or past the last 20 pixels
 * of the scroll pane's width. Other clicks do nothing.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EdgeClickListener extends MouseAdapter {
	private SubtitleTableFrame owner;
	EdgeClickListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void mouseClicked(final MouseEvent arg0) {
		// 只响应左右两端的点击
		if (arg0.getX() < 22) {
			this.owner.close();
			return;
		}
		if (arg0.getX() > this.owner.scrollPane.getWidth() - 20) {
			this.owner.close();
		}
	}
}
