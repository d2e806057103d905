/*
 * Checks that TimedTextExporter writes a UTF-8 XML file with one TextSample at each time the
 * visible text changes. The overlap of the two demo subtitles appears as their texts on separate
 * lines, and empty samples mark the start and the final end.
 */
package ttext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;

import shading.ExportFixture;

class TimedTextExporterTest extends ExportFixture {

	@Test
	void writesOneSamplePerChangeWithOverlapsJoinedAsLines() throws Exception {
		ExportFixture.load(dir);
		TimedTextExporter.prepare();
		TimedTextExporter.export();
		File f = new File(dir, "demo.ttxt");
		assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		List<String> samples = new ArrayList<String>();
		for (Element e : new SAXReader().read(f).getRootElement().elements("TextSample")) {
			// Line endings are normalised so the comparison does not depend on how the exporter
			// writes breaks.
			samples.add(e.attributeValue("sampleTime") + "|" + e.getText().replace("\r\n", "\n"));
		}
		// Changes fall at 0, 1000, 2000 (second cue joins), 2500 (first ends) and 4200 (all end).
		assertEquals(List.of("00:00:00.000|", "00:00:01.000|Hello\nworld", "00:00:02.000|Hello\nworld\nGrüße 你好",
				"00:00:02.500|Grüße 你好", "00:00:04.200|"), samples);
	}
}
