package app.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.daltanix.main.DaltaNix;

import app.ui.BlockManager;
import fonts.Fonts;
import resources.Images;
import text.Messages;
import text.Strings2;

/**
 * The texts of all blocks in time order as plain text, one block a line and PAGE_SIZE blocks a
 * page. Apply writes the lines into the page's blocks, the other apply only into the blocks that
 * have no text yet; both need exactly one line for each block of the page.
 */
@SuppressWarnings("serial")
public final class SubtitleEditor extends JFrame {
	static final int PAGE_SIZE = 100;
	final JTextArea textArea = new JTextArea();
	final JLabel charCountLabel = new JLabel();
	final JLabel lineCountLabel = new JLabel();
	final JLabel statusLabel = new JLabel(Strings2.emptyLabel);
	private final JLabel pageLabel = new JLabel();
	final JButton applyOffButton = new JButton(Strings2.editorApplyButton);
	final JButton applyOnButton = new JButton(Strings2.editorFillButton);
	int page = 0;
	/** The blocks in time order as the last reload found them. */
	private final ArrayList<TimelineBlock> blocks = new ArrayList<TimelineBlock>();

	public SubtitleEditor() {
		setIconImage(Images.dialogIcon);
		setTitle(Strings2.editorTitle);
		setSize(640, 560);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		textArea.setFont(Fonts.editorFont);
		textArea.getDocument().addDocumentListener(new LineCountListener(this));
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(button("<", "prev", new PageNavListener(this)));
		top.add(pageLabel);
		top.add(button(">", "next", new PageNavListener(this)));
		top.add(button(Strings2.reloadItem, null, new ReloadListener(this)));
		top.add(button(Strings2.removeEmptyLinesButton, null, new TextCleanupListener(this)));
		top.add(charCountLabel);
		top.add(lineCountLabel);
		getContentPane().add(top, BorderLayout.NORTH);

		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(statusLabel, BorderLayout.WEST);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		applyOnButton.addActionListener(new ApplyOnListener(this));
		buttons.add(applyOnButton);
		applyOffButton.addActionListener(new ApplyOffListener(this));
		buttons.add(applyOffButton);
		bottom.add(buttons, BorderLayout.EAST);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		reload();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	private static JButton button(String text, String command, ActionListener listener) {
		JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}

	/** Takes the blocks again, in time order, and shows the current page. */
	final void reload() {
		blocks.clear();
		blocks.addAll(BlockManager.getInstance().getBlocks());
		// The sort uses TimelineBlock.compareTo: start time first, then layer, then end time.
		Collections.sort(blocks);
		refreshPage(true);
	}

	private List<TimelineBlock> pageBlocks() {
		// Block i of the sorted list is on page i / PAGE_SIZE. With 250 blocks, page 2 holds
		// blocks 200 to 249.
		return blocks.subList(page * PAGE_SIZE, Math.min(blocks.size(), (page + 1) * PAGE_SIZE));
	}

	/**
	 * Puts the page back within the pages there are and shows its texts; clearStatus empties the
	 * status line.
	 */
	final void refreshPage(boolean clearStatus) {
		// This is ceiling division with a minimum of one page: 0 blocks give 1 page, 201 blocks
		// give 3.
		int pages = Math.max(1, (blocks.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// After a reload removes blocks, the page is pulled back to the last page that exists, so
		// pageBlocks never starts beyond the list.
		page = Math.max(0, Math.min(page, pages - 1));
		ArrayList<String> lines = new ArrayList<String>();
		for (TimelineBlock b : pageBlocks()) {
			lines.add(b.getDisplayText(false, ""));
		}
		// The text holds one line per block in page order, which is how applyChanges pairs lines
		// with blocks again by index.
		textArea.setText(String.join("\n", lines));
		textArea.setCaretPosition(0);
		pageLabel.setText((page + 1) + " / " + pages);
		if (clearStatus) {
			statusLabel.setText(Strings2.emptyLabel);
		}
	}

	/** Writes line i into block i of the page; onlyEmpty leaves blocks that have a text alone. */
	final void applyChanges(boolean onlyEmpty) {
		List<TimelineBlock> list = pageBlocks();
		// The limit of -1 keeps trailing empty lines, so a trailing empty block still counts as a
		// line.
		String[] lines = textArea.getText().split("\n", -1);
		// If the counts differ, nothing is written and the status line shows both counts.
		if (lines.length != list.size()) {
			statusLabel.setText(String.format(Strings2.lineMismatchFormat, lines.length, list.size()));
			return;
		}
		int changed = 0;
		for (int i = 0; i < lines.length; i++) {
			TimelineBlock b = list.get(i);
			// setText returns false for an equal text, so unchanged lines are not counted. With
			// onlyEmpty, only blocks whose raw text is empty are touched.
			if ((!onlyEmpty || b.getDisplayText(false, "").isEmpty()) && b.setText(lines[i])) {
				changed++;
			}
		}
		statusLabel.setText(String.format(Messages.exportDone, changed));
	}
}
