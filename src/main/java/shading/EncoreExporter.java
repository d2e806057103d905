package shading;

import java.util.List;
import java.util.Locale;

import app.subtitle.TextUtils;
import app.ui2.TimelineBlock;

/**
 * Adobe Encore subtitle script (base name + "-encore.txt", UTF-8 with BOM): "number start end text"
 * for each visible block in time order, further lines of the text on lines of their own. PAL
 * counts 25 frames a second; NTSC counts 29.97 in 30-frame timecodes, drop frame written with
 * semicolons, non-drop frame with colons.
 */
public final class EncoreExporter {

	private static boolean dropFrame = true;
	private static boolean pal = true;

	private EncoreExporter() {
	}

	public static void setOptions(boolean df, boolean isPal) {
		dropFrame = df;
		pal = isPal;
	}

	public static void export() {
		if (!ColorMapper.hasOutputLocation()) {
			return;
		}
		List<TimelineBlock> blocks = ColorMapper.visibleBlocks();
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (TimelineBlock b : blocks) {
			sb.append(++n).append(' ').append(timecode(b.startTime)).append(' ').append(timecode(b.endTime)).append(' ')
					.append(TextUtils.toPlainText(b.getDisplayText(false, ""), "\r\n"))
					.append("\r\n");
		}
		ColorMapper.write("-encore.txt", sb.toString(), "UTF-8 (BOM)");
	}

	private static String timecode(long ms) {
		if (pal) {
			return timecode(Math.round(ms * 25 / 1000.0), 25, ':');
		}
		long frame = Math.round(ms * 30 / 1001.0);
		if (!dropFrame) {
			return timecode(frame, 30, ':');
		}
		// drop frame: labels 00 and 01 are skipped at each minute except every tenth one
		long tens = frame / 17982, rest = frame % 17982;
		return timecode(frame + 18 * tens + (rest > 1 ? 2 * ((rest - 2) / 1798) : 0), 30, ';');
	}

	private static String timecode(long frame, int base, char sep) {
		long s = frame / base;
		return String.format(Locale.ROOT, "%02d%c%02d%c%02d%c%02d", s / 3600, sep, s / 60 % 60, sep, s % 60, sep, frame % base);
	}
}
