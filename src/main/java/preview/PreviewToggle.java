package preview;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/**
 * Hold W on the timeline: while the key is down the blocks are drawn see-through, so what lies
 * under them shows; letting go draws them solid again.
 */
public final class PreviewToggle {
	private PreviewToggle() {
	}

	public static void setActive(boolean active) {
		for (TimelineBlock b : BlockManager.getInstance().getBlocks()) {
			// Only the blocks present at this call change; 1 draws them solid again.
			b.setAlpha(active ? 0.2f : 1f);
		}
	}
}
