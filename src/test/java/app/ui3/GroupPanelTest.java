/*
 * Checks GroupPanel against the shared BlockManager and GroupSettings. Picking a style in the row
 * for group 3 gives that group's blocks the style, even a block whose line was loaded from
 * another's JSON, while the group 4 block keeps Default. resetGroup must reapply the group's
 * style, and selectByGroup, clearBlocks and removeGroup must act only on group 3. A second test
 * clicks the eye button of a row built for a hidden group.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.style.StyleCatalog;
import app.style.LegendEntry;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

class GroupPanelTest {

	@Test
	void theMainStyleChosenInARowAndTheRowActionsReachOnlyThatGroupsBlocks() {
		BlockManager manager = BlockManager.getInstance();
		manager.clearAll();
		GroupSettings.getInstance().resetDefaults();
		if (StyleCatalog.getInstance().findStyle("Song") == null) {
			StyleCatalog.getInstance().addStyle(new LegendEntry("Song"));
		}
		TimelineBlock sung = block("sung", 3, 0), said = block("said", 4, 3000), loaded = block("", 3, 6000);
		// The third block's line is loaded from the first's JSON before the row exists, yet it
		// must still take the style chosen afterwards.
		loaded.getLine().loadFormat(sung.getLine().toJson(), "2.0", true);
		GroupPanel row = new GroupPanel();
		row.setGroup(3);
		row.groupCombo.setSelectedItem("Song");
		// In the dialogue line the style name sits between commas; the line itself is the failure
		// message.
		assertTrue(sung.toAssDialogue(false).contains(",Song,"), sung.toAssDialogue(false));
		assertEquals("Song", loaded.getLine().getStyle());
		assertTrue(said.toAssDialogue(false).contains(",Default,"));

		// The style is set back by hand, and resetGroup must restore Song from the group's
		// setting.
		sung.getLine().setStyle("Default");
		BlockManager.resetGroup(3);
		assertEquals("Song", sung.getLine().getStyle());
		// Group 3 holds two blocks, sung and loaded.
		assertEquals(2, TimelinePane.getInstance().selectByGroup(3));
		manager.clearBlocks(3);
		// clearBlocks empties the text but keeps the blocks; removeGroup then deletes them and
		// leaves only said.
		assertEquals("", sung.getDisplayText(false, null));
		assertEquals("said", said.getDisplayText(false, null));
		manager.removeGroup(3);
		assertEquals(List.of(said), manager.getBlocks());
		manager.clearAll();
		GroupSettings.getInstance().resetDefaults();
	}

	@Test
	void eyeButtonOfARowBuiltForAHiddenGroupHidesThenShowsTheGroup() {
		GroupSettings.getInstance().resetDefaults();
		GroupSettings.getInstance().setVisible(3, false);
		GroupPanel row = new GroupPanel();
		row.setGroup(3);
		// The first click hides the group and the second shows it, so the checks are on the state
		// after both.
		for (int i = 0; i < 2; i++) {
			row.visibilityButton.dispatchEvent(new MouseEvent(row.visibilityButton, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false,
					MouseEvent.BUTTON1));
		}
		assertTrue(GroupSettings.getInstance().isVisible(3));
		assertTrue(row.visibilityButton.isActive());
		GroupSettings.getInstance().resetDefaults();
	}

	/**
	 * Makes a 2 s block in the given group and adds it through the manager's addBlock rather than
	 * through the raw list.
	 */
	private static TimelineBlock block(String text, int group, long start) {
		TimelineBlock b = new TimelineBlock(text);
		b.startTime = start;
		b.endTime = start + 2000;
		b.group = group;
		BlockManager.getInstance().addBlock(b, 1, false);
		return b;
	}
}
