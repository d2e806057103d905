/*
 * Exports the fixture project as LRC with word timing and compares the written file as UTF-8 text.
 */
package lrc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import shading.ExportFixture;

class LrcExporterTest extends ExportFixture {

	@Test
	void wordTimingSharesTheBlockByLettersAndEndsLinesOnlyBeforeGaps() throws Exception {
		ExportFixture.load(dir);
		LrcExporter.setWordTiming(true);
		LrcExporter.export();
		// "Hello" and "world" give 10 letters over 1500 ms, so 150 ms a letter puts "world" at
		// 1750. "Grüße" plus two characters give 7 units over 2200 ms, so 你 starts near 3571,
		// shown truncated as 03.57. The empty [00:04.20] line follows the gap after the last
		// block; the first line gets none because the next block starts before it ends.
		assertEquals("[00:01.00]<00:01.00>Hello <00:01.75>world<00:02.50>\r\n"
				+ "[00:02.00]<00:02.00>Grüße <00:03.57>你<00:03.88>好<00:04.20>\r\n[00:04.20]\r\n",
				new String(Files.readAllBytes(new File(dir, "demo.lrc").toPath()), StandardCharsets.UTF_8));
	}
}
