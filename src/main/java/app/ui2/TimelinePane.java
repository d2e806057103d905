/*
 * Displays subtitle blocks as absolutely positioned child components on a time ruler and keeps one
 * shared selection list that mouse, key and focus handlers (which receive this pane) and the block
 * managers act on. Pixel positions come from ColorMapper conversions of millisecond times, while
 * vertical positions come from the project's ruler height, track height and the block's layer.
 * Painting runs in two passes: paintComponent draws backgrounds under the blocks, and
 * paintChildren draws overlays such as overlap warnings, the playhead, the marquee and the
 * recording band on top of them. Project notifications and many layout changes end in relayout or
 * repaintView, and keyboard commands on the selection go through handleKey.
 */
package app.ui2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.EditorState;
import org.daltanix.main.SeekThread;
import org.daltanix.main.ProjectState;
import org.daltanix.main.VideoPlayer;
import app.audio.WaveformThread;
import app.ui.BlockManager;
import app.ui.MarkerRegistry;
import app.ui3.Marker;
import shading.ColorMapper;
import fonts.Fonts;
import text.Messages;
import text.Strings2;
import text.Titles;
import settings.Preferences;
import settings.Project;
import widgets.TextButton;
import resources.Images;
import playback.PlaybackController;
import util.ClipboardUtil;
import tasks.BlockAudioTask;
import jobs.BatchAudioJob;

/**
 * Timeline view that holds one TimelineBlock component per block, placed by absolute pixel bounds
 * derived from block times and 1-based layers, and draws the ruler-area overlays on top. It also
 * observes Project so that track and ruler changes trigger a relayout.
 */
public final class TimelinePane extends JLayeredPane implements Observer {

	/**
	 * Pixel x of the playhead. relayout and every paintChildren call recompute it from the current
	 * time, and setPreferredSize reads it to centre the view during playback.
	 */
	public int cursorX = 1;
	public int defaultTrack = 1; // the default layer for new subtitle blocks
	public boolean snapped = false;
	private boolean firstPaint = true;
	boolean dragging = false;
	boolean playheadRaised = false;
	boolean rangeDragging = false;
	boolean shiftDown = false;
	long markTime = -1;
	boolean hasInMark = false;
	boolean hasOutMark = false;
	/**
	 * A first element of -1 means no line is drawn.
	 */
	public int[] dragLine = new int[] {-1, -1, -1, -1}; // white line drawn over the blocks: x1, y1, x2, y2
	/**
	 * Start and end pixel x of a shaded column under the ruler, with -1 in the first slot meaning
	 * none.
	 */
	public int[] highlightRange = new int[] {-1, -1};
	
	int[] selection = new int[] { -1, -1, -1, -1};
	/**
	 * x = -99 is the "no marquee" sentinel that paintChildren checks, together with a zero width.
	 */
	Rectangle marquee = new Rectangle(-99, -99, 0, 0);
	/**
	 * The live selection of TimelineBlock objects in insertion order. Several methods sort it in
	 * place with Collections.sort before acting on it.
	 */
	ArrayList selectedTracks = new ArrayList();
	
	boolean autoScroll = false;
	TextButton menuButton;
	
	/* Strokes */
	private Stroke thinStroke = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	public Stroke thickStroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	
	/**
	 * The null layout means children appear only where placeTrack or relayout set their bounds;
	 * nothing else positions them.
	 */
	private TimelinePane() {
		
		
		this.setLayout(null);
		this.setDoubleBuffered(false);
		this.setOpaque(false);
		this.enableInputMethods(false);
		this.setFocusTraversalKeysEnabled(false);
		
		// The handlers get this pane so they can drive the selection and drawing state held in its
		// fields.
		this.addMouseListener(new TimelineMouseHandler(this));
		this.addMouseMotionListener(new TimelineMouseMotionHandler(this));
		this.addKeyListener(new TimelineKeyHandler(this));
		this.addFocusListener(new TimelineFocusHandler(this));
		
		menuButton = new TextButton("MENU");		
		
		// autoScroll is still false here, so this setPreferredSize call never reaches getScrollPane
		// before the pane has a parent.
		this.setPreferredSize(new Dimension(ColorMapper.toPixels((long) (BlockManager.getInstance().totalTime * 1000)), Project.getInstance().getRulerHeight() + Project.getInstance().getTrackCount() * Project.getInstance().getTrackHeight()));
	}
	
	// Singleton
	private static final TimelinePane instance = new TimelinePane();
	
	public static TimelinePane getInstance() {
		return instance;
	}
	
	/**
	 * Returns the live list rather than a copy, so a caller that changes it changes the pane's
	 * selection.
	 */
	public final ArrayList getSelectedTracks() {
		return this.selectedTracks;
	}

	/**
	 * Only adds the component and fills in a missing layer. No bounds are set here, so the block
	 * stays unplaced until relayout runs.
	 */
	public final void addTrack(TimelineBlock subtitle) {
		if (subtitle.layer == 0) {
			subtitle.layer = this.defaultTrack;
		}
		this.add(subtitle, DEFAULT_LAYER);
	}
	
