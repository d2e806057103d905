/*
 * Checks that a SpinnerPanel whose animation stopped because its window was hidden moves again
 * once the window is shown and start is called. The phase is read on the event thread after a 300
 * ms wait before and after the restart.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SpinnerPanelTest {

	private static float phaseAfterWaiting(SpinnerPanel panel) throws Exception {
		// After 300 ms the phase is read on the event thread, so the value is the one the
		// animation last set.
		Thread.sleep(300);
		float[] phase = new float[1];
		SwingUtilities.invokeAndWait(() -> phase[0] = panel.phase);
		return phase[0];
	}

	@Test
	void spinnerStoppedByItsHiddenWindowMovesAgainWhenShownAndStarted() throws Exception {
		JFrame frame = new JFrame();
		SpinnerPanel panel = new SpinnerPanel(0);
		SwingUtilities.invokeAndWait(() -> {
			frame.add(panel);
			frame.setSize(240, 120);
			frame.setVisible(true);
			panel.start();
			frame.setVisible(false);
		});
		// the next tick sees the hidden window and stops the animation
		float stopped = phaseAfterWaiting(panel);
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			panel.start();
		});
		try {
			// A changed phase after the restart shows the animation is running; the frame is
			// disposed even if the check fails.
			assertNotEquals(stopped, phaseAfterWaiting(panel));
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
