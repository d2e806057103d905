/*
 * setBlock fills the label with one HTML table built from the block's getters, then packs the
 * dialog to fit that text and centres it on the main frame. The constructor only sets up the empty
 * label, so the dialog shows nothing until setBlock has run.
 */
package app.ui2;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;

import app.ui.TimeFormat;
import resources.Images;
import text.Strings2;

/**
 * Shows the facts of one block (F1 on a single selected block): text, times, layer, group, style,
 * links, comment and audio.
 */
@SuppressWarnings("serial")
public final class BlockInfoDialog extends JDialog {
	private final JLabel info = new JLabel();

	public BlockInfoDialog() {
		super(DaltaNix.mainFrame);
		setIconImage(Images.dialogIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		info.setVerticalAlignment(SwingConstants.TOP);
		info.setBorder(new EmptyBorder(10, 12, 10, 12));
		getContentPane().add(info);
	}

	final void setBlock(TimelineBlock b) {
		setTitle(b.getDisplayText(false, ""));
		StringBuilder sb = new StringBuilder("<html><table>");
		row(sb, Strings2.tableTextColumn, b.getDisplayText(true, "HTML"));
		row(sb, Strings2.infoCharacters, String.valueOf(b.getDisplayText(false, "").length()));
		row(sb, Strings2.infoStart, TimeFormat.format(b.startTime, 500, 0f));
		row(sb, Strings2.infoEnd, TimeFormat.format(b.endTime, 500, 0f));
		// The duration is end minus start, e.g. a start of 1500 and an end of 4200 give 2700 ms.
		row(sb, Strings2.infoDuration, (b.endTime - b.startTime) + " ms");
		row(sb, Strings2.infoLayer, String.valueOf(b.getLayer()));
		row(sb, Strings2.infoGroup, String.valueOf(b.group));
		row(sb, Strings2.tabStyle, b.getLine().getStyle());
		// A child shows its parent's text, and a block that is neither a child nor a parent shows
		// a dash.
		row(sb, Strings2.infoLink, b.isChild() ? "child of " + b.getParentTrack().getDisplayText(false, "") : b.isParent() ? "parent" : "-");
		row(sb, Strings2.infoComment, b.getComment() == null ? "-" : b.getComment());
		// An audio length of 0 or less is shown as a dash.
		row(sb, Strings2.infoAudio, b.getAudioLength() > 0 ? b.getAudioLength() + " ms" : "-");
		info.setText(sb.append("</table></html>").toString());
		pack();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	static void row(StringBuilder sb, String name, String value) {
		sb.append("<tr><td>").append(name).append("</td><td>").append(value).append("</td></tr>");
	}
}
