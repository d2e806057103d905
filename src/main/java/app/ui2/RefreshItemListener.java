/*
 * Recomputes the owning dialog's range on any item state change, whether the item was selected or
 * deselected.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshItemListener implements ItemListener {

	private TimelineDialog owner;

	RefreshItemListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(final ItemEvent event) {
		owner.refreshRange();
	}
}
