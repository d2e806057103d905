/*
 * Checks the text helpers: media files are recognised by extension whatever the case, line endings
 * are normalised to \n, blank covers whitespace and null, and multi-line text is flattened into
 * one metadata line.
 */
package app.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextUtilsTest {

	@Test
	void mediaFilesAreKnownByExtensionInAnyCase() {
		assertTrue(TextUtils.isMediaFile("Clip.MKV"));
		assertTrue(TextUtils.isMediaFile("song.final.mp3"));
		assertFalse(TextUtils.isMediaFile("notes.txt"));
		// A bare extension with no name or dot before it does not count as a media file.
		assertFalse(TextUtils.isMediaFile("mp4"));
	}

	@Test
	void textHelpers() {
		assertEquals("a\nb\nc", TextUtils.normalizeLines("a\r\nb\rc"));
		assertTrue(TextUtils.isBlank(" \t\n"));
		assertTrue(TextUtils.isBlank(null));
		assertFalse(TextUtils.isBlank(" x "));
		// The inner CRLF becomes a single space and the trailing newline is dropped.
		assertEquals("Licensed to A B", TextUtils.toMetadataText("Licensed to\r\nA B\n"));
	}
}
