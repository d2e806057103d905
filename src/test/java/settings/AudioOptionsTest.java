package settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioOptionsTest {

	@Test
	void onlyARunThatSavedCountsAsACleanExit(@TempDir File dir) {
		File file = new File(dir, "settings.properties");
		AudioOptions first = new AudioOptions(file);
		assertTrue(first.cleanExit);

		assertFalse(new AudioOptions(file).cleanExit);

		first.save();
		assertTrue(new AudioOptions(file).cleanExit);
	}
}
