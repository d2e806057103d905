/*
 * On the third click in a sequence, grows the debug dialog to 694×590, revealing controls below
 * its initial height.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TripleClickListener extends MouseAdapter {
	private DebugToolDialog owner;

	TripleClickListener(DebugToolDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 3) {
			this.owner.setSize(694, 590);
		}
	}
}
