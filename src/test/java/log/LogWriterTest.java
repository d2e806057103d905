/*
 * Checks that write and log both add their text to the same static log as newline-ended lines, in
 * the order of the calls.
 */
package log;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LogWriterTest {

	@Test
	void writeAndLogBothKeepTheLineInTheLog() {
		LogWriter.write("first line");
		LogWriter.log("second line");
		// The check uses contains because the static log may already hold lines from earlier
		// tests.
		assertTrue(LogWriter.getLog().contains("first line\nsecond line\n"));
	}
}
