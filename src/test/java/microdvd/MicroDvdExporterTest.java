/*
 * Exports the fixture project at 25 fps and checks the .sub file's frame numbers and line breaks.
 */
package microdvd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import shading.ExportFixture;

class MicroDvdExporterTest extends ExportFixture {

	@Test
	void writesFramesAtTheChosenRateWithPipeLineBreaks() throws Exception {
		ExportFixture.load(dir);
		MicroDvdExporter.setFrameRate(25f);
		MicroDvdExporter.export();
		// {1}{1}25.000 states the rate. At 25 fps, 1000 ms is frame 25 and 2500 ms is frame 62.5,
		// written as 63. \N becomes |, and the style tags are dropped.
		assertEquals("{1}{1}25.000\r\n{25}{63}Hello|world\r\n{50}{105}Grüße 你好\r\n",
				new String(Files.readAllBytes(new File(dir, "demo.sub").toPath()), StandardCharsets.UTF_8));
	}
}
