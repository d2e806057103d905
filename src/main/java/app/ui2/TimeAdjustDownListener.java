/*
 * After a release, if the end is not after the start, moves the start one millisecond before the
 * end, then refreshes. For example, end 5000 and start 5200 give start 4999.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TimeAdjustDownListener extends MouseAdapter {

	private TimelineDialog owner;

	TimeAdjustDownListener(final TimelineDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseReleased(final MouseEvent event) {
		if (owner.endTimeField.getMillis() <= owner.startTimeField.getMillis()) {
			owner.startTimeField.setMillis(owner.endTimeField.getMillis() - 1L);
		}
		owner.refreshRange();
	}
}
