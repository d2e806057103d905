package app.ui2;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The title strip across the top of the main window: its background, the window title (a double
 * click maximizes or restores) and, unless the window was opened maximized, the minimize control.
 * The logo and the menus lie above it; the free parts of the strip drag the window.
 */
@SuppressWarnings("serial")
final class TitleStrip extends JComponent {
	private final TitleBarPanel titleBar = new TitleBarPanel();
	private final WindowControls controls = new WindowControls();

	TitleStrip(boolean maximized) {
		add(titleBar);
		add(controls);
		// Opened maximized, the window gets no minimize control.
		controls.setVisible(!maximized);
	}

	/** The title takes the middle 300 px, the control the right 36 px. */
	@Override
	public final void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Centered, e.g. w = 1000 gives x = 350; a strip narrower than 300 px gives a negative x
		// and clips both ends.
		titleBar.setBounds((w - 300) / 2, 0, 300, h);
		controls.setBounds(w - 36, 0, 36, h);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setColor(Palette.titleBarBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Palette.border);
		// A 1 px border line along the strip's bottom edge.
		g.fillRect(0, getHeight() - 1, getWidth(), 1);
	}
}
