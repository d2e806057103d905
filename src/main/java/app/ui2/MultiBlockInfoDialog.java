/*
 * Builds an info dialog for a list of TimelineBlocks. One pass gathers the earliest start, the
 * latest end, the summed durations, the text lengths and the distinct layers. BlockInfoDialog.row
 * then turns each fact into a row of an HTML table label, and the dialog is packed and centred on
 * the main frame.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;

import app.ui.TimeFormat;
import resources.Images;
import text.Strings2;

/**
 * Shows the facts of a selection of blocks (F1 with several blocks selected): how many, the span
 * from the first start to the last end, the time they cover together, their characters and layers.
 */
@SuppressWarnings("serial")
public final class MultiBlockInfoDialog extends JDialog {
	public MultiBlockInfoDialog(ArrayList blocks) {
		super(DaltaNix.mainFrame);
		setIconImage(Images.dialogIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// first starts at Long.MAX_VALUE so any block's start replaces it. For blocks 1000–3000
		// and 2000–5000, first is 1000, last is 5000, the span is 4000 ms and covered is 5000 ms,
		// because overlapping time is counted twice.
		long first = Long.MAX_VALUE, last = 0, covered = 0;
		int characters = 0;
		// The TreeSet drops repeated layers and prints them sorted, as in [1, 3].
		TreeSet<Integer> layers = new TreeSet<Integer>();
		for (Object o : blocks) {
			TimelineBlock b = (TimelineBlock) o;
			first = Math.min(first, b.startTime);
			last = Math.max(last, b.endTime);
			covered += b.endTime - b.startTime;
			characters += b.getDisplayText(false, "").length();
			layers.add(b.getLayer());
		}
		StringBuilder sb = new StringBuilder("<html><table>");
		BlockInfoDialog.row(sb, Strings2.infoBlocks, String.valueOf(blocks.size()));
		// An empty list shows only the count row, since first would still be Long.MAX_VALUE.
		if (!blocks.isEmpty()) {
			BlockInfoDialog.row(sb, Strings2.infoFrom, TimeFormat.format(first, 500, 0f));
			BlockInfoDialog.row(sb, Strings2.infoTo, TimeFormat.format(last, 500, 0f));
			BlockInfoDialog.row(sb, Strings2.infoSpan, (last - first) + " ms");
			BlockInfoDialog.row(sb, Strings2.infoDuration, covered + " ms");
			BlockInfoDialog.row(sb, Strings2.infoCharacters, String.valueOf(characters));
			BlockInfoDialog.row(sb, Strings2.infoLayers, layers.toString());
		}
		JLabel info = new JLabel(sb.append("</table></html>").toString());
		info.setBorder(new EmptyBorder(10, 12, 10, 12));
		getContentPane().add(info);
		pack();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}
}
