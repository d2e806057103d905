package app.ui2;

import java.awt.Dimension;

/**
 * Places the main window's panels for its current size. Top to bottom: the title strip (logo,
 * menus, title), the video beside the Edit/Style/Pipe/Analysis tabs, the row of tools, transport
 * and knobs, the track headers beside the timeline, and the status strip. The full layout gives
 * the video and tabs 60 % of the height and the tabs 40 % of the width.
 */
final class FullLayoutRunnable implements Runnable {
	private MainWindow owner;

	FullLayoutRunnable(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		place(owner, 0.6f, 0.4f);
	}

	/**
	 * Lays the window out; top is the share of the height the video and tabs take, tabs the share
	 * of the width the tabs take.
	 */
	static void place(MainWindow w, float top, float tabs) {
		Dimension size = w.getContentPane().getSize();
		// Before the window is laid out the content pane may be 0 × 0; the frame size is used
		// then.
		if (size.width <= 0 || size.height <= 0) {
			size = w.getSize();
		}
		int width = size.width, height = size.height;
		int title = 32, row = 26, status = 22, headers = 60;
		// E.g. height 800: (800 − 32 − 26 − 22) × 0.6 = 432 px for video and tabs, so the row
		// starts at 464 and the timeline at 490, 288 px tall.
		int topHeight = (int) ((height - title - row - status) * top);
		int tabsWidth = (int) (width * tabs);
		int rowY = title + topHeight;
		int timelineY = rowY + row;
		int timelineHeight = height - status - timelineY;

		w.titleStrip.setBounds(0, 0, width, title);
		w.iconLabel.setBounds(4, 0, 32, 32);
		if (w.menuPanel != null) {
			// The menus get half of the width less 300, minus their 40 px offset; Math.max keeps a
			// narrow window from giving a negative width.
			w.menuPanel.setBounds(40, 3, Math.max(0, (width - 300) / 2 - 40), 26);
		}
		w.videoPanel.setBounds(0, title, width - tabsWidth, topHeight);
		w.tabPanel.setBounds(width - tabsWidth, title, tabsWidth, topHeight);
		w.toolbarPanel.setBounds(0, rowY + 2, 240, row - 2);
		// The playback row fills the width between the 240 px tools and the 160 px knobs.
		w.playbackPanel.setBounds(240, rowY + 2, width - 400, row - 2);
		w.controlPanel.setBounds(width - 160, rowY + 2, 160, row - 2);
		w.timelineScroll.setBounds(headers, timelineY, width - headers, timelineHeight);
		// The headers end where the ruler's view does, above its horizontal scroll bar, so both
		// views scroll the same height with their shared vertical scroll bar.
		w.headerScroll.setBounds(0, timelineY, headers, timelineHeight - w.timelineScroll.getHorizontalScrollBar().getPreferredSize().height);
		w.overlay.setBounds(headers, timelineY, width - headers, 6);
		w.statusStrip.setBounds(0, height - status, width, status);
		// Revalidated so both scroll panes lay their views out again at the new size.
		w.timelineScroll.revalidate();
		w.headerScroll.revalidate();
		w.getContentPane().repaint();
	}
}
