package app.ui3;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;

import app.ui.MarkerRegistry;
import app.ui2.Palette;
import shading.ColorMapper;

/**
 * A marker on the timeline ruler: a stem at its time (4 px in from its left edge) with a flag by
 * type: 100 points right (a start), 900 points left (an end), any other type is a triangle.
 * Dragged sideways it moves to a new time; dragged more than 200 px up it hides and is deleted
 * when the mouse is let go.
 */
@SuppressWarnings("serial")
public final class Marker extends JComponent {
	private long time;
	private int type;
	private String name;
	private Color shading = Palette.markColor;
	/** Where the current drag grabbed the marker. */
	int anchorX;
	int anchorY;
	/** The "drop to delete" hint and its popup, while the marker is dragged away. */
	JLabel label;
	Popup popup;

	public Marker(long time, int type, String name) {
		this.time = time;
		this.type = type;
		this.name = name;
		// 9 px wide fits the widest flag (x 0..9); 14 px is the stem height.
		setSize(9, 14);
		// A blank or null name sets no tooltip.
		setToolTipText(name == null || name.trim().isEmpty() ? null : name);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				anchorX = e.getX();
				anchorY = e.getY();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				release();
			}
		});
		addMouseMotionListener(new PopupDragListener(this));
	}

	public final long getTime() {
		return time;
	}

	public final int getType() {
		return type;
	}

	@Override
	public final String getName() {
		return name;
	}

	public final void setShading(Color shading) {
		this.shading = shading;
		repaint();
	}

	/** Ends a drag: a marker dragged away is deleted, otherwise it takes the time it was moved to. */
	private void release() {
		// A popup still open at release means the drag took the marker away.
		if (popup != null) {
			popup.hide();
			popup = null;
			// It leaves both the registry and the ruler.
			MarkerRegistry.getInstance().getMarkers().remove(this);
			Container parent = getParent();
			if (parent != null) {
				parent.remove(this);
				// The bounds still hold after removal and mark the area to clear.
				parent.repaint(getX(), getY(), getWidth(), getHeight());
			}
		} else {
			// The stem is 4 px in from the left edge, so its time is read at getX() + 4.
			time = ColorMapper.toTime(getX() + 4);
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setColor(shading);
		// The stem is one pixel wide at x = 4.
		g.fillRect(4, 0, 1, getHeight());
		if (type == 100) {
			// The start flag spans x 4..9, to the right of the stem.
			g.fillPolygon(new int[] { 4, 9, 4 }, new int[] { 0, 0, 5 }, 3);
		} else if (type == 900) {
			g.fillPolygon(new int[] { 0, 5, 5 }, new int[] { 0, 0, 5 }, 3);
		} else {
			g.fillPolygon(new int[] { 0, 9, 4 }, new int[] { 0, 0, 6 }, 3);
		}
	}
}
