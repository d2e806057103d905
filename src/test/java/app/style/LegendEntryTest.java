package app.style;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;

import org.junit.jupiter.api.Test;

class LegendEntryTest {

	@Test
	void assStyleLineRoundTrips() {
		String line = "Style: Song,SimHei,36,&H0000FFFF,&H000000FF,&H00102030,&H80000000,-1,0,0,0,100,100,0,0,3,2,1,2,10,10,15,134";
		LegendEntry entry = LegendEntry.fromString(line);
		assertEquals(line, entry.toString());
		assertEquals("Song", entry.getName());
		assertEquals(36, entry.getSize());
		assertEquals(Font.BOLD, entry.getStyle());
		assertEquals(3, entry.getShape());
		assertEquals("&H00102030", entry.getBorderColor());
	}
}
