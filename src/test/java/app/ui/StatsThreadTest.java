/*
 * With the static reportAllowed flag off, a run of StatsThread builds no html report. The flag is
 * set back for later tests.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class StatsThreadTest {

	@Test
	void noSecondReportWhileOneIsShowing() {
		StatsThread.reportAllowed = false;
		StatsThread thread = new StatsThread();
		thread.run();
		assertNull(thread.html);
		StatsThread.reportAllowed = true;
	}
}
