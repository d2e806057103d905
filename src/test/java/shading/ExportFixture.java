package shading;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/**
 * Blocks for the tests, and a small project for the export tests, saved as dir/demo.atpj so the exports
 * write dir/demo.*. A test class that extends it works in its own temp folder, on a project emptied before
 * and after each test.
 */
public abstract class ExportFixture {

	@TempDir
	protected File dir;

	protected ExportFixture() {
	}

	/**
	 * Blocks, layer visibility and the project file live in shared instances, so every test starts
	 * and ends with them emptied.
	 */
	@BeforeEach
	@AfterEach
	protected final void emptyProject() {
		clear();
	}

	/** The first component of the type below root that passes the test, or null. */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Two shown blocks (the second non-ASCII with a style tag, overlapping the first), a hidden one, one on a hidden layer. */
	public static void load(File dir) {
		clear();
		// Hiding layer 3 makes the exports leave out the "hidden layer" block. clear() shows the
		// layer again.
		BlockManager.getInstance().layerVisible[3] = false;
		add("Hello\\Nworld", 1000, 2500, 1, false);
		add("{\\i1}Grüße 你好{\\i0}", 2000, 4200, 2, false);
		add("hidden", 5000, 6000, 1, true);
		add("hidden layer", 4000, 4500, 3, false);
		// Exports name their files after this, so demo.atpj gives demo.srt, demo.vtt and so on.
		ProjectState.getInstance().setFile(new File(dir, "demo.atpj"));
	}

	/** A block put straight into the project's list, as the exports read it. */
	public static TimelineBlock add(String text, long start, long end, int layer, boolean hidden) {
		TimelineBlock b = new TimelineBlock(text);
		b.startTime = start;
		b.endTime = end;
		b.setLayer(layer);
		// The hidden flag is passed to setSelected, and the exports leave such a block out.
		b.setSelected(hidden);
		BlockManager.getInstance().getBlocks().add(b);
		return b;
	}

	/** A block added to the timeline on the layer, as a loaded or imported block is. */
	public static TimelineBlock block(String text, long start, long end, int layer) {
		TimelineBlock b = new TimelineBlock(text);
		b.startTime = start;
		b.endTime = end;
		BlockManager.getInstance().addBlock(b, layer, false);
		return b;
	}

	/** Runs a timeline task as its key does, and waits for the edit it hands to the event thread. */
	public static void run(Thread task) throws Exception {
		task.start();
		task.join();
		// An empty task returns only after everything queued before it on the event thread has
		// run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	public static void clear() {
		BlockManager.getInstance().getBlocks().clear();
		BlockManager.getInstance().resetLayerVisibility(true);
		ProjectState.getInstance().setFile(null);
	}
}
