package shading;

import java.io.File;

import org.daltanix.main.ProjectState;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/** A small project for the export tests, saved as dir/demo.atpj so the exports write dir/demo.*. */
public final class ExportFixture {

	private ExportFixture() {
	}

	/** Two shown blocks (the second non-ASCII with a style tag, overlapping the first), a hidden one, one on a hidden layer. */
	public static void load(File dir) {
		clear();
		BlockManager.getInstance().layerVisible[3] = false;
		add("Hello\\Nworld", 1000, 2500, 1, false);
		add("{\\i1}Grüße 你好{\\i0}", 2000, 4200, 2, false);
		add("hidden", 5000, 6000, 1, true);
		add("hidden layer", 4000, 4500, 3, false);
		ProjectState.getInstance().setFile2(new File(dir, "demo.atpj"));
	}

	public static void add(String text, long start, long end, int layer, boolean hidden) {
		TimelineBlock b = new TimelineBlock(text);
		b.startTime = start;
		b.endTime = end;
		b.setLayer(layer);
		b.setSelected(hidden);
		BlockManager.getInstance().getBlocks().add(b);
	}

	public static void clear() {
		BlockManager.getInstance().getBlocks().clear();
		BlockManager.getInstance().resetLayerVisibility(true);
		ProjectState.getInstance().setFile2(null);
	}
}
