/*
 * Builds the whole summary as one HTML table in a single label. refresh reads the project and
 * state singletons, row appends one table row per fact, and time formats each time value. refresh
 * runs once when the panel is added to a displayable hierarchy and again on every observer
 * notification. Each run rebuilds the text from scratch, so nothing is kept between runs.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.ProjectState;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import fonts.Fonts;
import settings.Project;
import text.Strings2;

/**
 * The Analysis tab: a read-only summary of the open project (files, media length and size, in/out
 * points, selection range, blocks and tracks, waveform settings), brought up to date whenever the
 * project or its state changes.
 */
@SuppressWarnings("serial")
public final class AnalysisPanel extends JPanel implements Observer {
	private final JLabel summary = new JLabel();

	AnalysisPanel() {
		super(new BorderLayout());
		setBackground(Palette.background);
		summary.setVerticalAlignment(SwingConstants.TOP);
		summary.setFont(Fonts.labelFont);
		summary.setForeground(Palette.foreground);
		summary.setBorder(new EmptyBorder(8, 10, 8, 10));
		add(summary, BorderLayout.CENTER);
	}

	@Override
	public final void addNotify() {
		super.addNotify();
		// Fills the label as soon as the panel becomes displayable, so it is not blank until the
		// first notification arrives.
		refresh();
	}

	@Override
	public final void update(Observable o, Object arg) {
		// notifyObservers calls update on the notifying thread, so the rebuild is queued on the
		// Swing event thread; each notification queues its own rebuild.
		SwingUtilities.invokeLater(this::refresh);
	}

	private void refresh() {
		ProjectState state = ProjectState.getInstance();
		Project project = Project.getInstance();
		Dimension size = state.getResolution();
		StringBuilder sb = new StringBuilder("<html><table>");
		// A missing project file, media source or resolution is shown as a dash.
		row(sb, Strings2.infoProject, state.getFile() == null ? "-" : state.getFile().getName());
		row(sb, Strings2.infoMedia, state.getMediaSource() == null ? "-" : state.getMediaSource().getFile().getName());
		row(sb, Strings2.infoLength, state.getMediaSource() == null ? "-" : time(state.getMediaSource().getDuration()));
		row(sb, Strings2.infoSize, size == null ? "-" : size.width + " x " + size.height);
		row(sb, Strings2.infoInOut, time(state.getInPoint()) + " / " + time(state.getOutPoint()));
		row(sb, Strings2.rangeBorderTitle, time(state.getSelectionStart()) + " / " + time(state.getSelectionEnd()));
		row(sb, Strings2.infoBlocks, String.valueOf(BlockManager.getInstance().getBlocks().size()));
		row(sb, Strings2.infoTracks, String.valueOf(project.getTrackCount()));
		// The A/B and freq flags are appended only when enabled, e.g. ", A/B, freq" when both are
		// on.
		row(sb, Strings2.infoWaveform, "hue " + project.getHueRange() + ", threshold " + project.getThreshold() + ", scale "
				+ project.getWaveValue() + (project.isPanEnabled() ? ", A/B" : "") + (project.isFreqEnabled() ? ", freq" : ""));
		summary.setText(sb.append("</table></html>").toString());
	}

	private static void row(StringBuilder sb, String name, String value) {
		sb.append("<tr><td>").append(name).append("</td><td>").append(value).append("</td></tr>");
	}

	/** A time as HH:MM:SS.mmm; -1 (not set) as "-". */
	private static String time(long ms) {
		// Format 500 ignores the frame rate, so 0 is passed; 3723004 ms gives 01:02:03.004, and
		// any negative value, not only -1, shows as a dash.
		return ms < 0 ? "-" : TimeFormat.format(ms, 500, 0f);
	}
}
