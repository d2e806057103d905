/*
 * Tests the subtitle exporters in ColorMapper and MfccComputer against the demo project that
 * ExportFixture.load writes into dir. The formats covered are SRT in several encodings, WebVTT,
 * EXO, an Excel workbook and a chapter list, each read back from dir and checked whole or by
 * fragment. Keep-style and EXO options are static settings, so each test sets them before
 * exporting. The shared marker registry is emptied after every test.
 */
package shading;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.spectrogram.MfccComputer;
import app.ui.MarkerRegistry;

class SubtitleExportTest extends ExportFixture {

	@AfterEach
	void clearMarkers() {
		// MarkerRegistry is a process-wide singleton, so the chapter test's markers would
		// otherwise carry into later tests.
		MarkerRegistry.getInstance().getMarkers().clear();
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	@Test
	void srtInEachOfferedEncodingKeepsOrStripsStyleTags() throws Exception {
		ExportFixture.load(dir);
		String srt = "1\r\n00:00:01,000 --> 00:00:02,500\r\nHello\r\nworld\r\n\r\n"
				+ "2\r\n00:00:02,000 --> 00:00:04,200\r\nGrüße 你好\r\n\r\n";
		for (String enc : new String[] { "GBK", "GB18030", "BIG5", "UTF-8", "UTF-16" }) {
			// Set again on each pass so the plain expectation holds whatever ran before; with it
			// off, the second cue's italic tags are dropped.
			ColorMapper.setKeepStyle(false);
			assertEquals(new File(dir, "demo.srt").getAbsolutePath(), ColorMapper.exportSubtitle("srt", enc));
			// Comparing against Java's own encoding of the expected text checks both the charset
			// and the CRLF line endings.
			assertArrayEquals(srt.getBytes(Charset.forName(enc)), read("demo.srt"), enc);
			assertTrue(new String(read("demo.srt"), enc).contains("你好"), enc);
		}
		ColorMapper.setKeepStyle(true);
		ColorMapper.exportSubtitle("srt", "UTF-8 (BOM)");
		byte[] bytes = read("demo.srt");
		// The "UTF-8 (BOM)" choice must begin the file with the three UTF-8 byte-order-mark bytes,
		// which decode to the leading U+FEFF below.
		assertArrayEquals(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, Arrays.copyOf(bytes, 3));
		assertEquals("\uFEFF" + srt.replace("Grüße 你好", "{\\i1}Grüße 你好{\\i0}"), new String(bytes, StandardCharsets.UTF_8));
	}

	@Test
	void webVttJoinsOverlapsIntoCuesWithLineBreaksAndNoTags() throws Exception {
		ExportFixture.load(dir);
		ExportFixture.add("a < b & c", 7000, 8000, 1, false);
		MfccComputer.buildCaptions();
		MfccComputer.writeVtt("UTF-8");
		// The first two cues overlap from 2000 to 2500 ms, so they become three cues, with the
		// overlap showing both texts as lines. The added cue checks that < and & are escaped.
		assertEquals("WEBVTT\r\n\r\n1\r\n00:00:01.000 --> 00:00:02.000\r\nHello\r\nworld\r\n\r\n"
				+ "2\r\n00:00:02.000 --> 00:00:02.500\r\nHello\r\nworld\r\nGrüße 你好\r\n\r\n"
				+ "3\r\n00:00:02.500 --> 00:00:04.200\r\nGrüße 你好\r\n\r\n"
				+ "4\r\n00:00:07.000 --> 00:00:08.000\r\na &lt; b &amp; c\r\n\r\n",
				new String(read("demo.vtt"), StandardCharsets.UTF_8));
	}

	@Test
	void exoAtTheTypedFrameRateInShiftJisWithUtf16Text() throws Exception {
		ExportFixture.load(dir);
		ColorMapper.setExoOptions(25f, false);
		ColorMapper.exportExo();
		String exo = new String(read("demo.exo"), "Shift_JIS");
		assertTrue(exo.startsWith("[exedit]\r\nwidth="), exo);
		// At 25 fps the last end, 4200 ms, is frame 105, which becomes the length.
		assertTrue(exo.contains("\r\nrate=25\r\nscale=1\r\nlength=105\r\n"), exo);
		// A start is one past the frame of its time (1000 ms is frame 25, written 26); the 2500 ms
		// end is frame 62.5, written 63.
		assertTrue(exo.contains("[0]\r\nstart=26\r\nend=63\r\nlayer=1\r\n"), exo);
		assertTrue(exo.contains("[1]\r\nstart=51\r\nend=105\r\nlayer=2\r\n"), exo);
		assertTrue(exo.contains("[0.0]\r\n_name=テキスト\r\n"), exo);
		assertTrue(exo.contains("text=480065006c006c006f000d000a0077006f0072006c0064000000"), exo);
		assertTrue(exo.contains("text=47007200fc00df0065002000604f7d590000"), exo);
		// Splitting on the section header and subtracting one counts its occurrences, one per
		// subtitle.
		assertEquals(2, exo.split("\\[\\d\\.1\\]\r\n_name=標準描画").length - 1);
		ColorMapper.setExoOptions(29.97f, true);
		ColorMapper.exportExo();
		// With the second option set, 29.97 becomes 30000/1001, and the length becomes 4.2 s ×
		// 30000 / 1001 = 125.87, written 126.
		assertTrue(new String(read("demo.exo"), "Shift_JIS").contains("\r\nrate=30000\r\nscale=1001\r\nlength=126\r\n"));
	}

	@Test
	void excelIsAWorkbookInEachTimecodeFormat() throws Exception {
		ExportFixture.load(dir);
		// Each format code is paired with a cell fragment it must produce; in the second, the
		// final 15 equals the 0.5 s past 2 s times the 30 passed in.
		String[][] formats = { { "500", "<t xml:space=\"preserve\">00:00:02.000</t>" }, { "601", "<t xml:space=\"preserve\">00:00:02:15</t>" },
				{ "300", "<c r=\"B4\"><v>2.0</v></c><c r=\"C4\"><v>4.2</v></c>" }, { "1", "<c r=\"B4\"><v>2000</v></c><c r=\"C4\"><v>4200</v></c>" } };
		for (String[] format : formats) {
			ColorMapper.exportExcel(Integer.parseInt(format[0]), 30, "Timecode format:  x");
			try (ZipFile zip = new ZipFile(new File(dir, "demo.xlsx"))) {
				assertTrue(new String(zip.getInputStream(zip.getEntry("[Content_Types].xml")).readAllBytes(), StandardCharsets.UTF_8)
						.contains("spreadsheetml.sheet.main+xml"));
				assertTrue(new String(zip.getInputStream(zip.getEntry("xl/workbook.xml")).readAllBytes(), StandardCharsets.UTF_8)
						.contains("<sheet name=\"Subtitles\" sheetId=\"1\" r:id=\"rId1\"/>"));
				String sheet = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(sheet.contains("<row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t xml:space=\"preserve\">Timecode format:  x</t>"), sheet);
				// Row 1 holds the header label, so the first subtitle's index lands in row 3.
				assertTrue(sheet.contains("<row r=\"3\"><c r=\"A3\"><v>1</v></c>"), sheet);
				assertTrue(sheet.contains(">Hello\nworld</t>"), sheet);
				assertTrue(sheet.contains("<c r=\"A4\"><v>2</v></c>"), sheet);
				assertTrue(sheet.contains(format[1]), format[0] + sheet);
				assertTrue(sheet.contains("{\\i1}Grüße 你好{\\i0}</t></is></c></row></sheetData>"), sheet);
			}
		}
	}

	@Test
	void chaptersListTheMarkersInTimeOrder() throws Exception {
		MarkerRegistry.getInstance().getMarkers().clear();
		MarkerRegistry.getInstance().addNamedMark(65000, 500, "Zwei");
		MarkerRegistry.getInstance().addNamedMark(1500, 500, "Eins 一");
		// 3723004 ms is 1 h 2 min 3.004 s. This mark has no name, so its line ends after the
		// space. The marks are added out of order but must come out sorted.
		MarkerRegistry.getInstance().addMarkerAt(3723004, 100);
		File dest = new File(dir, "movie.mp4-chapters.txt");
		ColorMapper.exportChapters(dest);
		assertEquals("00:00:01.500 Eins 一\r\n00:01:05.000 Zwei\r\n01:02:03.004 \r\n", new String(read(dest.getName()), StandardCharsets.UTF_8));
	}
}
