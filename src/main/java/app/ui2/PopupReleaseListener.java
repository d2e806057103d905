/*
 * On every mouse release, asks the frame to show its popup at the release point, in the
 * coordinates of the released-on component.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupReleaseListener extends MouseAdapter {
	
	private StyleFontFrame owner;
	
	PopupReleaseListener(final StyleFontFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseReleased(final MouseEvent e) {
		StyleFontFrame.showPopup(owner, e.getComponent(), e.getX(), e.getY());
	}
}
