package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import org.daltanix.main.VideoPlayer;
import shading.ColorMapper;

// go to next mark listener
final class NextMarkListener extends MouseAdapter {
	// 1 goes to the next mark, -1 to the previous one
	private final int direction;

	NextMarkListener(PlaybackPanel owner) {
		this(owner, 1);
	}

	NextMarkListener(PlaybackPanel owner, int direction) {
		this.direction = direction;
	}
	
	/**
	 * Ignored during playback. -1 from findBlock means there is no mark that way.
	 */
	public final void mouseClicked(MouseEvent e) {
		if (VideoPlayer.getInstance().isPlaying()) {
			return;
		}
		long point = BlockManager.getInstance().nextSnapTime(BlockManager.getInstance().getCurrentTime(), direction);
		if (point != -1) {
			BlockManager.getInstance().seek(point);
			// Scrolls only when the mark's x lies outside the visible range, then places it 100 px
			// from the left edge.
			if (ColorMapper.toX(point) < TimelinePane.getInstance().getScrollPane().
					getHorizontalScrollBar().getValue() ||
					ColorMapper.toX(point) > TimelinePane.getInstance().getScrollPane().
					getHorizontalScrollBar().getValue() +
					TimelinePane.getInstance().getScrollPane().getWidth()) {
				TimelinePane.getInstance().getScrollPane().getHorizontalScrollBar().
					setValue(ColorMapper.toX(BlockManager.getInstance().getCurrentTime()) - 100);
			}
		}
	}	
}
