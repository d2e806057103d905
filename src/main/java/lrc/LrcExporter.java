package lrc;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.subtitle.TextUtils;
import app.ui2.TimelineBlock;
import shading.ColorMapper;

/**
 * LRC lyrics (.lrc, UTF-8): "[mm:ss.xx]text" for each visible block in time order, its lines
 * joined by spaces, and an empty "[mm:ss.xx]" at its end when the next block does not follow at
 * once. With word timing each word (each CJK character) gets a "<mm:ss.xx>" start, the block's time
 * shared by letter count, and a last tag marks the end.
 */
public final class LrcExporter {

	/**
	 * A CJK character is a word on its own; any other run of non-space characters is one word.
	 * Trailing spaces stay with the word, so the text keeps its spacing.
	 */
	private static final Pattern WORD = Pattern.compile(
			"[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}]\\s*|[^\\s\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}]+\\s*");
	private static boolean wordTiming;

	private LrcExporter() {
	}

	public static void setWordTiming(boolean on) {
		wordTiming = on;
	}

	public static void export() {
		if (!ColorMapper.hasOutputLocation()) {
			return;
		}
		List<TimelineBlock> blocks = ColorMapper.visibleBlocks();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < blocks.size(); i++) {
			TimelineBlock b = blocks.get(i);
			String text = TextUtils.toPlainText(b.getDisplayText(false, ""), " ").trim();
			sb.append('[').append(time(b.startTime)).append(']');
			if (wordTiming) {
				// letters counts the characters without whitespace, and done counts those before
				// the current word. An empty text has no word, so the division by zero never runs.
				int letters = text.replaceAll("\\s", "").length(), done = 0;
				Matcher m = WORD.matcher(text);
				while (m.find()) {
					// For example, a block from 1000 to 3000 ms with "ab cd" has 4 letters, so
					// "cd" starts at 1000 + 2000 * 2 / 4 = 2000 ms.
					sb.append('<').append(time(b.startTime + (b.endTime - b.startTime) * done / letters)).append('>').append(m.group());
					done += m.group().trim().length();
				}
				sb.append('<').append(time(b.endTime)).append('>');
			} else {
				sb.append(text);
			}
			sb.append("\r\n");
			// The end tag is written only before a gap or after the last block; blocks that touch
			// share the next start tag.
			if (i + 1 == blocks.size() || blocks.get(i + 1).startTime > b.endTime) {
				sb.append('[').append(time(b.endTime)).append("]\r\n");
			}
		}
		ColorMapper.write(".lrc", sb.toString(), "UTF-8");
	}

	private static String time(long ms) {
		// For example, 83456 ms gives "01:23.45". Hundredths are cut, not rounded, and minutes go
		// past 99 without wrapping.
		return String.format(Locale.ROOT, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10);
	}
}
