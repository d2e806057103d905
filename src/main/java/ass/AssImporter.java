/*
 * Reads the whole script in one pass, treating each line by its prefix; section headers switch
 * Format and Dialogue handling on only inside [Events], while Style lines are read in any section.
 * After the last line the timeline is laid out once and the number of added blocks is reported.
 */
package ass;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui.TimeFormat;
import app.ui2.TimelinePane;
import app.ui2.MessageDialogs;
import app.ui2.TimelineBlock;
import settings.Project;
import text.Messages;

/**
 * Imports an ASS/SSA script: its styles go into the style catalog (a style of the same name is
 * updated), its Dialogue lines become blocks. The ASS layer maps back to the editor layer the way
 * TimelineBlock.toAssDialogue writes it (layer count minus the editor layer).
 */
public final class AssImporter {

	private AssImporter() {
	}

	public static void importFile(File file) {
		// Standard Dialogue field order, used until an [Events] Format line replaces it.
		List<String> format = Arrays.asList("Layer", "Start", "End", "Style", "Name", "MarginL", "MarginR", "MarginV", "Effect", "Text");
		boolean events = false;
		int count = 0;
		for (String line : FileSystemUtils.readFileText(file, FileSystemUtils.detectEncoding(file)).split("\r?\n|\r")) {
			line = line.trim();
			if (line.startsWith("[")) {
				events = line.equalsIgnoreCase("[Events]");
			} else if (line.startsWith("Style:")) {
				LegendEntry style = LegendEntry.fromString(line);
				if (StyleCatalog.getInstance().findStyle(style.getName()) != null) {
					StyleCatalog.getInstance().findStyle(style.getName()).update(line, false);
				} else {
					StyleCatalog.getInstance().addStyle(style);
				}
			} else if (events && line.startsWith("Format:")) {
				format = Arrays.asList(line.substring(7).trim().split("\\s*,\\s*"));
			} else if (events && line.startsWith("Dialogue:")) {
				// The split limit keeps commas inside the last field, Text, so with ten fields
				// everything after the ninth comma stays one string.
				String[] f = line.substring(9).trim().split(",", format.size());
				if (f.length < format.size()) {
					continue;
				}
				TimelineBlock block = new TimelineBlock(f[format.indexOf("Text")]);
				block.startTime = TimeFormat.parseTime(f[format.indexOf("Start")], 200, 0);
				block.endTime = TimeFormat.parseTime(f[format.indexOf("End")], 200, 0);
				block.group = GroupSettings.getInstance().getDefaultGroup();
				if (format.contains("Style")) {
					block.getLine().setStyle(f[format.indexOf("Style")]);
				}
				int layer = Project.getInstance().getLayerCount();
				if (format.contains("Layer") && f[format.indexOf("Layer")].trim().matches("\\d+")) {
					// Example: with 5 layers, ASS layer 2 gives editor layer 3; a missing or
					// non-numeric layer keeps the layer count.
					layer -= Integer.parseInt(f[format.indexOf("Layer")].trim());
				}
				// Blocks with a negative time or an end not after the start are skipped uncounted;
				// the layer is clamped to 1..layer count.
				if (block.startTime >= 0 && block.endTime > block.startTime) {
					BlockManager.getInstance().addBlock(block, Math.max(1, Math.min(layer, Project.getInstance().getLayerCount())), false);
					count++;
				}
			}
		}
		TimelinePane.getInstance().relayout();
		MessageDialogs.showMessage(String.format(Messages.importSummaryFormat, count, 0));
	}
}
