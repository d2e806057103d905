/*
 * Checks that the time field turns well-formed text into milliseconds and puts its last good text
 * back when the new text does not parse.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimeFieldTest {

	@Test
	void readsTypedTimeAndPutsBackLastValidTimeForBadText() {
		final TimeField f = new TimeField("00:00:00.000");
		f.setText("01:02:03.250");
		// 1 h, 2 min and 3.250 s add up as 3600000 + 120000 + 3000 + 250 = 3723250 ms.
		assertEquals(3723250L, f.getMillis());
		f.setText("1:2");
		assertEquals(3723250L, f.getMillis());
		assertEquals("01:02:03.250", f.getText());
	}
}
