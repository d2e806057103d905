/*
 * After a release, if the end is not after the start, moves the end one millisecond past the
 * start, then refreshes. For example, start 5200 and end 5000 give end 5201.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TimeAdjustUpListener extends MouseAdapter {
	
	private TimelineDialog owner;
	
	TimeAdjustUpListener(final TimelineDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseReleased(final MouseEvent event) {
		if(owner.endTimeField.getMillis() <= owner.startTimeField.getMillis()) {
			owner.endTimeField.setMillis(owner.startTimeField.getMillis() + 1L);
		}
		owner.refreshRange();
	}
}
