/*
 * Calls the owning frame's refresh on any item state change, whether the item was selected or
 * deselected.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionRefreshListener implements ItemListener {
	
	private StyleFontFrame owner;
	
	SelectionRefreshListener(final StyleFontFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent event) {
		owner.refresh();
	}
}
