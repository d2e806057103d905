package app.ui2;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import fonts.Fonts;
import settings.Project;
import shading.ColorMapper;

/**
 * Scroll pane of the timeline. Behind its (see-through) view it draws the time ruler along the top
 * and the track lanes below it, both following the scroll position, and the playhead time on the
 * ruler; it observes the playhead to keep that time current.
 */
@SuppressWarnings("serial")
public final class RulerScrollPane extends JScrollPane implements Observer {
	/** Label spacings in ms; the ruler takes the first that leaves 80 px between labels. */
	private static final long[] STEPS = { 100, 200, 500, 1000, 2000, 5000, 10000, 15000, 30000, 60000, 120000, 300000, 600000, 1800000, 3600000 };

	public RulerScrollPane(JComponent view) {
		super(view);
		setBorder(BorderFactory.createLineBorder(Palette.border));
		setOpaque(true);
		setBackground(Palette.background);
		// See-through viewport, so the lanes and ruler painted by this pane show behind the view.
		getViewport().setOpaque(false);
		// Simple scroll mode repaints the view on every scroll instead of copying pixels, so the
		// backdrop drawn here moves with it.
		getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		getHorizontalScrollBar().setUnitIncrement(20);
		getVerticalScrollBar().setUnitIncrement(20);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	}

	/** The playhead moved: redraw the ruler band and the playhead line over the tracks. */
	@Override
	public final void update(Observable o, Object arg) {
		SwingUtilities.invokeLater(() -> {
			Rectangle r = getViewport().getBounds();
			// Repaints only the viewport area, where the ruler and the playhead time are drawn.
			repaint(r.x, r.y, r.width, r.height);
		});
	}

	@Override
	protected final void paintComponent(Graphics gg) {
		super.paintComponent(gg);
		Rectangle r = getViewport().getBounds();
		// Before layout the viewport has no size, so there is nothing to draw.
		if (r.width <= 0 || r.height <= 0) {
			return;
		}
		Point pos = getViewport().getViewPosition();
		// Clipped and translated to the viewport, so x = 0 is its left edge.
		Graphics g = gg.create(r.x, r.y, r.width, r.height);
		int ruler = Project.getInstance().getRulerHeight();
		int h = Project.getInstance().getTrackHeight();

		// track lanes
		for (int k = 1; k <= Project.getInstance().getTrackCount(); k++) {
			// Lane k begins below the ruler, raised by the vertical scroll: with ruler 30, height
			// 40 and no scroll, lane 2 begins at y = 70.
			int y = ruler + (k - 1) * h - pos.y;
			g.setColor(k % 2 == 0 ? Palette.background : Palette.panelBackground);
			// Fills h - 1 rows, leaving the 1 px border line drawn at y + h.
			g.fillRect(0, y + 1, r.width, h - 1);
			g.setColor(Palette.border);
			g.fillRect(0, y + h, r.width, 1);
		}

		// ruler band with a tick every fifth of a label step and a time label every step
		g.setColor(Palette.titleBarBackground);
		// The ruler band scrolls up with the content.
		g.fillRect(0, -pos.y, r.width, ruler);
		// Falls back to the one-hour step when no shorter step reaches 80 px.
		long step = STEPS[STEPS.length - 1];
		for (long s : STEPS) {
			if (ColorMapper.toPixels(s) >= 80) {
				step = s;
				break;
			}
		}
		// Five ticks per step: 1000 ms labels get a tick every 200 ms.
		long tick = step / 5;
		g.setFont(Fonts.waveformFont);
		// Starts at the last tick at or before the left edge, never below 0, and stops at the last
		// tick inside the right edge.
		for (long t = Math.max(0, ColorMapper.toTime(pos.x) / tick * tick); t <= ColorMapper.toTime(pos.x + r.width); t += tick) {
			int x = ColorMapper.toPixels(t) - pos.x;
			// Ticks on a multiple of the step are major: 10 px tall and labelled, the others 4 px.
			boolean major = t % step == 0;
			g.setColor(major ? Palette.foreground : Palette.mutedForeground);
			g.fillRect(x, ruler - (major ? 10 : 4) - pos.y, 1, major ? 10 : 4);
			if (major) {
				g.drawString(label(t, step), x + 3, ruler - 12 - pos.y);
			}
		}
		g.setColor(Palette.border);
		g.fillRect(0, ruler - pos.y, r.width, 1);

		// playhead time
		long now = BlockManager.getInstance().getCurrentTime();
		g.setColor(Palette.playheadColor);
		g.drawString(TimeFormat.format(now, 500, 0f), ColorMapper.toPixels(now) - pos.x + 5, 10 - pos.y);
		g.dispose();
	}

	/** m:ss, with tenths when labels are less than a second apart. */
	private static String label(long t, long step) {
		// t = 75300 gives "1:15", or "1:15.3" when the step is under a second; minutes keep
		// counting past 59.
		String s = (t / 60000) + ":" + String.format("%02d", t / 1000 % 60);
		return step < 1000 ? s + "." + (t % 1000 / 100) : s;
	}
}
