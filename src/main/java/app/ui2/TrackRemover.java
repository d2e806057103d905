package app.ui2;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * Takes a disposed block off the timeline at once, with no fade-out.
 */
final class TrackRemover {
	private TrackRemover() {
	}

	/**
	 * Removes the block from its parent and repaints the area it covered; a block with no parent is
	 * left as it is.
	 */
	static void remove(TimelineBlock block) {
		Container parent = block.getParent();
		if (parent != null) {
			Rectangle r = block.getBounds();
			parent.remove(block);
			parent.repaint(r.x, r.y, r.width, r.height);
		}
	}
}
