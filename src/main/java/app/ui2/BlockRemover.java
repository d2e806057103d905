package app.ui2;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * Takes a disposed block off the timeline at once, with no fade-out.
 */
final class BlockRemover {
	private BlockRemover() {
	}

	/**
	 * Removes the block from its parent and repaints the area it covered; for a block already taken
	 * off (group and layer removal do that first) the timeline pane repaints that area.
	 */
	static void remove(TimelineBlock block) {
		Container parent = block.getParent() != null ? block.getParent() : TimelinePane.getInstance();
		// The bounds are read before removal so the freed area can still be repainted.
		Rectangle r = block.getBounds();
		parent.remove(block);
		parent.repaint(r.x, r.y, r.width, r.height);
	}
}
