/*
 * Calls the owning frame's refresh on every change event, whatever the event's source or content.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRefreshListener implements ChangeListener {
	
	private StyleFontFrame owner;
	
	ChangeRefreshListener(final StyleFontFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void stateChanged(final ChangeEvent e) {
		owner.refresh();
	}
}
