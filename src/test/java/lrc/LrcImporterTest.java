package lrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ImportFixture.blocks;
import static shading.ImportFixture.write;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import settings.AudioOptions;
import shading.ExportFixture;

class LrcImporterTest {

	@TempDir
	File dir;

	@AfterEach
	void clear() {
		ExportFixture.clear();
	}

	@Test
	void eachTimeTagStartsABlockThatLastsToTheNextTag() throws Exception {
		ExportFixture.clear();
		long last = 10000 + AudioOptions.getInstance().getDefaultWidth();
		// GBK, as the export dialog offers it first
		LrcImporter.importFile(write(dir, "a.lrc", "[ti:Song]\n[00:01.00]第一行\n[00:03.50][00:10.00]Two tags\n"
				+ "[00:05.2]<00:05.20>word <00:06.00>time\n[00:08.00]\nno tag\n", "GBK"));
		assertEquals("1000-3500@1:第一行\n3500-5200@1:Two tags\n5200-8000@1:word time\n10000-" + last + "@1:Two tags\n", blocks());
	}
}
