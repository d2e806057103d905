/*
 * Imports a UTF-16 SRT file through ColorMapper.importSrt and checks which cues became blocks.
 */
package shading;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorMapperImportTest extends ImportFixture {

	@Test
	void srtCuesBecomeBlocksOnTheDefaultLayerAndBrokenCuesAreSkipped() throws Exception {
		// UTF-16 with its BOM, as the export dialog writes it
		ColorMapper.importSrt(write(dir, "a.srt", "1\r\n00:00:01,000 --> 00:00:02,500\r\nHello\r\nworld\r\n\r\n"
				+ "2\r\n00:00:03.000 --> 00:00:04,200\r\nGrüße 你好\r\n\r\n3\r\n00:00:05,000 -> 00:00:06,000\r\nbroken\r\n\r\n"
				+ "4\r\n00:00:07,000 --> 00:00:07,000\r\nempty\r\n", "UTF-16"));
		// Cue 1 joins its two text lines with \N. Cue 2 is accepted although its start time uses a
		// dot. Cue 3, which uses "->", and cue 4, which ends where it starts, are skipped. Both
		// blocks land on layer 1.
		assertEquals("1000-2500@1:Hello\\Nworld\n3000-4200@1:Grüße 你好\n", blocks());
	}
}
