package microdvd;

import java.util.List;
import java.util.Locale;

import app.subtitle.TextUtils;
import app.ui2.TimelineBlock;
import shading.ColorMapper;

/**
 * MicroDVD (.sub, UTF-8): a "{1}{1}fps" line naming the frame rate, then "{start frame}{end
 * frame}text" for each visible block in time order, its lines split by "|".
 */
public final class MicroDvdExporter {

	/**
	 * 24 fps until setFrameRate is called; the value then stays for every later export.
	 */
	private static float frameRate = 24;

	private MicroDvdExporter() {
	}

	public static void setFrameRate(float fps) {
		frameRate = fps;
	}

	public static void export() {
		if (!ColorMapper.hasOutputLocation()) {
			return;
		}
		List<TimelineBlock> blocks = ColorMapper.visibleBlocks();
		// For example, 23.976 gives "{1}{1}23.976". Locale.ROOT keeps the point as the decimal
		// mark.
		StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "{1}{1}%.3f\r\n", frameRate));
		for (TimelineBlock b : blocks) {
			// Milliseconds become rounded frame numbers: 1500 ms at 24 fps is frame 36.
			sb.append('{').append(Math.round(b.startTime * frameRate / 1000)).append("}{")
					.append(Math.round(b.endTime * frameRate / 1000)).append('}')
					.append(TextUtils.toPlainText(b.getDisplayText(false, ""), "|"))
					.append("\r\n");
		}
		ColorMapper.write(".sub", sb.toString(), "UTF-8");
	}
}
