/*
 * Imports a GBK-encoded LRC file and checks that each time tag becomes a block that lasts until
 * the next tag in time order.
 */
package lrc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import settings.Preferences;
import shading.ImportFixture;

class LrcImporterTest extends ImportFixture {

	@Test
	void eachTimeTagStartsABlockThatLastsToTheNextTag() throws Exception {
		// The last tag has no tag after it, so its block runs for the preferences' default width;
		// here that is 10000 plus that width.
		long last = 10000 + Preferences.getInstance().getDefaultWidth();
		// GBK, as the export dialog offers it first
		LrcImporter.importFile(write(dir, "a.lrc", "[ti:Song]\n[00:01.00]第一行\n[00:03.50][00:10.00]Two tags\n"
				+ "[00:05.2]<00:05.20>word <00:06.00>time\n[00:08.00]\nno tag\n", "GBK"));
		// The double tag [00:03.50][00:10.00] makes two blocks with the same text. [00:05.2] reads
		// as 5200 ms, and the inline word tags are stripped from the text. The empty [00:08.00]
		// line only ends the block before it, and the [ti:] and "no tag" lines make no block.
		assertEquals("1000-3500@1:第一行\n3500-5200@1:Two tags\n5200-8000@1:word time\n10000-" + last + "@1:Two tags\n", blocks());
	}
}
