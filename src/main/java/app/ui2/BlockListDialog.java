/*
 * The listed blocks are kept in a list whose order matches the table rows, so a row index picks
 * its block. setBlocks copies and sorts the given list, then rebuilds every row in that order. The
 * table model is read-only, and the mouse listener maps a double-clicked row back to its block
 * through the same index.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.daltanix.main.DaltaNix;

import app.ui.TimeFormat;
import resources.Images;
import text.Strings2;

/**
 * Lists blocks in time order (F3 on a selection): start, end, layer and text. A double click on a
 * row selects that block on the timeline and scrolls to it.
 */
@SuppressWarnings("serial")
public final class BlockListDialog extends JDialog {
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { Strings2.infoStart, Strings2.infoEnd, Strings2.infoLayer, Strings2.tableTextColumn }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private final ArrayList<TimelineBlock> blocks = new ArrayList<TimelineBlock>();

	public BlockListDialog() {
		super(DaltaNix.mainFrame);
		setIconImage(Images.dialogIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(600, 360);
		final JTable table = new JTable(model);
		table.getColumnModel().getColumn(3).setPreferredWidth(300);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 for a click below the last row, which this check skips.
				if (e.getClickCount() == 2 && row >= 0) {
					TimelinePane.getInstance().selectOnly(blocks.get(row));
					TimelinePane.getInstance().scrollRectToVisible(blocks.get(row).getBounds());
				}
			}
		});
		getContentPane().add(new JScrollPane(table));
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	public final void setBlocks(ArrayList list) {
		blocks.clear();
		for (Object o : list) {
			// Each element is cast, so an element that is not a block throws ClassCastException.
			blocks.add((TimelineBlock) o);
		}
		// Sorting uses TimelineBlock's compareTo; the rows are added only after it, so row i
		// always shows blocks.get(i).
		Collections.sort(blocks);
		model.setRowCount(0);
		for (TimelineBlock b : blocks) {
			model.addRow(new Object[] { TimeFormat.format(b.startTime, 500, 0f), TimeFormat.format(b.endTime, 500, 0f), b.getLayer(),
					b.getDisplayText(false, "") });
		}
		setTitle(blocks.size() + " blocks");
	}
}
