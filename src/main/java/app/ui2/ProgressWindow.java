package app.ui2;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;

import app.ui3.OverlayDialog;
import text.UiStrings;

/**
 * Non-modal floating window of a transcode: its title, the progress in percent and the stop
 * button, to which the task adds its cancel listener. It has no close control: it goes when the
 * task disposes it. setProgress may be called from any thread.
 */
@SuppressWarnings("serial")
public final class ProgressWindow extends OverlayDialog {
	/**
	 * The bar's range is 0..100, and its model clamps values outside it.
	 */
	private final JProgressBar bar = new JProgressBar(0, 100);
	private final JButton stopButton = new JButton(UiStrings.confirmStopTitle);

	public ProgressWindow(String title) {
		setModal(false);
		setSize(420, 90);
		setTitle(title);
		bar.setStringPainted(true);
		JPanel content = new JPanel(new BorderLayout(10, 0));
		content.setOpaque(false);
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.add(bar, BorderLayout.CENTER);
		content.add(stopButton, BorderLayout.EAST);
		addContent(content);
		hideCloseButton();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	/** Percent, kept within 0 to 100 by the bar. */
	public final void setProgress(int progress) {
		// The bar is changed only on the event thread, so a worker thread may call this.
		SwingUtilities.invokeLater(() -> bar.setValue(progress));
	}

	/**
	 * The caller adds its own cancel listener here; this window adds none.
	 */
	public final JButton getStopButton() {
		return stopButton;
	}
}
