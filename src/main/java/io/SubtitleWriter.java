package io;

import java.awt.Dimension;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.ProjectState;

import app.style.StyleCatalog;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui2.TimelineBlock;
import settings.Project;

/**
 * Builds the ASS script of the project (styles of the style catalog, one Dialogue line per shown
 * block) and writes it beside the project and to the temporary file the player shows.
 */
public final class SubtitleWriter {

	/**
	 * Null until prepare runs, and again after reset; writeAss and finish write whatever prepare
	 * built last.
	 */
	private static String script;

	private SubtitleWriter() {
	}

	/** Drops the script and the temporary files of earlier runs. */
	public static void reset() {
		script = null;
		// deleteQuietly removes a file or a whole folder and throws nothing, so a path that does
		// not exist is no error.
		FileUtils.deleteQuietly(new File(FileSystemUtils.getTempPath(null, "ass")));
	}

	/**
	 * Builds the script. Hidden blocks, blocks on hidden layers and blocks of hidden groups are
	 * left out; a parent carries the texts of its children, so children get no line of their own.
	 */
	public static void prepare() {
		Dimension size = ProjectState.getInstance().getResolution();
		// Every line of the script ends in CRLF. WrapStyle 2 turns off automatic wrapping, so only
		// explicit \N breaks split a line.
		StringBuilder sb = new StringBuilder("[Script Info]\r\nScriptType: v4.00+\r\nWrapStyle: 2\r\n");
		sb.append("ScaledBorderAndShadow: ").append(Project.getInstance().isAssScaledBorderShadow() ? "yes" : "no").append("\r\n");
		// PlayRes is the project resolution, so the positions and sizes in the styles are in
		// project pixels.
		sb.append("PlayResX: ").append(size.width).append("\r\nPlayResY: ").append(size.height).append("\r\n\r\n");
		sb.append("[V4+ Styles]\r\nFormat: Name, Fontname, Fontsize, PrimaryColour, SecondaryColour, OutlineColour, BackColour, "
				+ "Bold, Italic, Underline, StrikeOut, ScaleX, ScaleY, Spacing, Angle, BorderStyle, Outline, Shadow, "
				+ "Alignment, MarginL, MarginR, MarginV, Encoding\r\n");
		// The string form of each catalog entry is taken as one whole Style line matching the
		// Format above.
		for (int i = 0; i < StyleCatalog.getInstance().size(); i++) {
			sb.append(StyleCatalog.getInstance().getStyle(i)).append("\r\n");
		}
		sb.append("\r\n[Events]\r\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\r\n");
		// toArray copies the list, so the loop runs over a fixed set of blocks.
		for (Object o : BlockManager.getInstance().getBlocks().toArray()) {
			TimelineBlock b = (TimelineBlock) o;
			// isSelected is the hidden flag here, the one the context menu's hide sets.
			// layerVisible needs an entry for every layer a block uses.
			if (b.isSelected() || b.isChild() || !BlockManager.getInstance().layerVisible[b.getLayer()]
					|| !GroupSettings.getInstance().isVisible(b.group)) {
				continue;
			}
			String line = b.toAssDialogue(b.isParent());
			// A block that yields an empty string adds nothing, not even a blank line.
			if (!line.isEmpty()) {
				sb.append(line).append("\r\n");
			}
		}
		script = sb.toString();
	}

	/** Writes the prepared script to the given file (UTF-8 with a byte order mark). */
	public static void writeAss(File file) {
		// The byte order mark goes first, so players read the script as UTF-8.
		FileSystemUtils.writeFileWithBom(file, script, "UTF-8");
	}

	/** Writes the prepared script to the file the player loads. */
	public static void finish() {
		writeAss(new File(getAssPath()));
	}

	public static String getAssPath() {
		// One file per project id, so each project keeps its own temporary script.
		return FileSystemUtils.getTempPath("ass", ProjectState.getInstance().getProjectId() + ".ass");
	}
}
