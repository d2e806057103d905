package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.BlockManager;
import org.daltanix.main.VideoPlayer;
import shading.ColorMapper;

// go to previous mark listener
final class SkipBackListener extends MouseAdapter {
	SkipBackListener(PlaybackPanel owner) {
		
	}
	
	/**
	 * Ignored during playback. -1 from findBlock means there is no earlier mark.
	 */
	public final void mouseClicked(MouseEvent e) {
		if (VideoPlayer.getInstance().isPlaying()) {
			return;
		}
		long point = BlockManager.getInstance().findBlock(BlockManager.getInstance().getCurrentTime(), -1);
		if (point != -1) {
			BlockManager.getInstance().seek(point);
			// Scrolls only when the mark's x lies outside the visible range, then places it 100 px
			// from the left edge.
			if (ColorMapper.toX(point) < Exporter.getInstance().getScrollPane().
					getHorizontalScrollBar().getValue() ||
					ColorMapper.toX(point) > Exporter.getInstance().getScrollPane().
					getHorizontalScrollBar().getValue() +
					Exporter.getInstance().getScrollPane().getWidth()) {
				Exporter.getInstance().getScrollPane().getHorizontalScrollBar().
					setValue(ColorMapper.toX(BlockManager.getInstance().getCurrentTime()) - 100);
			}
		}
	}	
}
