package misc;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/**
 * Brings the blocks into the state the project file keeps before it is written: in time order,
 * and each parent's children on the parent's times. Runs on the event thread, which owns the
 * blocks.
 */
public final class ProjectFlusher {

	private ProjectFlusher() {
	}

	public static void flush() throws InterruptedException, InvocationTargetException {
		Runnable task = () -> {
			Vector<TimelineBlock> blocks = BlockManager.getInstance().getBlocks();
			// Sorts the shared list in place, so every later reader sees it in time order. The
			// sort is stable, so equal starts keep their order.
			blocks.sort((a, b) -> Long.compare(a.startTime, b.startTime));
			for (TimelineBlock b : blocks) {
				b.syncChildren();
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			// invokeAndWait blocks until the task is done, so the caller writes only after the
			// flush. It must not be called on the event thread, hence the check above.
			SwingUtilities.invokeAndWait(task);
		}
	}
}
