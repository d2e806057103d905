package app.ui2;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;

import app.ui.TimeFormat;
import resources.Images;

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
		row(sb, "Text", b.getDisplayText(true, "HTML"));
		row(sb, "Characters", String.valueOf(b.getDisplayText(false, "").length()));
		row(sb, "Start", TimeFormat.format(b.startTime, 500, 0f));
		row(sb, "End", TimeFormat.format(b.endTime, 500, 0f));
		row(sb, "Duration", (b.endTime - b.startTime) + " ms");
		row(sb, "Layer", String.valueOf(b.getLayer()));
		row(sb, "Group", String.valueOf(b.group));
		row(sb, "Style", b.getLine().getStyle());
		row(sb, "Link", b.isChild() ? "child of " + b.getParentTrack().getDisplayText(false, "") : b.isParent() ? "parent" : "-");
		row(sb, "Comment", b.getComment() == null ? "-" : b.getComment());
		row(sb, "Audio", b.getAudioLength() > 0 ? b.getAudioLength() + " ms" : "-");
		info.setText(sb.append("</table></html>").toString());
		pack();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	static void row(StringBuilder sb, String name, String value) {
		sb.append("<tr><td>").append(name).append("</td><td>").append(value).append("</td></tr>");
	}
}
