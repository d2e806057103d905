package app.ui2;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import fonts.Fonts;

/**
 * The window control in the corner of the main window's title strip: a click minimizes the
 * window (the frame has no native decoration).
 */
@SuppressWarnings("serial")
final class WindowControls extends JPanel {
	WindowControls() {
		// Not opaque, so the title strip's own background shows around the glyph.
		super(new BorderLayout());
		setOpaque(false);
		JLabel minimize = new JLabel("\u2013", SwingConstants.CENTER);
		minimize.setFont(Fonts.title);
		minimize.setForeground(Palette.titleForeground);
		add(minimize, BorderLayout.CENTER);
		// The listener sits on the panel. The label has no mouse listener of its own, so clicks on
		// the glyph reach the panel.
		addMouseListener(new MinimizeOnClickAdapter(this));
	}
}
