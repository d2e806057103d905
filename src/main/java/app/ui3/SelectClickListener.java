package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui2.TimelinePane;
import app.ui2.MessageDialogs;
import text.Messages;

/**
 * Selects the group's blocks on the timeline and shows their count in a message dialog.
 */
final class SelectClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	SelectClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		// selectByGroup replaces the selection with the group's blocks and returns their count.
		final int count = TimelinePane.getInstance().selectByGroup(owner.groupIndex);
		// The repaint is queued before the message dialog opens.
		TimelinePane.getInstance().repaintView(false);
		// The count fills the placeholder of Messages.exportDone.
		MessageDialogs.show(String.format(Messages.exportDone, count));
	}
}
