/*
 * Builds a GPAC timed-text XML document in two steps. prepare takes the blocks from
 * ColorMapper.visibleBlocks, writes a stream header whose size and text box follow the project
 * resolution, and turns the blocks' start and end times into text samples. export then writes that
 * document as a UTF-8 ".ttxt" file named after the project. Because the document lives in a static
 * field, prepare must run before export, and each new prepare replaces the earlier result.
 */
package ttext;

import java.awt.Dimension;
import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.daltanix.main.ProjectState;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import app.subtitle.FileSystemUtils;
import app.subtitle.TextUtils;
import app.ui.TimeFormat;
import app.ui2.TimelineBlock;
import log.LogWriter;
import shading.ColorMapper;

/**
 * MPEG-4 Part 17 / 3GPP timed text as a GPAC TTXT stream (.ttxt, UTF-8): a header sized to the
 * project resolution, then one TextSample wherever the shown text changes. A sample lasts until
 * the next; blocks shown at once are joined as lines (top layer first), and an empty sample clears
 * the screen.
 */
public final class TimedTextExporter {

	private static Document document;

	private TimedTextExporter() {
	}

	public static void prepare() {
		List<TimelineBlock> blocks = ColorMapper.visibleBlocks();
		// List.sort is stable, so blocks on the same layer keep the order that visibleBlocks gave
		// them.
		blocks.sort(Comparator.comparingInt(TimelineBlock::getLayer));
		Dimension size = ProjectState.getInstance().getResolution();
		String w = String.valueOf(size.width), h = String.valueOf(size.height);
		document = DocumentHelper.createDocument();
		document.addComment("GPAC 3GPP Text Stream");
		Element stream = document.addElement("TextStream").addAttribute("version", "1.1");
		Element description = stream.addElement("TextStreamHeader").addAttribute("width", w).addAttribute("height", h)
				.addAttribute("layer", "0").addAttribute("translation_x", "0").addAttribute("translation_y", "0")
				.addElement("TextSampleDescription").addAttribute("horizontalJustification", "center")
				.addAttribute("verticalJustification", "bottom").addAttribute("backColor", "0 0 0 0")
				.addAttribute("verticalText", "no").addAttribute("fillTextRegion", "no")
				.addAttribute("continuousKaraoke", "no").addAttribute("scroll", "None");
		description.addElement("FontTable").addElement("FontTableEntry").addAttribute("fontName", "Arial").addAttribute("fontID", "1");
		description.addElement("TextBox").addAttribute("top", "0").addAttribute("left", "0").addAttribute("bottom", h)
				.addAttribute("right", w);
		description.addElement("Style").addAttribute("styles", "Normal").addAttribute("fontID", "1").addAttribute("fontSize", "36")
				.addAttribute("color", "ff ff ff ff");
		// The sample times are 0 plus every block start and end, sorted and without duplicates.
		// For example, blocks A at 1000 to 3000 and B at 2000 to 4000 give the times 0, 1000,
		// 2000, 3000 and 4000, and so the samples "", A, A and B, B, then "" to clear the screen.
		TreeSet<Long> times = new TreeSet<Long>();
		times.add(0L);
		for (TimelineBlock b : blocks) {
			times.add(b.startTime);
			times.add(b.endTime);
		}
		String shown = null;
		for (long t : times) {
			StringBuilder text = new StringBuilder();
			for (TimelineBlock b : blocks) {
				if (b.startTime <= t && t < b.endTime) {
					// The interval is half-open: a block ending at t is no longer shown at t, so
					// back-to-back blocks never appear together.
					text.append(text.length() > 0 ? "\n" : "").append(TextUtils.toPlainText(b.getDisplayText(false, ""), "\n"));
				}
			}
			// A sample is written only when the text changes. Because shown starts as null, the
			// first time, 0, always gets a sample, even an empty one.
			if (!text.toString().equals(shown)) {
				shown = text.toString();
				stream.addElement("TextSample").addAttribute("sampleTime", TimeFormat.format(t, 500, 0))
						.addAttribute("xml:space", "preserve").addText(shown);
			}
		}
	}

	/** Writes the stream prepare built; prepare must run first. */
	public static void export() {
		if (!ColorMapper.hasOutputLocation()) {
			return;
		}
		File f = new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName() + ".ttxt");
		try {
			FileSystemUtils.writeXmlFile(f, document, "UTF-8");
		} catch (Exception e) {
			LogWriter.write("[Export] " + f + ": " + e);
		}
	}
}
