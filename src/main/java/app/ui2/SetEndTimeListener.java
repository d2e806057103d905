/*
 * Sets the range's end field to BlockManager's current time, keeps it after the start, and then
 * re-collects the matched blocks.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;

final class SetEndTimeListener extends MouseAdapter {
	private TimelineDialog dialog;
	SetEndTimeListener(final TimelineDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void mouseClicked(final MouseEvent arg0) {
		this.dialog.endTimeField.setMillis(BlockManager.getInstance().getCurrentTime());
		// 如果结束时间不大于开始时间，则调整开始时间，保证永远不出现end<=start
		if (this.dialog.endTimeField.getMillis() <= this.dialog.startTimeField.getMillis()) {
			// If the current time is 5000 and the start is 7000, the start moves to 4999.
			this.dialog.startTimeField.setMillis(this.dialog.endTimeField.getMillis() - 1L);
		}
		// Rebuilds matches so later dial drags act on the new range.
		this.dialog.refreshRange();
	}
}
