package app.dict;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class TrieNodeTest {

	private static InputStream lines(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	void entriesAreKeyedAsWrittenAndOnlyTwoFieldLinesCount() throws IOException {
		TrieNode root = new TrieNode();
		root.loadEntries(lines("a ah\nb bee extra\n\nc see\nc sea\n"));
		assertEquals("ah", root.getChild("a").getValue());
		assertNull(root.getChild("b"));
		assertEquals("sea", root.getChild("c").getValue());
	}

	@Test
	void phrasesWalkOneHexLevelPerCharacterAndShareTheirPrefix() throws IOException {
		TrieNode root = new TrieNode();
		root.loadPhrases(lines("ab AB\nabc ABC\nz Z\n"));
		TrieNode a = root.getChild("61");
		TrieNode b = a.getNext().getChild("62");
		assertEquals("AB", b.getValue());
		assertEquals("ABC", b.getNext().getChild("63").getValue());
		assertNull(a.getValue());
		assertEquals("Z", root.getChild("7A").getValue());
	}
}
