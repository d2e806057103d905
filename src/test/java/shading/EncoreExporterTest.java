/*
 * Exports the fixture in Encore format at PAL, and at NTSC with and without drop frame, checking
 * the leading BOM and the timecodes.
 */
package shading;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import app.ui.BlockManager;

class EncoreExporterTest extends ExportFixture {

	/**
	 * Each call sets both options and exports again to the same file, which is then read back, so
	 * the two exports in one test are checked one after the other.
	 */
	private String export(boolean dropFrame, boolean pal) throws Exception {
		EncoreExporter.setOptions(dropFrame, pal);
		EncoreExporter.export();
		return new String(Files.readAllBytes(new File(dir, "demo-encore.txt").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void writesPalFramesWithBom() throws Exception {
		ExportFixture.load(dir);
		// At 25 fps, 2500 ms is 2 s and 12.5 frames, written as 13, and 4200 ms is 4 s and 5
		// frames. \N becomes a CRLF line break, and the style tags are dropped.
		assertEquals("\uFEFF1 00:00:01:00 00:00:02:13 Hello\r\nworld\r\n2 00:00:02:00 00:00:04:05 Grüße 你好\r\n",
				export(true, true));
	}

	@Test
	void ntscDropFrameSkipsLabelsButNotAtTenthMinutes() throws Exception {
		ExportFixture.load(dir);
		BlockManager.getInstance().getBlocks().clear();
		ExportFixture.add("late", 61000, 600600, 1, false);
		// At NTSC's 30000/1001 fps, 61000 ms is frame 1828 and 600600 ms is frame 18000. Drop
		// frame skips labels 0 and 1 at each minute except every tenth minute, so these frames
		// read 01;01;00 and 10;00;18, with semicolons as separators.
		assertEquals("\uFEFF1 00;01;01;00 00;10;00;18 late\r\n", export(true, false));
		// Without drop frame, every second has 30 labels, so frame 1828 is 1:00 and 28 frames, and
		// frame 18000 is exactly 10:00:00.
		assertEquals("\uFEFF1 00:01:00:28 00:10:00:00 late\r\n", export(false, false));
	}
}
