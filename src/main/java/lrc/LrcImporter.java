package lrc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui2.TimelinePane;
import app.ui2.MessageDialogs;
import app.ui2.TimelineBlock;
import settings.Preferences;
import text.Messages;

/**
 * Imports LRC lyrics: each "[mm:ss.xx]text" line (a line may carry several time tags) becomes a
 * block on the default layer that lasts until the next time tag; a tag with no text only ends the
 * line before it, and the last line gets the default block length. Word times "<mm:ss.xx>" and
 * the other tags ([ar:..], [ti:..], ...) are dropped.
 */
public final class LrcImporter {

	/**
	 * Minutes, then seconds, then an optional fraction of 1 to 3 digits after '.' or ':'.
	 */
	private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

	private LrcImporter() {
	}

	public static void importFile(File file) {
		List<long[]> times = new ArrayList<long[]>();
		List<String> texts = new ArrayList<String>();
		for (String line : FileSystemUtils.readFileText(file, FileSystemUtils.detectEncoding(file)).split("\r?\n|\r")) {
			Matcher m = TAG.matcher(line);
			int end = 0;
			List<Long> starts = new ArrayList<Long>();
			// Only tags at the start of the line, each right after the one before, count as times.
			// A tag later in the line stays text, and a line such as [ar:..] gives no time and is
			// dropped.
			while (m.find(end) && m.start() == end) {
				// The fraction is read as milliseconds: "5" gives 500, "45" gives 450, "456" gives
				// 456.
				String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
				// For example, [01:23.45] gives 60000 + 23000 + 450 = 83450 ms.
				starts.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(frac));
				end = m.end();
			}
			String text = line.substring(end).replaceAll("<\\d+:\\d{1,2}(?:[.:]\\d{1,3})?>", "").trim();
			for (Long t : starts) {
				// Each time keeps the index of its text, so the pairing survives the sort.
				times.add(new long[] {t, texts.size()});
				texts.add(text);
			}
		}
		// List.sort is stable, so equal times keep their order from the file.
		times.sort((a, b) -> Long.compare(a[0], b[0]));
		int count = 0;
		for (int i = 0; i < times.size(); i++) {
			String text = texts.get((int) times.get(i)[1]);
			// A tag with no text gets no block; it only serves as the end time of the block before
			// it.
			if (text.isEmpty()) {
				continue;
			}
			TimelineBlock block = new TimelineBlock(text);
			block.startTime = times.get(i)[0];
			// A block ends at the next time, whether that tag has text or not.
			block.endTime = i + 1 < times.size() ? times.get(i + 1)[0] : block.startTime + Preferences.getInstance().getDefaultWidth();
			block.group = GroupSettings.getInstance().getDefaultGroup();
			// Two tags at the same time give a zero length, and such a block is skipped.
			if (block.endTime > block.startTime) {
				BlockManager.getInstance().addBlock(block, TimelinePane.getInstance().defaultTrack, false);
				count++;
			}
		}
		TimelinePane.getInstance().relayout();
		MessageDialogs.showMessage(String.format(Messages.importSummaryFormat, count, 0));
	}
}
