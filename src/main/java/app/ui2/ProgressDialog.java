package app.ui2;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;

import app.ui3.AnimatedPanel;
import app.ui3.OverlayDialog;
import app.ui3.ParticlePanel;
import app.ui3.SpinnerPanel;

/**
 * Non-modal floating progress window: kind 1 shows particles, kind 2 the spinning waves. The
 * animation shows the level as "N%"; a negative progress hides it (indeterminate). With a
 * maximum above 0 the progress counts towards it, otherwise it is a percentage. The listener is
 * the cancel control: a click on the animation runs it, and while it is cancelable the animation
 * turns red under the pointer. The setters may be called from any thread.
 */
@SuppressWarnings("serial")
public final class ProgressDialog extends OverlayDialog {
	private final AnimatedPanel panel;
	/**
	 * Starts indeterminate until a setter runs.
	 */
	private int progress = -1;
	/**
	 * 0 means the progress is read directly as a percentage.
	 */
	private int maximum = 0;
	private boolean cancelable = true;
	private MouseListener listener;

	ProgressDialog(int kind) {
		setModal(false);
		setSize(360, 110);
		// Any kind other than 1 gets the spinner.
		panel = kind == 1 ? new ParticlePanel() : new SpinnerPanel(0);
		panel.setMode(0);
		panel.setOutlined(true);
		panel.setLevel(-1);
		panel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// Red hover only when a click would actually cancel.
				panel.setHovered(cancelable && listener != null);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				panel.setHovered(false);
			}
		});
		JPanel content = new JPanel(new BorderLayout());
		content.setOpaque(false);
		content.add(panel, BorderLayout.CENTER);
		addContent(content);
		hideCloseButton();
		setLocationRelativeTo(DaltaNix.mainFrame);
		panel.start();
	}

	final void setProgress(int progress) {
		this.progress = progress;
		// The field is set on the calling thread; the panel is touched only on the event thread.
		SwingUtilities.invokeLater(this::showLevel);
	}

	final void setMaximum(int maximum) {
		this.maximum = maximum;
		SwingUtilities.invokeLater(this::showLevel);
	}

	final void setIndeterminate(boolean indeterminate) {
		// False changes nothing here; a later setProgress with a value of 0 or more makes it
		// determinate again.
		if (indeterminate) {
			setProgress(-1);
		}
	}

	final void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		SwingUtilities.invokeLater(this::attachListener);
	}

	/** Replaces the cancel control's listener; null leaves the dialog without one. */
	final void setListener(MouseListener listener) {
		// The old listener comes off first, so a replacement never leaves two cancel handlers
		// attached.
		if (this.listener != null) {
			panel.removeMouseListener(this.listener);
		}
		this.listener = listener;
		attachListener();
	}

	final void setListenerAndTitle(MouseListener listener, String title) {
		setListener(listener);
		setTitle(title);
	}

	private void attachListener() {
		if (listener != null) {
			// Removing before adding keeps the listener attached at most once, however often this
			// runs.
			panel.removeMouseListener(listener);
			if (cancelable) {
				panel.addMouseListener(listener);
			}
		}
		if (!cancelable) {
			panel.setHovered(false);
		}
	}

	private void showLevel() {
		int level = progress;
		if (progress >= 0 && maximum > 0) {
			// The long product cannot overflow: 3 of 4 gives 75, and a count past the maximum
			// gives over 100.
			level = (int) (progress * 100L / maximum);
		}
		// Capped at 100; a negative level stays negative and makes the animation inactive.
		panel.setLevel(Math.min(level, 100));
		panel.setActive(level >= 0);
		panel.repaint();
	}
}
