/*
 * Builds three blocks, selects two of them, clicks the delete item of the block context menu, and
 * checks that only the unselected block remains and nothing stays selected. The block manager is
 * shared, so it is cleared before and after the test.
 */
package menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shading.ExportFixture.block;

import java.util.List;

import javax.swing.JMenuItem;

import org.daltanix.main.LogHolder;
import org.junit.jupiter.api.Test;

import app.ui.BlockManager;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;
import app.ui2.ToolStrip;
import text.Strings2;

class BlockContextMenuTest {

	@Test
	void deleteRemovesEverySelectedBlock() {
		BlockManager.getInstance().clearAll();
		LogHolder.getInstance().attach(new ToolStrip());
		TimelineBlock first = block("", 0, 1000, 1);
		TimelineBlock second = block("", 2000, 3000, 1);
		TimelineBlock kept = block("", 4000, 5000, 1);
		// selectOnly followed by toggleSelected gives a two-block selection that leaves kept out.
		TimelinePane.getInstance().selectOnly(first);
		TimelinePane.getInstance().toggleSelected(second);
		// The delete item is found by comparing its label with Strings2.menuDelete, so the check
		// follows whatever that text is.
		for (java.awt.Component c : new BlockContextMenu().getComponents()) {
			if (c instanceof JMenuItem && Strings2.menuDelete.equals(((JMenuItem) c).getText())) {
				((JMenuItem) c).doClick();
			}
		}
		// List.of(kept) requires the remaining list to hold exactly this one block.
		assertEquals(List.of(kept), BlockManager.getInstance().getBlocks());
		assertTrue(TimelinePane.getInstance().getSelectedTracks().isEmpty());
		BlockManager.getInstance().clearAll();
	}
}
