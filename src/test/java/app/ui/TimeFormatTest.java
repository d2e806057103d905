/*
 * Checks TimeFormat's modes by writing a time and reading it back. Mode 100 writes hh:mm:ss,mmm,
 * 200 writes h:mm:ss.cc, 500 writes hh:mm:ss.mmm, and 601 writes hh:mm:ss:ff in frames at the
 * given rate. The test also checks that text in the wrong form gives -1, and that typed times are
 * detected and converted.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimeFormatTest {

	@Test
	void everyModeWritesItsFormAndReadsItBack() {
		// 3723450 ms is 1 h 2 min 3 s and 450 ms.
		long ms = 3723450L;
		assertEquals("01:02:03,450", TimeFormat.format(ms, 100, 0));
		assertEquals("1:02:03.45", TimeFormat.format(ms, 200, 0));
		assertEquals("01:02:03.450", TimeFormat.format(ms, 500, 0));
		// At 25 fps a frame is 40 ms, so 440 ms is frame 11.
		assertEquals("01:02:03:11", TimeFormat.format(3723440L, 601, 25));
		for (int mode : new int[] { 100, 200, 500 }) {
			assertEquals(ms, TimeFormat.parseTime(TimeFormat.format(ms, mode, 0), mode, 0));
		}
		assertEquals(3723440L, TimeFormat.parseTime("01:02:03:11", 601, 25));
	}

	@Test
	void textNotInTheModesFormIsRejected() {
		// ffmpeg prints time=N/A, of which the caller passes all but the first character
		assertEquals(-1, TimeFormat.parseTime("/A", 200, 0));
		// The millisecond form of mode 500 is rejected in mode 200.
		assertEquals(-1, TimeFormat.parseTime("00:00:05.120", 200, 0));
	}

	@Test
	void typedTimesAreRecognisedAndConverted() {
		// "1:30.5" is detected as mode 500 and reads as 1 min 30.5 s, which is 90500 ms.
		assertEquals(500, TimeFormat.detectFormat("1:30.5", 1));
		assertEquals(90500, TimeFormat.toMillis("1:30.5", 500, 25));
		assertEquals(601, TimeFormat.detectFormat("0:0:2:5", 1));
		// 2 s plus 5 frames of 40 ms each gives 2000 + 200 = 2200 ms.
		assertEquals(2200, TimeFormat.toMillis("0:0:2:5", 601, 25));
		// 0 means the text matches no mode.
		assertEquals(0, TimeFormat.detectFormat("1e5", 1));
	}
}