	/**
	 * Adds a block and sizes it from its times. For example, with ruler height 30, track height 40
	 * and layer 2, the block sits at y = 30 + 1 + 1*40 = 71 and is 39 px tall, leaving a 1 px gap
	 * between tracks.
	 */
	public final void placeTrack(TimelineBlock subtitle) {

		this.add(subtitle, DEFAULT_LAYER);

		// Layer 0 means unassigned, so the default track is used. This must happen before
		// setLocation, which reads the layer.
		if (subtitle.layer == 0) {
			subtitle.layer = this.defaultTrack;
		}
		int x = ColorMapper.toPixels(subtitle.startTime);
		subtitle.setSize(ColorMapper.toPixels(subtitle.endTime) - x, Project.getInstance().getTrackHeight() - 1);
		subtitle.setLocation(x, Project.getInstance().getRulerHeight() + 1 + (subtitle.layer - 1) * Project.getInstance().getTrackHeight() );
		
		if (!VideoPlayer.getInstance().isPlaying() && Preferences.getInstance().isSelectOnAdd()) {
			this.selectOnly(subtitle);
		}
		// Under tool index 2000, a block ending within 100 px of the viewport's right edge scrolls
		// the view forward by 85% of its width.
		if (EditorState.getInstance().getToolIndex() == 2000) {
			if (subtitle.getX() + subtitle.getWidth() > getScrollPane().getHorizontalScrollBar().getValue() + getScrollPane().getWidth() - 100) {
				scrollBy(true, true, 0.85f);
			}
		}
		// For example, a block ending at 62500 ms gives totalTime (int)(62.5) + 15 = 77 s, and the
		// new preferred width is toPixels(77000).
		if (subtitle.getX() + subtitle.getWidth() >= this.getWidth()) {
            // the timeline is too short: extend it to 15 seconds past the end of this block
            BlockManager.getInstance().totalTime = (int) (subtitle.endTime / 1000) + 15;
            this.setPreferredSize(new Dimension(ColorMapper.toPixels((long) (BlockManager.getInstance().totalTime * 1000)), Project.getInstance().getRulerHeight() + Project.getInstance().getTrackCount() * Project.getInstance().getTrackHeight()));
        }
		this.repaintView(false);
	}
	
	/**
	 * Recomputes every block's bounds with the same formula as placeTrack. Call it after zoom,
	 * ruler or track height changes, since children keep stale bounds until then.
	 */
	public final void relayout() {
		for (int i=0; i<BlockManager.getInstance().getBlocks().size(); i++) {
			TimelineBlock subtitle = BlockManager.getInstance().getBlocks().get(i);
			int x = ColorMapper.toPixels(subtitle.startTime);
			subtitle.setBounds(x, Project.getInstance().getRulerHeight() + 1 + (subtitle.layer - 1) * Project.getInstance().getTrackHeight(), ColorMapper.toPixels(subtitle.endTime) - x, Project.getInstance().getTrackHeight() - 1);
		}

		for (int i=0; i<MarkerRegistry.getInstance().getMarkers().size(); i++) {
			Marker m = MarkerRegistry.getInstance().getMarkers().get(i);
			// Shifted 4 px left so the marker sits centred on its time, 14 px above the bottom of
			// the ruler.
			int x = ColorMapper.toPixels(m.getTime()) - 4;
			m.setLocation(x, Project.getInstance().getRulerHeight() - 14);
		}
		
		cursorX = ColorMapper.toPixels(BlockManager.getInstance().getCurrentTime());
		this.setPreferredSize(new Dimension(ColorMapper.toPixels((long) (BlockManager.getInstance().totalTime * 1000)), Project.getInstance().getRulerHeight() + Project.getInstance().getTrackCount() * Project.getInstance().getTrackHeight()));
		this.repaintView(true);
	}
	
