package app.ui2;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import app.ui.TimeFormat;
import fonts.Fonts;

/**
 * The status strip along the bottom of the main window. It is the program's Logger: it shows the
 * status text (HTML pieces allowed), the block under the playhead and the block just removed.
 * Callable from any thread.
 */
@SuppressWarnings("serial")
public final class ToolStrip extends JPanel implements Logger {
	private final JLabel label = new JLabel();

	public ToolStrip() {
		super(new BorderLayout());
		label.setFont(Fonts.labelFont);
		label.setForeground(Palette.statusForeground);
		label.setBorder(new EmptyBorder(0, 8, 0, 8));
		add(label, BorderLayout.CENTER);
	}

	@Override
	public final void write(final String text) {
		// invokeLater makes this safe from any thread; label updates run in call order. Null or
		// empty clears the label; anything else is wrapped so JLabel renders it as HTML.
		SwingUtilities.invokeLater(() -> label.setText(text == null || text.isEmpty() ? "" : "<html>" + text + "</html>"));
	}

	@Override
	public final void log(String text) {
		write(text);
	}

	/** Shows the block's time span and its text. */
	@Override
	public final void log(TimelineBlock block) {
		// Start and end, then two non-breaking spaces so HTML keeps the gap, then the block's HTML
		// text.
		write(TimeFormat.format(block.startTime, 500, 0f) + " - " + TimeFormat.format(block.endTime, 500, 0f) + "&nbsp;&nbsp;"
				+ block.getDisplayText(true, "HTML"));
	}

	/** Shows the text of a block that was just removed, struck through. */
	@Override
	public final void recordRemoval(TimelineBlock block) {
		// The removed block's text, wrapped in s tags to show it struck through.
		write("<s>" + block.getDisplayText(false, "") + "</s>");
	}
}
