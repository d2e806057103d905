/*
 * On a click, sets the range start to the block manager's current time. If the end is then not
 * after the start, it moves the end one millisecond past the start, then refreshes the range.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;

final class StartAtCurrentTimeListener extends MouseAdapter {

	private TimelineDialog owner;

	StartAtCurrentTimeListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		owner.startTimeField.setMillis(BlockManager.getInstance().getCurrentTime());
		if (owner.endTimeField.getMillis() <= owner.startTimeField.getMillis()) {
			owner.endTimeField.setMillis(owner.startTimeField.getMillis() + 1L);
		}
		owner.refreshRange();
	}
}
