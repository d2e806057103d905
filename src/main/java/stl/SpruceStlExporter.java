package stl;

import java.util.List;

import org.daltanix.main.ProjectState;

import app.subtitle.TextUtils;
import app.ui.TimeFormat;
import app.ui2.TimelineBlock;
import shading.ColorMapper;

/**
 * Spruce STL for DVD Studio Pro (.stl, UTF-8): a settings header, then "HH:MM:SS:FF , HH:MM:SS:FF
 * , text" for each visible block in time order, its lines split by "|". Frames count at the
 * media's frame rate, else at 25 fps.
 */
public final class SpruceStlExporter {

	private static StringBuilder stlBuffer;

	private SpruceStlExporter() {
	}

	public static void prepare() {
		float fps = 25;
		if (ProjectState.getInstance().getMediaSource() != null && ProjectState.getInstance().getMediaSource().getFrameRate() > 0) {
			fps = ProjectState.getInstance().getMediaSource().getFrameRate();
		}
		List<TimelineBlock> blocks = ColorMapper.visibleBlocks();
		stlBuffer = new StringBuilder("//Font select and font size\r\n$FontName       = Arial\r\n$FontSize       = 30\r\n\r\n"
				+ "//Position Control\r\n$HorzAlign      = Center\r\n$VertAlign      = Bottom\r\n$XOffset        = 0\r\n"
				+ "$YOffset        = 0\r\n\r\n//Subtitles\r\n");
		for (TimelineBlock b : blocks) {
			stlBuffer.append(TimeFormat.format(b.startTime, 601, fps)).append(" , ").append(TimeFormat.format(b.endTime, 601, fps))
					.append(" , ").append(TextUtils.toPlainText(b.getDisplayText(false, ""), "|"))
					.append("\r\n");
		}
	}

	/** Writes the text prepare built; prepare must run first. */
	public static void export() {
		if (!ColorMapper.hasOutputLocation()) {
			return;
		}
		ColorMapper.write(".stl", stlBuffer.toString(), "UTF-8");
	}
}
