package app.ui2;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import fonts.Fonts;
import settings.Project;

/**
 * The track header column left of the timeline, one row per track level with the timeline's
 * tracks (it scrolls with the ruler's vertical scroll bar). A click on a header hides or shows
 * that track's blocks. Follows the project's track count.
 */
@SuppressWarnings("serial")
public final class LineList extends JComponent implements Observer {
	/**
	 * Built when the class loads, and building registers with Project, so Project must be usable
	 * by then.
	 */
	private static final LineList instance = new LineList();

	/** Set once the list is placed in the main window; before that track changes only repaint. */
	public boolean attached = false;

	public static LineList getInstance() {
		return instance;
	}

	private LineList() {
		setFont(Fonts.labelFont);
		// Lets mouse events reach processMouseEvent even though no listener is added.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		Project.getInstance().addObserver(this);
	}

	@Override
	public final Dimension getPreferredSize() {
		// Width is 60. For example, a ruler of 30 plus 5 tracks of 40 gives a height of 230.
		return new Dimension(60, Project.getInstance().getRulerHeight() + Project.getInstance().getTrackCount() * Project.getInstance().getTrackHeight());
	}

	@Override
	public final void update(Observable o, Object arg) {
		if ("TRACK-MAX".equals(arg)) {
			// Observers may be called off the event thread, so the Swing work is queued onto it.
			SwingUtilities.invokeLater(() -> {
				if (attached) {
					revalidate();
				}
				repaint();
			});
		}
	}

	/** The track (1-based) at a y position, or 0 on the ruler band or below the last track. */
	private int trackAt(int y) {
		// Division truncates toward zero, so the y < ruler test is needed: y 10 with a ruler of 30
		// and tracks of 40 still gives k 1.
		int k = (y - Project.getInstance().getRulerHeight()) / Project.getInstance().getTrackHeight() + 1;
		return y < Project.getInstance().getRulerHeight() || k > Project.getInstance().getTrackCount() ? 0 : k;
	}

	@Override
	protected final void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		int k = trackAt(e.getY());
		if (e.getID() == MouseEvent.MOUSE_CLICKED && k > 0) {
			// layerVisible is indexed by track number 1 to count, so it needs count + 1 entries.
			BlockManager.getInstance().layerVisible[k] = !BlockManager.getInstance().layerVisible[k];
			repaint();
			TimelinePane.getInstance().repaintView(false);
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		int ruler = Project.getInstance().getRulerHeight();
		int h = Project.getInstance().getTrackHeight();
		g.setColor(Palette.titleBarBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int k = 1; k <= Project.getInstance().getTrackCount(); k++) {
			int y = ruler + (k - 1) * h;
			boolean visible = BlockManager.getInstance().layerVisible[k];
			g.setColor(visible ? Palette.panelBackground : Palette.inputBackground);
			// Starts one pixel below the row top so the border line of the row above stays
			// visible.
			g.fillRect(0, y + 1, getWidth(), h - 1);
			g.setColor(visible ? Palette.foreground : Palette.mutedForeground);
			g.drawString(String.valueOf(k), 10, y + h / 2 + 5);
			if (!visible) {
				g.drawLine(8, y + h / 2, getWidth() - 8, y + h / 2);
			}
			g.setColor(Palette.border);
			g.fillRect(0, y + h, getWidth(), 1);
		}
	}
}
