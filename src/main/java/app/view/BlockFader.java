package app.view;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.Timer;

import app.ui2.TimelineBlock;

/**
 * Fades blocks in when they are added and out when they are removed from the visible timeline,
 * ten alpha steps 25 ms apart on the event thread.
 */
public final class BlockFader {
	private static final float STEP = 0.1f;

	private BlockFader() {
	}

	public static void fadeIn(TimelineBlock block) {
		Timer timer = new Timer(25, null);
		timer.addActionListener(e -> {
			block.setAlpha(block.getAlpha() + STEP);
			// The check is >= rather than ==, since repeated float steps of 0.1 need not land
			// exactly on 1.
			if (block.getAlpha() >= 1) {
				timer.stop();
			}
		});
		timer.start();
	}

	/**
	 * Once the block is fully transparent it is taken off its parent and the area it covered is
	 * repainted.
	 */
	public static void fadeOut(TimelineBlock block) {
		Timer timer = new Timer(25, null);
		timer.addActionListener(e -> {
			block.setAlpha(block.getAlpha() - STEP);
			if (block.getAlpha() <= 0) {
				timer.stop();
				Container parent = block.getParent();
				// A block with no parent is left alone.
				if (parent != null) {
					// The bounds are taken before removal, so the area the block covered can be
					// repainted.
					Rectangle r = block.getBounds();
					parent.remove(block);
					parent.repaint(r.x, r.y, r.width, r.height);
				}
			}
		});
		timer.start();
	}
}
