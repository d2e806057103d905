/*
 * Saves blocks and styles to a project file in the fixture's directory, resets the singletons,
 * then imports that file back with a preset answer to the import's question. Each test then checks
 * what the answer changed. The blocks() string lists every block as start-end@layer:text, one per
 * line. YES, NO and CLOSED lead to different results for blocks, translations and styles.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import app.ui2.TimelineBlock;
import shading.ImportFixture;

class BlockManagerImportTest extends ImportFixture {

	/**
	 * The manager is a shared singleton, so each test clears it first and clearTimeline clears it
	 * again afterwards, keeping blocks from leaking between tests.
	 */
	final BlockManager manager = BlockManager.getInstance();

	@AfterEach
	void clearTimeline() {
		manager.clearAll();
	}

	@Test
	void blocksOfAnotherProjectAreAddedAndBlocksOfTheSameNameOnlyRetimed() {
		manager.clearAll();
		TimelineBlock a = block("Hello", 1000, 2000, 1);
		block("你好", 3000, 4000, 2).setComment("note");
		File other = new File(dir, "other.atpj");
		assertTrue(manager.save(other));
		manager.clearAll();
		// This block takes a's name. On import, the saved block with the same name only gives it
		// its times (1000-2000) and leaves the text "mine". 你好 has no namesake, so it comes in as
		// a new block.
		block("mine", 5000, 5500, 1).setName(a.getName());
		answer(JOptionPane.OK_OPTION);
		manager.importBlocksFromFile(other);
		assertEquals("1000-2000@1:mine\n3000-4000@2:你好\n", blocks());
		// The added block keeps the comment it had when it was saved.
		assertEquals("note", ((TimelineBlock) manager.getBlocks().get(1)).getComment());
	}

	@Test
	void translationsFillEmptyBlocksOnNoAndReplaceAllOnYes() {
		manager.clearAll();
		TimelineBlock a = block("Bonjour 你好", 1000, 2000, 1);
		TimelineBlock b = block("le monde", 3000, 4000, 2);
		File translation = new File(dir, "fr.atpj");
		assertTrue(manager.save(translation));
		// a's text is emptied and b's is changed, so each of the two answers has a block it should
		// treat differently.
		a.setText("");
		b.setText("world");
		// On NO only the empty block is filled from the file. a gets its saved text back and b
		// keeps "world".
		answer(JOptionPane.NO_OPTION);
		manager.importTranslations(translation);
		assertEquals("1000-2000@1:Bonjour 你好\n3000-4000@2:world\n", blocks());
		// On YES every text is replaced, so b goes back to its saved "le monde".
		answer(JOptionPane.YES_OPTION);
		manager.importTranslations(translation);
		assertEquals("le monde", b.getDisplayText(false, ""));
	}

	@Test
	void stylesOfTheSameNameComeInAsRenamedCopiesOnNo() {
		StyleCatalog catalog = StyleCatalog.getInstance();
		catalog.clearStyles();
		catalog.addStyle(new LegendEntry("Main"));
		catalog.addStyle(new LegendEntry("Song"));
		File styles = new File(dir, "styles.atpj");
		assertTrue(manager.save(styles));
		catalog.clearStyles();
		catalog.addStyle(new LegendEntry("Main"));
		// On NO the clashing style Main comes in as a copy renamed Main-Import1. Song has no clash
		// and keeps its name.
		answer(JOptionPane.NO_OPTION);
		BlockManager.importStyles(styles);
		assertEquals("Main,Main-Import1,Song", String.join(",", catalog.getItemNames()));
	}

	@Test
	void closingTheQuestionImportsNeitherBlocksNorStyles() {
		manager.clearAll();
		block("Hello", 1000, 2000, 1);
		StyleCatalog catalog = StyleCatalog.getInstance();
		catalog.clearStyles();
		catalog.addStyle(new LegendEntry("Main"));
		catalog.addStyle(new LegendEntry("Song"));
		File other = new File(dir, "other.atpj");
		assertTrue(manager.save(other));
		manager.clearAll();
		catalog.clearStyles();
		catalog.addStyle(new LegendEntry("Main"));
		// Closing the question counts as neither yes nor no. Neither the blocks nor the Song style
		// arrive.
		answer(JOptionPane.CLOSED_OPTION);
		manager.importBlocksFromFile(other);
		assertEquals("", blocks());
		answer(JOptionPane.CLOSED_OPTION);
		BlockManager.importStyles(other);
		assertEquals("Main", String.join(",", catalog.getItemNames()));
	}
}
