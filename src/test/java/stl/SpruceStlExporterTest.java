/*
 * Checks that SpruceStlExporter, run with no media loaded, writes its header and then one timecode
 * line per subtitle at 25 frames per second, joining line breaks with a bar.
 */
package stl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import shading.ExportFixture;

class SpruceStlExporterTest extends ExportFixture {

	@Test
	void writesHeaderThenTimecodeLinesAtPalRateWithoutMedia() throws Exception {
		ExportFixture.load(dir);
		SpruceStlExporter.prepare();
		SpruceStlExporter.export();
		String text = new String(Files.readAllBytes(new File(dir, "demo.stl").toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("//Font select and font size\r\n$FontName"), text);
		// 2500 ms gives frame 12 of 25 (12.5 truncated), and 4200 ms gives frame 5.
		assertTrue(text.endsWith("//Subtitles\r\n00:00:01:00 , 00:00:02:12 , Hello|world\r\n"
				+ "00:00:02:00 , 00:00:04:05 , Grüße 你好\r\n"), text);
	}
}
