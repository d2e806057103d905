package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import app.subtitle.UndoRedoHelper;
import app.ui3.IconToggle;
import fonts.Fonts;
import text.Strings2;

/**
 * The Edit tab: the script, one subtitle a line. The selected line is the one the next new block
 * takes as its text; taking it moves the selection to the line below. While the toggle is off,
 * new blocks take no text. The script is saved in the project ("timetext").
 */
@SuppressWarnings("serial")
public final class EditPanel extends JPanel {
	final JTextArea content;
	final IconToggle toggle;
	private final UndoManager undo;

	EditPanel() {
		super(new BorderLayout());
		setBackground(Palette.background);

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
		bar.setOpaque(false);
		// Starts checked, so new blocks take script lines by default.
		toggle = new IconToggle("\uf0ae", true);
		toggle.setToggleable(true);
		toggle.setChecked(true);
		toggle.setToolTipText(Strings2.tabEdit);
		toggle.setPreferredSize(new Dimension(30, 22));
		toggle.addMouseListener(new ToggleClickListener(this));
		bar.add(toggle);
		add(bar, BorderLayout.NORTH);

		content = new JTextArea();
		content.setFont(Fonts.editorFont);
		content.setForeground(Palette.textColor);
		content.setBackground(Palette.inputBackground);
		content.setCaretColor(Palette.caret);
		content.setSelectionColor(Palette.selection);
		content.setBorder(new EmptyBorder(4, 6, 4, 6));
		content.addKeyListener(new KeyShortcutListener(this));
		// The undo manager is kept so loading a script can clear its history.
		undo = UndoRedoHelper.installUndoRedo(content);
		JScrollPane scroll = new JScrollPane(content);
		scroll.setBorder(null);
		add(scroll, BorderLayout.CENTER);
	}

	public final JTextComponent getContent() {
		return content;
	}

	public final String getTimeText() {
		return content.getText();
	}

	/** Loads a script and selects its first line. */
	public final void setTimeText(String text) {
		content.setText(text);
		// Loading is not an undoable edit; undo can't bring back the previous script.
		undo.discardAllEdits();
		selectLine(0);
	}

	/**
	 * The text for a new block: the selected line, trimmed. With create the selection moves on to
	 * the next line. Empty when the toggle is off or the script has no line left (the caret at the
	 * end with nothing selected).
	 */
	public final String nextName(boolean create) {
		// A selection start at the document length means the caret sits past the last line, e.g.
		// after the last line was taken. An empty script always gives an empty name.
		if (!toggle.isChecked() || content.getSelectionStart() == content.getDocument().getLength()) {
			return "";
		}
		try {
			int line = content.getLineOfOffset(content.getSelectionStart());
			int start = content.getLineStartOffset(line);
			// The line end includes its line break; trim drops it with surrounding spaces, so a
			// blank line gives an empty name.
			String name = content.getText(start, content.getLineEndOffset(line) - start).trim();
			if (create) {
				// Without create the selection stays put, so the same line can be read again.
				selectLine(line + 1);
			}
			return name;
		} catch (BadLocationException e) {
			return "";
		}
	}

	/** Selects a whole line (without its line break); past the last line the caret goes to the end. */
	private void selectLine(int line) {
		try {
			// Past the last line the caret goes to the end, which nextName then reads as no line
			// left.
			if (line >= content.getLineCount()) {
				content.setCaretPosition(content.getDocument().getLength());
				return;
			}
			int start = content.getLineStartOffset(line);
			int end = content.getLineEndOffset(line);
			// The last line has no break, so only a trailing newline is left out of the selection.
			if (end > start && content.getText(end - 1, 1).equals("\n")) {
				end--;
			}
			content.setCaretPosition(start);
			// moveCaretPosition keeps the mark at start, selecting from start to end.
			content.moveCaretPosition(end);
		} catch (BadLocationException e) {
			// On a bad offset the caret goes back to the start of the script.
			content.setCaretPosition(0);
		}
	}

	/** Turns taking script lines for new blocks on or off. */
	static void toggleMode(EditPanel panel) {
		panel.toggle.setChecked(!panel.toggle.isChecked());
	}

	/** Starts the script over: the first line is selected again. */
	static void resetView(EditPanel panel) {
		panel.selectLine(0);
	}

	/** Skips the selected line without making a block of it. */
	static void selectNext(EditPanel panel) {
		try {
			// From the last line this puts the caret at the end, as taking that line would.
			panel.selectLine(panel.content.getLineOfOffset(panel.content.getSelectionStart()) + 1);
		} catch (BadLocationException e) {
			panel.selectLine(0);
		}
	}
}
