/*
 * While running is already true, a click on start changes nothing: the label still reads "yo"
 * after 200 ms, time enough for any countdown to have changed it.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CountdownDialogTest {

	@Test
	void startIsIgnoredWhileACountdownRuns() throws Exception {
		CountdownDialog dialog = new CountdownDialog();
		dialog.running = true;
		dialog.startButton.doClick();
		Thread.sleep(200);
		assertEquals("yo", dialog.countdownLabel.getText());
		dialog.dispose();
	}
}
