package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui2.Exporter;
import app.ui2.MessageDialogs;
import text.Messages;

/**
 * Counts the group's items, stops exporting and shows the count in a message dialog.
 */
final class ExportClickListener extends MouseAdapter {
	private GroupPanel owner;
	
	ExportClickListener(GroupPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		// Read before setExporting(false), so the count is taken while the exporter is still in
		// its prior state.
		final int count = Exporter.getInstance().countItems(owner.groupIndex);
		Exporter.getInstance().setExporting(false);
		MessageDialogs.show(String.format(Messages.exportDone,
				Integer.valueOf(count)));
	}
}
