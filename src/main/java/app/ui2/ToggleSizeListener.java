/*
 * On a double-click, switches the frame's panel between a collapsed 10x10 size and the saved width
 * and height. The collapsed state is recognised only by that exact size. The container is then
 * revalidated so the layout takes up the new size.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleSizeListener extends MouseAdapter {

	private StyleFontFrame owner;

	ToggleSizeListener(final StyleFontFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			if ((owner.panel.getPreferredSize().width == 10)
					&& (owner.panel.getPreferredSize().height == 10)) {
				owner.panel.setPreferredSize(new Dimension(
						owner.savedWidth, owner.savedHeight));
			} else {
				owner.panel.setPreferredSize(new Dimension(10, 10));
			}
			owner.container.revalidate();
		}
	}
}
