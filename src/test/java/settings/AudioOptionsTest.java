package settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioOptionsTest {

	@Test
	void savedOptionsAreReadBackAndOnlyASavedRunCountsAsClean(@TempDir File dir) {
		File file = new File(dir, "settings.properties");
		AudioOptions first = new AudioOptions(file);
		assertTrue(first.cleanExit);
		first.setLanguage("en");
		first.setSpinnerValue(12);

		assertFalse(new AudioOptions(file).cleanExit);

		first.save();
		AudioOptions next = new AudioOptions(file);
		assertTrue(next.cleanExit);
		assertEquals("en", next.getLanguage());
		assertEquals(12, next.getBackupInterval());
	}
}