	/**
	 * Replaces the selection with every block whose bounds intersect the rectangle, and clears the
	 * outline on all the others.
	 */
	final void selectInRect(int marqueeX, int marqueeY, int marqueeWidth, int marqueeHeight) {
		marquee.setBounds(marqueeX, marqueeY, marqueeWidth, marqueeHeight);
		selectedTracks.clear();
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
			if (marquee.intersects(subtitle.getBounds())) {
				selectedTracks.add(subtitle);
				subtitle.setOutlined(true);
			} else {
				subtitle.setOutlined(false);
			}
		}
	}
	
	/**
	 * With true, the call passes an empty rectangle, which Rectangle.intersects never matches, so
	 * the selection and all outlines are cleared. The select* methods below rely on this to start
	 * from an empty selection.
	 */
	void resetMarquee(boolean toggleOff) {
		if (toggleOff) {
			selectInRect(-99, -99, 0, 0);
		} else {
			marquee.setBounds(-99, 99, 0, 0);
		}
	}

	/**
	 * Clears every outline before outlining the given block. A null argument just empties the
	 * selection. The pane then asks for keyboard focus so handleKey receives the next key.
	 */
	public final void selectOnly(TimelineBlock subtitle) {
		selectedTracks.clear();
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock st = (TimelineBlock) i.next();
			st.setOutlined(false);
		}
		if (subtitle != null) {
			selectedTracks.add(subtitle);
			subtitle.setOutlined(true);
		}
		requestFocusInWindow();
	}

	/**
	 * Returns the block's new state: true if it is now selected, false if it was removed.
	 */
	public final boolean toggleSelected(TimelineBlock subtitle) {
		boolean b;
		if (selectedTracks.contains(subtitle)) {
			selectedTracks.remove(subtitle);
			subtitle.setOutlined(false);
			b = false;
		} else {
			selectedTracks.add(subtitle);
			subtitle.setOutlined(true);
			b = true;
		}
		return b;
	}

	public final void selectAll() {
		selectedTracks.clear();
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
			selectedTracks.add(subtitle);
			subtitle.setOutlined(true);
		}
	}
	
	/**
	 * Selects the blocks whose display text is empty, starting from an empty selection, and
	 * returns how many were selected.
	 */
	public final int selectUnnamed() {
		resetMarquee(true);
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
			if (subtitle.getDisplayText(false, null).equals("")) {
				selectedTracks.add(subtitle);
				subtitle.setOutlined(true);
			}
		}
		return selectedTracks.size();
	}
	
	/**
	 * Scans in list order without sorting and selects the first block on a visible layer that
	 * contains the current time (start inclusive, end exclusive). layerVisible is indexed directly
	 * by the 1-based layer.
	 */
	public final boolean selectFirstVisible() {
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
            if (BlockManager.getInstance().layerVisible[subtitle.layer]) {
                if (subtitle.endTime <= BlockManager.getInstance().getCurrentTime() || subtitle.startTime > BlockManager.getInstance().getCurrentTime()) {
                    continue;
                }
                selectOnly(subtitle);
                return true;
            }
		}
		return false;
	}

	// groups run from 1 to 7
	public final int selectByGroup(int groupIndex) {
		// Outside 1..7 the current selection is left as it is, and 0 is returned.
		if (groupIndex <= 0 || groupIndex > 7) {
			return 0;
		}
		resetMarquee(true);
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
			if (subtitle.group == groupIndex) {
				selectedTracks.add(subtitle);
				subtitle.setOutlined(true);
			}
		}
		return selectedTracks.size();
	}

	/**
	 * Selects the blocks on the current default track. The lane comes from defaultTrack, and the
	 * argument does not change it.
	 */
	public final int selectDefaultLane(int deltaDefaultLane) {
		int newLane = this.defaultTrack;
		resetMarquee(true);
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
			if (subtitle.layer == newLane) {
				selectedTracks.add(subtitle);
				subtitle.setOutlined(true);
			}
		}
		return selectedTracks.size();
	}

	/**
	 * With before true, selects blocks starting strictly after t; otherwise it selects blocks
	 * ending strictly before t. The count is returned.
	 */
	public final int selectByTime(long t, boolean before) {
		resetMarquee(true);
		Iterator i = BlockManager.getInstance().getBlocks().iterator();
		while (i.hasNext()) {
			TimelineBlock subtitle = (TimelineBlock) i.next();
            if (before? (subtitle.startTime > t) : (subtitle.endTime < t)) {
                selectedTracks.add(subtitle);
                subtitle.setOutlined(true);
            }
		}
		return selectedTracks.size();
	}

	/**
	 * Returns the 1-based position, in time order, of the first block whose span holds t (start
	 * inclusive, end exclusive), or -1 when none does; with select, that block becomes the
	 * selection.
	 */
	public final int indexOfBlock(long t, boolean select) {
		// Sorts the shared block list in place, which reorders it for every other user. For
		// example, with blocks 0–1000 and 1000–2000, t = 1000 returns 2 because end times are
		// exclusive.
		Collections.sort(BlockManager.getInstance().getBlocks());
		for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++) {
			TimelineBlock subtitle = BlockManager.getInstance().getBlocks().get(i);
			if (subtitle.startTime <= t && subtitle.endTime > t) {
				if (select) {
					selectOnly(subtitle);
				}
				return i + 1;
			}
		}
		return -1;
	}

	@Override
	protected final void paintComponent(Graphics gg) {

		// The first paint also repaints the top-level window once, so the surrounding frame
		// redraws together with the timeline.
		if (firstPaint) {
			this.repaintView(true);
			firstPaint = false;
		}
		// The waveform fills the track area below the ruler, behind the blocks.
		if (WaveformThread.waveform != null) {
			WaveformThread.waveform.paint(gg, Project.getInstance().getRulerHeight() + 1, this.getHeight() - Project.getInstance().getRulerHeight() - 1);
		}
		
		if (highlightRange[0] != -1) {
			gg.setColor(Palette.highlightFill);
			gg.fillRect(highlightRange[0], Project.getInstance().getRulerHeight() + 1, highlightRange[1] - highlightRange[0], this.getHeight());
		}
		
		gg.setFont(Fonts.iconFont);
		// Baseline for the icon glyphs, roughly at the vertical middle of the track area.
		int y = this.getHeight() / 2 + Project.getInstance().getRulerHeight() - 7;
		// shade the part past the end of the media
		if (ProjectState.getInstance().getMediaSource() != null) {
			gg.setColor(Palette.pastMediaFill);
			int mediaEndX = ColorMapper.toPixels(ProjectState.getInstance().getMediaSource().getDuration());
			// Shades from the media end to the right edge of the pane, so nothing is shaded when
			// the media is longer than the timeline.
			gg.fillRect(mediaEndX, Project.getInstance().getRulerHeight() + 1, this.getWidth() - mediaEndX, this.getHeight());
			gg.setColor(Palette.pastMediaIcon);
			gg.drawString("\uf04c", mediaEndX + 5, y);
		}

		// draw in and out marker
		gg.setColor(Palette.inOutMarker);
		
		// An in or out point of -1 means unset.
		if (ProjectState.getInstance().getInPoint() != -1) {
			int x = ColorMapper.toPixels(ProjectState.getInstance().getInPoint());
			gg.drawRect(x, Project.getInstance().getRulerHeight() + 1, 0, this.getHeight());
			gg.drawString("\uf104", x - 6, y);
		}
		if (ProjectState.getInstance().getOutPoint() != -1) {
			int x = ColorMapper.toPixels(ProjectState.getInstance().getOutPoint());
			gg.fillRect(x, Project.getInstance().getRulerHeight() + 1, 1, this.getHeight());
			gg.drawString("\uf105", x + 2, y);
		}

	}
	
	@Override
	protected final void paintChildren(Graphics gg) {
		long paintStart = System.currentTimeMillis();
		// Children paint first, so every overlay below lands on top of the blocks. The drawing
		// uses a copy of the Graphics, disposed at the end, so the rendering hints and stroke do
		// not leak to other painting.
		super.paintChildren(gg);
		Graphics2D g = (Graphics2D) gg.create();

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		
		Stroke oldStroke = g.getStroke();

		/* shade hidden layers */
		if (Preferences.getInstance().isShowHints()) {
			g.setFont(Fonts.hintFont);
			int hintOffset = Project.getInstance().getTrackHeight() / 2 - 5;
			for (int k=1; k<=Project.getInstance().getTrackCount(); k++){
				if (!BlockManager.getInstance().layerVisible[k]) {
					g.setColor(Palette.hiddenLayerFill);
					// The stripe is drawn at the scroll bar value, so it stays at the left edge of
					// the viewport, 600 px wide, whatever the scroll position.
					g.drawImage(ColorMapper.getStripeImage(), getScrollPane().getHorizontalScrollBar().getValue(), Project.getInstance().getRulerHeight() + Project.getInstance().getTrackHeight() * (k-1) + 1, 600, Project.getInstance().getTrackHeight(), null);
					g.setColor(Palette.warningColor);
					g.drawString("\u2190 ".concat(Strings2.hiddenLayerHint), getScrollPane().getHorizontalScrollBar().getValue() + 10, Project.getInstance().getRulerHeight() + Project.getInstance().getTrackHeight() * k - hintOffset);
				}
			}
		}
		
		g.setColor(Palette.warningColor);
		g.setFont(Fonts.labelFont);
		
		// mark visible blocks that start inside another block on the same layer
		ArrayList subs = new ArrayList();
		// Only blocks that overlap the visible viewport range are checked, which keeps the
		// pairwise check below limited to what is on screen.
		Component[] allComps = this.getComponents();
		for (int i=0; i<allComps.length; i++) {
			if (allComps[i] instanceof TimelineBlock && allComps[i].getX() < getScrollPane().getHorizontalScrollBar().getValue() + getScrollPane().getWidth() && allComps[i].getX() + allComps[i].getWidth() > getScrollPane().getHorizontalScrollBar().getValue()) {
				subs.add(allComps[i]);
			}
		}
		
		if (subs.size() >= 2) {
			for (TimelineBlock subs1 : (ArrayList<TimelineBlock>) subs) {
				for (int j=0; j<subs.size(); j++) {
					if (!subs1.equals(subs.get(j)) && subs1.layer == ((TimelineBlock) subs.get(j)).layer) {
						// For example, A = 1000–3000 and B = 2000–4000 on one layer: B starts
						// inside A, so B gets a line from the top down to its y and a bar
						// toPixels(3000 - 2000) wide, ending where A ends.
						if (subs1.startTime >= ((TimelineBlock) subs.get(j)).startTime && subs1.startTime < ((TimelineBlock) subs.get(j)).endTime) {
							g.fillRect(subs1.getX(), 0, 1, subs1.getY());
							g.fillRect(subs1.getX(), subs1.getY() - 2, ColorMapper.toPixels(((TimelineBlock) subs.get(j)).endTime - subs1.startTime), 2);
							g.drawString("!", subs1.getX() + 2, 10);
						}
					}
				}
			}
		}
		
		// Shades everything left of the selection start and right of the selection end, where -1
		// means that side is open.
		g.setColor(Palette.outsideRangeFill);
		if (ProjectState.getInstance().getSelectionStart() != -1) {
			int x = ColorMapper.toPixels(ProjectState.getInstance().getSelectionStart());
			g.fillRect(0, 0, x, this.getHeight());
		}
		if (ProjectState.getInstance().getSelectionEnd() != -1) {
			int x = ColorMapper.toPixels(ProjectState.getInstance().getSelectionEnd());
			g.fillRect(x, 0, this.getWidth() - x, this.getHeight());
		}
		
		// draw playhead
		this.cursorX = ColorMapper.toPixels(BlockManager.getInstance().getCurrentTime());
		
		// The 7 px playhead image is centred on cursorX (shifted 3 px left).
		g.drawImage(Images.playheadImage, cursorX - 3, Project.getInstance().getRulerHeight() - 26, 7, 26, null);

		g.setColor(Palette.playheadColor);
		// A raised playhead starts 5 px higher, inside the ruler.
		if (this.playheadRaised) {
			g.fillRect(cursorX, Project.getInstance().getRulerHeight() - 5, 1, this.getHeight());
		} else {
			g.fillRect(cursorX, Project.getInstance().getRulerHeight(), 1, this.getHeight());
		}
		
		//shadow while playing
        if (VideoPlayer.getInstance().isPlaying()) {
			g.setColor(Palette.playheadShadow);
        	g.fillRect(cursorX - 1, Project.getInstance().getRulerHeight(), 1, this.getHeight());
			g.setColor(Palette.playheadShadowOuter);
        	g.fillRect(cursorX - 2, Project.getInstance().getRulerHeight(), 1, this.getHeight());        	
        }

		// marquee selection
		g.setFont(Fonts.labelFont);
		// Under tool index 2000 the marquee is drawn as a full-height column with 1 px edges.
		// Otherwise it is the plain rectangle. Either way its width is labelled in milliseconds.
		if (marquee.x != -99 && marquee.width != 0) {
			g.setColor(Palette.marqueeFill);
			if (EditorState.getInstance().getToolIndex() == 2000) {
				g.fillRect(marquee.x, Project.getInstance().getRulerHeight() + 1, marquee.width, this.getHeight());
				g.fillRect(marquee.x, Project.getInstance().getRulerHeight(), 1, this.getHeight());
				g.fillRect(marquee.x + marquee.width - 1, Project.getInstance().getRulerHeight(), 1, this.getHeight() );	
			} else {
				g.fill(marquee);
				g.drawRect(marquee.x, marquee.y, marquee.width - 1, marquee.height - 1);
			}
			g.setColor(Palette.marqueeLabel);
			g.drawString(ColorMapper.toMillis(marquee.width) + "ms", marquee.x + marquee.width + 3, marquee.y);	
		}
		
		// The recording band runs on the default track from markTime to the current time, and
		// only once playback has passed markTime.
		if (markTime != -1 && BlockManager.getInstance().getCurrentTime() > markTime) {
			g.setColor(Palette.recordingFill);
			// For example, markTime 5000 and current time 8000 give a band from toPixels(5000),
			// toPixels(3000) - 1 px wide, on the default track's row.
			g.fillRect(ColorMapper.toPixels(markTime), Project.getInstance().getRulerHeight() + Project.getInstance().getTrackHeight() * (this.defaultTrack - 1) + 1, ColorMapper.toPixels(BlockManager.getInstance().getCurrentTime() - markTime) - 1, Project.getInstance().getTrackHeight() - 1);
		}
		
		if (dragLine[0] != -1) {
			g.setColor(Color.WHITE);
			g.setStroke(thinStroke);
			// The previous stroke is restored right after, so later drawing is not affected by the
			// thin stroke.
			g.drawLine(this.dragLine[0], this.dragLine[1], this.dragLine[2], this.dragLine[3]);
			g.setStroke(oldStroke);
		}
		
		long paintEnd = System.currentTimeMillis();
		
		
		g.setColor(Palette.timingText);
		// Shows the milliseconds this overlay pass took, pinned near the bottom-left of the
		// viewport.
		g.drawString("T:" + (paintEnd - paintStart), this.getScrollPane().getHorizontalScrollBar().getValue() + 4, this.getHeight() - 22);
		g.dispose();

	}
	
	/**
	 * With full, the whole window is repainted, not just this pane.
	 */
	public final void repaintView(boolean full) {
		if (full && getTopLevelAncestor() != null) {
			getTopLevelAncestor().repaint();
		}
		this.repaint();
	}
	
	/**
	 * Both tasks receive this pane. update runs them on the event dispatch thread.
	 */
	private Runnable trackRepaint = new TrackRelayoutTask(this);
	
	private Runnable layoutRefresh = new RelayoutTask(this);
	
	/**
	 * Besides storing the size, when autoScroll is on it revalidates the pane and its scroll pane
	 * and then repositions the horizontal scroll bar.
	 */
	@Override
	public final void setPreferredSize(Dimension d) {
		super.setPreferredSize(d);
		if (autoScroll) {
			this.revalidate();
			getScrollPane().revalidate();
			if (VideoPlayer.getInstance().isPlaying()) {
				// During playback the playhead is centred. For example, cursorX 5000 in an 800 px
				// viewport gives scroll value 4600.
				getScrollPane().getHorizontalScrollBar().setValue(this.cursorX - this.getScrollPane().getWidth()/2);
			} else {
				// When not playing, the cursor time's pixel is kept under the mouse pointer: the
				// pointer is converted to scroll pane coordinates and subtracted from that pixel.
				final Point screenPt = java.awt.MouseInfo.getPointerInfo().getLocation();
				SwingUtilities.convertPointFromScreen(screenPt, getScrollPane());
				int screenX = ColorMapper.toPixels(BlockManager.getInstance().getCursorTime().getTime());
				getScrollPane().getHorizontalScrollBar().setValue(screenX - screenPt.x);
			}
		}
	}
		
	/**
	 * With proportional, the amount is a fraction of the viewport width, so 0.85 on an 800 px
	 * viewport scrolls 680 px. Otherwise it is a pixel count.
	 */
	public final void scrollBy(boolean forward, boolean proportional, float amount) {
		int total;
		if (proportional) {
			total = (int) (getScrollPane().getWidth() * amount);
		} else {
			total = (int) amount;
		}

		if (!forward) {
			total = -total;
		}
		getScrollPane().getHorizontalScrollBar().setValue(getScrollPane().getHorizontalScrollBar().getValue() + total);
	}

	/**
	 * Expects the pane to sit in a viewport inside a JScrollPane. Before it is added there, this
	 * throws, either on the null parent or on the cast.
	 */
	public final JScrollPane getScrollPane() {
		return (JScrollPane) getParent().getParent();
	}
	

	@Override
	public final void update(Observable o, Object arg) {

		// Swing components must be changed on the event dispatch thread, so each branch runs its
		// task directly when already on it and queues it with invokeLater otherwise.
		if (o instanceof Project) {

			// This key runs the track relayout task.
			if ("TRACK-MAX".equals(arg)) {
				if (SwingUtilities.isEventDispatchThread()) {
					trackRepaint.run();
				} else {
					SwingUtilities.invokeLater(trackRepaint);
				}
			} else if ("TV-HR".equals(arg)) {
				PlaybackController.getInstance().refresh();
				if (SwingUtilities.isEventDispatchThread()) {
					layoutRefresh.run();
				} else {
					SwingUtilities.invokeLater(layoutRefresh);
				}
			} else if ("TV-TH".equals(arg)) {
				
				if (SwingUtilities.isEventDispatchThread()) {
					layoutRefresh.run();
				} else {
					SwingUtilities.invokeLater(layoutRefresh);
				}
			}
			
		}
	}

	// keyboard commands on the selected blocks; returns the event, consumed when it was handled
	final KeyEvent handleKey(KeyEvent event) {
		// With nothing selected every key passes through. This guarantees selectedTracks.get(0)
		// below always has an element.
		if (selectedTracks.size() == 0) {
			return event;
		}
		int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE) {
			// With Alt, the blocks are kept and only their text is emptied.
			if (event.isAltDown()) {
				// clear the text only
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					subtitle.setText("");
				}
			} else {
				boolean confirmed = false;
				// When delete confirmation is off, the dialog is skipped entirely.
				if (!Preferences.getInstance().isConfirmDelete()
						|| JOptionPane.showConfirmDialog(null, Strings2.deleteConfirm, Strings2.deleteConfirmTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					confirmed = true;
				}
				if (confirmed) {
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						BlockManager.getInstance().removeBlock(subtitle);
					}
					selectedTracks.clear();
				}
			}
			event.consume();
			return event;
		}

		if (keyCode == KeyEvent.VK_TAB) {
			// select the block after the single selected one
			if (selectedTracks.size() == 1) {
				Collections.sort(BlockManager.getInstance().getBlocks());
				boolean found = false;
				Iterator i = BlockManager.getInstance().getBlocks().iterator();
				while (i.hasNext()) {
					TimelineBlock subtitle = (TimelineBlock) i.next();
					if (found) {
						selectOnly(subtitle);
						break;
					}
					if (subtitle.equals(selectedTracks.get(0))) {
						found = true;
					}
				}
			} else {
				selectOnly((TimelineBlock) selectedTracks.get(0));
			}
			if (!selectedTracks.isEmpty()) {
				// Scrolls so the newly selected block is in view.
				scrollRectToVisible(((TimelineBlock) selectedTracks.get(0)).getBounds());
			}
			event.consume();
			return event;
		}

		if (keyCode == KeyEvent.VK_ENTER) {
			// The editor opens only for a single selection, but the key is consumed either way.
			if (selectedTracks.size() == 1) {
				((TimelineBlock) selectedTracks.get(0)).openEditor();
			}
			event.consume();
			return event;
		}

		if (keyCode == KeyEvent.VK_ESCAPE) {
			resetMarquee(true);
		} else if (keyCode == KeyEvent.VK_LEFT) {
			// The step is the time covered by 2 pixels at the current zoom, or 20 pixels with
			// Shift. Locked blocks do not move.
			long step = ColorMapper.toMillis(2);
			for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
				if (!subtitle.locked) {
					subtitle.shiftTo(subtitle.startTime - step * (event.isShiftDown() ? 10 : 1));
				}
			}
		} else if (keyCode == KeyEvent.VK_UP) {
			// The key passes through unless Shift is held together with Ctrl or Meta.
			if (!event.isShiftDown() || !event.isControlDown() && !event.isMetaDown()) {
				return event;
			}
			BlockManager.getInstance().moveLayer(true, selectedTracks);
		} else if (keyCode == KeyEvent.VK_RIGHT) {
			long step = ColorMapper.toMillis(2);
			for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
				if (!subtitle.locked) {
					subtitle.shiftTo(subtitle.startTime + step * (event.isShiftDown() ? 10 : 1));
				}
			}
		} else if (keyCode == KeyEvent.VK_DOWN) {
			if (event.isShiftDown() && (event.isControlDown() || event.isMetaDown())) {
				BlockManager.getInstance().moveLayer(false, selectedTracks);
			} else {
				// Without that chord, only Alt without Shift continues. Each block in sorted order
				// then goes to whatever layer nextFreeLayer returns at that moment.
				if (!event.isAltDown() || event.isShiftDown()) {
					return event;
				}
				Collections.sort(selectedTracks);
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					subtitle.setLayer(BlockManager.getInstance().nextFreeLayer(true));
				}
			}
		} else if (keyCode >= KeyEvent.VK_1 && keyCode <= KeyEvent.VK_4) {
			// Without Alt these digits pass through. With Alt, the key's offset from VK_0 becomes
			// the group, so Alt+3 sets group 3, matching the 1..7 range of selectByGroup.
			if (!event.isAltDown()) {
				return event;
			}
			for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
				subtitle.group = keyCode - KeyEvent.VK_0;
			}
		} else if (keyCode >= KeyEvent.VK_5 && keyCode <= KeyEvent.VK_7) {
			// Unlike 1–4, these digits are consumed even without Alt, and then nothing changes.
			if (event.isAltDown()) {
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					subtitle.group = keyCode - KeyEvent.VK_0;
				}
			}
		} else if (keyCode == KeyEvent.VK_C) {
			if (!event.isControlDown() && !event.isMetaDown()) {
				return event;
			}
			StringBuilder builder = new StringBuilder();
			// Copies one display-text line per selected block, in sorted order.
			Collections.sort(selectedTracks);
			for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
				builder.append(subtitle.getDisplayText(false, "")).append("\n");
			}
			ClipboardUtil.setText(builder.toString());
		} else if (keyCode == KeyEvent.VK_H) {
			// mixed states become hidden, otherwise the state is flipped
			boolean mixed = false;
			if (selectedTracks.size() > 0) {
				// The state read and written here is each block's isSelected flag.
				boolean hidden = ((TimelineBlock) selectedTracks.get(0)).isSelected();
				for (int i = 1; i < selectedTracks.size(); i++) {
					if (((TimelineBlock) selectedTracks.get(i)).isSelected() != hidden) {
						mixed = true;
						break;
					}
				}
				if (mixed) {
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						subtitle.setSelected(true);
					}
				} else {
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						subtitle.setSelected(!hidden);
					}
				}
			}
		} else if (keyCode == KeyEvent.VK_I || keyCode == KeyEvent.VK_J || keyCode == KeyEvent.VK_K) {
			// These keys return unconsumed so other listeners can handle them.
			return event;
		} else if (keyCode == KeyEvent.VK_L && (event.isControlDown() || event.isMetaDown())) {
			// With hints off no dialog appears, and the answer stays 0, which equals
			// JOptionPane.OK_OPTION, so the merge goes ahead at once. The event returns
			// unconsumed.
			int answer = 0;
			if (Preferences.getInstance().isShowHints()) {
				answer = JOptionPane.showConfirmDialog(DaltaNix.mainFrame, Messages.mergeConfirm, Titles.mergeConfirmTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			}
			if (answer == JOptionPane.OK_OPTION) {
				BlockManager.getInstance().mergeBlocks(selectedTracks);
			}
			return event;
		} else if (keyCode == KeyEvent.VK_U && (event.isControlDown() || event.isMetaDown())) {
			// Returns unconsumed after counting overlaps in the selection.
			BlockManager.countOverlaps(selectedTracks);
			return event;
		} else if (keyCode == KeyEvent.VK_V && (event.isControlDown() || event.isMetaDown())) {
			// paste one clipboard line into each selected block, in time order
			if (!"".equals(ClipboardUtil.getText())) {
				Collections.sort(selectedTracks);
				String[] lines = ClipboardUtil.getText().split("\n");
				for (int i = 0; i < selectedTracks.size() && i < lines.length; i++) {
					((TimelineBlock) selectedTracks.get(i)).setText(lines[i]);
				}
			}
		} else if (keyCode == KeyEvent.VK_W) {
			return event;
		} else if (keyCode == KeyEvent.VK_OPEN_BRACKET) {
			if (event.isControlDown() || event.isMetaDown()) {
				// Ctrl+Shift moves every selected block to start at the playhead, so they stack
				// up. Ctrl alone moves them as a group instead.
				if (event.isShiftDown()) {
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						subtitle.shiftTo(BlockManager.getInstance().getCurrentTime());
					}
				} else {
					// move the selection so that its earliest start lands on the playhead
					long earliest = Long.MAX_VALUE;
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						if (subtitle.startTime < earliest) {
							earliest = subtitle.startTime;
						}
					}
					// For example, earliest start 4000 and playhead 10000 give delta 6000, which
					// keeps the relative spacing.
					long delta = BlockManager.getInstance().getCurrentTime() - earliest;
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						subtitle.shiftTo(subtitle.startTime + delta);
					}
				}
			} else if (event.isAltDown()) {
				// Alt sets every block's start to the playhead and does not check the locked flag.
				// Without modifiers only the earliest sorted block changes, and only if unlocked.
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					subtitle.setStartTime(BlockManager.getInstance().getCurrentTime());
				}
			} else {
				Collections.sort(selectedTracks);
				TimelineBlock first = (TimelineBlock) selectedTracks.get(0);
				if (!first.locked) {
					first.setStartTime(BlockManager.getInstance().getCurrentTime());
				}
			}
		} else if (keyCode == KeyEvent.VK_CLOSE_BRACKET) {
			if (!event.isControlDown() && !event.isMetaDown()) {
				// Alt sets every block's end to the playhead. Without it only the last block in
				// sorted order changes, and only if unlocked. Ctrl without Shift is consumed with
				// no effect.
				if (event.isAltDown()) {
					for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
						subtitle.setEndTime(BlockManager.getInstance().getCurrentTime());
					}
				} else {
					Collections.sort(selectedTracks);
					TimelineBlock last = (TimelineBlock) selectedTracks.get(selectedTracks.size() - 1);
					if (!last.locked) {
						last.setEndTime(BlockManager.getInstance().getCurrentTime());
					}
				}
			} else if (event.isShiftDown()) {
				// move each block so that it ends at the playhead
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					// For example, a 2000–5000 block with the playhead at 9000 is shifted to start
					// at 6000, keeping its 3000 ms length.
					subtitle.shiftTo(BlockManager.getInstance().getCurrentTime() - (subtitle.endTime - subtitle.startTime));
				}
			}
		} else if (keyCode == KeyEvent.VK_F1) {
			// Alt+Shift+F1 passes through. Otherwise one block opens the single-block dialog, and
			// several open the multi-block one.
			if (event.isAltDown() && event.isShiftDown()) {
				return event;
			}
			if (selectedTracks.size() == 1) {
				BlockInfoDialog dialog = new BlockInfoDialog();
				dialog.setBlock((TimelineBlock) selectedTracks.get(0));
				dialog.setVisible(true);
			} else {
				MultiBlockInfoDialog dialog = new MultiBlockInfoDialog(selectedTracks);
				dialog.setVisible(true);
			}
		} else if (keyCode == KeyEvent.VK_F2) {
			DaltaNix.getEditor().edit((TimelineBlock) selectedTracks.get(0));
		} else if (keyCode == KeyEvent.VK_F3) {
			BlockListDialog dialog = new BlockListDialog();
			dialog.setBlocks(selectedTracks);
			dialog.setVisible(true);
		} else if (keyCode == KeyEvent.VK_F4) {
			String current = "";
			// The prompt is filled with the first non-empty style found. Cancelling (null) leaves
			// the styles alone, while an empty answer sets every style to empty.
			for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
				if (!"".equals(subtitle.getLine().getStyle())) {
					current = subtitle.getLine().getStyle();
					break;
				}
			}
			String input = JOptionPane.showInputDialog(null, Strings2.styleNamePrompt, current);
			if (input != null) {
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					subtitle.getLine().setStyle(input);
				}
			}
		} else if (keyCode == KeyEvent.VK_F5) {
			if (selectedTracks.size() != 1) {
				// play from the earliest start to the latest end of the selection
				long start = 360000000L;
				long end = 0L;
				for (TimelineBlock subtitle : (ArrayList<TimelineBlock>) selectedTracks) {
					if (subtitle.startTime < start) {
						start = subtitle.startTime;
					}
					if (subtitle.endTime > end) {
						end = subtitle.endTime;
					}
				}
				if (end > start) {
					VideoPlayer.getInstance().setStopTime(end);
					new SeekThread(start, 0).start();
				}
			} else {
				((TimelineBlock) selectedTracks.get(0)).play();
			}
		} else if (keyCode == KeyEvent.VK_F6) {
			BlockTimingDialog dialog = new BlockTimingDialog();
			dialog.setBlock((TimelineBlock) selectedTracks.get(0));
			dialog.setVisible(true);
		} else if (keyCode == KeyEvent.VK_F7) {
			new ParameterDialog((TimelineBlock) selectedTracks.get(0)).setVisible(true);
		} else if (keyCode == KeyEvent.VK_F9) {
			// Only a single selection is processed. Otherwise a message is shown.
			if (selectedTracks.size() == 1) {
				new BlockAudioTask((TimelineBlock) selectedTracks.get(0), null).start();
			} else {
				MessageDialogs.show(Strings2.selectOneBlock);
			}
		} else if (keyCode == KeyEvent.VK_F10) {
			// The batch job starts only when ColorMapper.isReady(true) says so.
			if (ColorMapper.isReady(true)) {
				new BatchAudioJob(selectedTracks).start();
			}
		} else if (keyCode != KeyEvent.VK_MINUS && keyCode != KeyEvent.VK_0 && keyCode != KeyEvent.VK_8
				&& keyCode != KeyEvent.VK_9 && keyCode != KeyEvent.VK_EQUALS && keyCode != KeyEvent.VK_F8) {
			return event;
		}
		event.consume();
		return event;
	}


}
