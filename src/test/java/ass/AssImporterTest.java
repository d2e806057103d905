/*
 * Imports an ASS script through the import fixture, then checks which lines became blocks, which
 * layer each one landed on, and what the style catalog holds afterwards. The catalog is reset
 * first, so the final style count depends only on that reset and on this file.
 */
package ass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.style.StyleCatalog;
import app.ui.BlockManager;
import shading.ImportFixture;

class AssImporterTest extends ImportFixture {

	@Test
	void dialoguesBecomeBlocksOnTheirLayersAndStylesEnterTheCatalog() throws Exception {
		// Clearing and then calling init puts the catalog in a known state, and the count of 3 at
		// the end is measured against that state.
		StyleCatalog.getInstance().clearStyles();
		StyleCatalog.init();
		String song = "Style: Song,Arial,30,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,1,2,2,8,10,10,10,1";
		AssImporter.importFile(write(dir, "a.ass", "\uFEFF[Script Info]\r\nTitle: t\r\n\r\n[V4+ Styles]\r\n" + song + "\r\n"
				+ "Style: Default,Arial,48,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,1,2,2,2,10,10,10,1\r\n\r\n"
				+ "[Events]\r\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\r\n"
				+ "Dialogue: 0,0:00:01.00,0:00:02.50,Song,,0,0,0,,Hello, world\\Nagain\r\n"
				+ "Comment: 0,0:00:02.00,0:00:03.00,Default,,0,0,0,,note\r\n"
				+ "Dialogue: 1,0:00:03.00,0:00:04.20,Default,,0,0,0,,你好\r\n"
				+ "Dialogue: 0,0:00:05,0:00:06.00,Default,,0,0,0,,bad time\r\nDialogue: 0,0:00:07.00,0:00:08.00\r\n", "UTF-8"));
		// Only two lines become blocks: the Song line at 1000–2500 ms and the layer 1 line at
		// 3000–4200 ms. The Comment line, the line with a time lacking centiseconds and the line
		// with too few fields are all dropped.
		assertEquals("1000-2500@4:Hello, world\\Nagain\n3000-4200@3:你好\n", blocks());
		assertEquals("Song", BlockManager.getInstance().getBlocks().get(0).getLine().getStyle());
		// The Song style's toString gives back its source line exactly.
		assertEquals(song, StyleCatalog.getInstance().findStyle("Song").toString());
		// Looking up Default returns the file's definition with size 48.
		assertEquals(48, StyleCatalog.getInstance().findStyle("Default").getSize());
		assertEquals(3, StyleCatalog.getInstance().size());
	}
}
