package app.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.daltanix.main.DaltaNix;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import resources.Images;
import text.Messages;
import text.Strings2;

/**
 * The blocks as a table in time order (the knob row's list button): start, end and the editable
 * text with its character count. Apply writes the texts into the blocks; the reverse apply takes
 * the blocks back into the table. Column 0 holds the block name and is hidden.
 */
@SuppressWarnings("serial")
public final class SubtitleTableFrame extends JFrame {
	/**
	 * Column 0 holds the block name used to find the block again. Only the text column 3 can be
	 * edited, so names and times stay as loaded.
	 */
	final DefaultTableModel model = new DefaultTableModel(new Object[] { "", Strings2.startTimeLabel, Strings2.endTimeLabel, Strings2.tableTextColumn }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 3;
		}
	};
	final EmptyStateTable table = new EmptyStateTable(this);
	final JScrollPane scrollPane = new JScrollPane(table);
	final JButton applyButton = new JButton(Strings2.tableApplyButton);
	final JButton applyReverseButton = new JButton(Strings2.tableReloadButton);
	final JPopupMenu popupMenu = new JPopupMenu();
	final PopupBuilder popupBuilder = new PopupBuilder();
	/** The model row under the last press on the table, -1 for none. */
	int clickedRow = -1;

	public SubtitleTableFrame() {
		setIconImage(Images.dialogIcon);
		setTitle(Strings2.subtitleListTitle);
		setSize(720, 520);
		// The frame does not dispose itself. Every close goes through CloseWindowListener.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new CloseWindowListener(this));
		table.setModel(model);
		table.getColumnModel().getColumn(3).setCellRenderer(new CharCountRenderer(this));
		table.getColumnModel().getColumn(3).setPreferredWidth(460);
		// The hidden column stays in the model, so getValueAt(row, 0) still returns the name.
		table.getColumnExt(0).setVisible(false);
		// Typing goes to the cell editor, so the Enter that ends an edit does not close the frame.
		table.setSurrendersFocusOnKeystroke(true);
		table.addKeyListener(new TableKeyListener(this));
		table.addKeyListener(new EnterKeyListener(this));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// The view row is turned into a model row, because sorting or filtering can change
				// the order. A press below the last row stores -1.
				clickedRow = row < 0 ? -1 : table.convertRowIndexToModel(row);
			}
		});
		table.addMouseListener(new TablePopupListener(this));
		scrollPane.addMouseListener(new EdgeClickListener(this));
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(new OptionsPanel(table), BorderLayout.WEST);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		applyReverseButton.addActionListener(new ApplyBatchReverseListener(this));
		buttons.add(applyReverseButton);
		applyButton.addActionListener(new ApplyBatchListener(this));
		buttons.add(applyButton);
		JButton closeButton = new JButton(Strings2.closeConfirmTitle);
		closeButton.addActionListener(new CloseActionListener(this));
		buttons.add(closeButton);
		bottom.add(buttons, BorderLayout.EAST);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		// Passing reverse as true fills the table from the blocks when the frame opens.
		applyBatch(this, true);
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	/** Every way of closing asks like the window's close box (CloseWindowListener). */
	final void close() {
		// The close button sends the same WINDOW_CLOSING event as the close box, so both go
		// through CloseWindowListener.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Without reverse the texts of the table go into the blocks of the same name; with reverse the
	 * table is filled again from the blocks, dropping its unapplied edits.
	 */
	static void applyBatch(SubtitleTableFrame frame, boolean reverse) {
		if (frame.table.isEditing()) {
			// Stopping the edit first puts the text being typed into the model. Applying includes
			// that text; reloading then replaces it.
			frame.table.getCellEditor().stopCellEditing();
		}
		if (reverse) {
			ArrayList<TimelineBlock> blocks = new ArrayList<TimelineBlock>(BlockManager.getInstance().getBlocks());
			Collections.sort(blocks);
			frame.model.setRowCount(0);
			for (TimelineBlock b : blocks) {
				frame.model.addRow(new Object[] { b.getName(), TimeFormat.format(b.startTime, 500, 0f), TimeFormat.format(b.endTime, 500, 0f),
						b.getDisplayText(false, "") });
			}
			return;
		}
		int changed = 0;
		for (int row = 0; row < frame.model.getRowCount(); row++) {
			// Rows are matched to blocks by name, not by position. A block removed since the table
			// was filled gives null and is skipped.
			TimelineBlock b = BlockManager.getInstance().findBlock((String) frame.model.getValueAt(row, 0));
			if (b != null && b.setText((String) frame.model.getValueAt(row, 3))) {
				changed++;
			}
		}
		MessageDialogs.show(String.format(Messages.exportDone, changed));
	}

	/** The table's right-click menu, acting on the block of one row. */
	final class PopupBuilder {
		private final JMenuItem playItem = new JMenuItem(Strings2.menuPlay);
		private final JMenuItem editItem = new JMenuItem(Strings2.menuEdit);
		private TimelineBlock block;

		PopupBuilder() {
			// prepare sets block before the menu shows. When it is null, both items are disabled.
			playItem.addActionListener(e -> block.play());
			editItem.addActionListener(e -> block.openEditor());
			popupMenu.add(playItem);
			popupMenu.add(editItem);
		}

		void prepare(int row) {
			// row is a model index, as clickedRow stores it. -1 means no row, and both items are
			// disabled.
			block = row < 0 ? null : BlockManager.getInstance().findBlock((String) model.getValueAt(row, 0));
			playItem.setEnabled(block != null);
			editItem.setEnabled(block != null);
		}
	}
}
