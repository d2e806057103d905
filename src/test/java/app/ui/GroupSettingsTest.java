/*
 * Checks how GroupSettings notifies its observers. Each kind of change sends its own name: GROUP-S
 * for a style, GROUP-V for visibility, GROUP-D for the default group. Setting a value it already
 * has sends nothing. Writes to out-of-range groups are ignored. resetDefaults sends GROUP-D,
 * GROUP-S and GROUP-V, in that order.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.jupiter.api.Test;

class GroupSettingsTest {

	@Test
	void changesNotifyByNameOnceAndOutOfRangeGroupsAreIgnored() {
		GroupSettings groups = GroupSettings.getInstance();
		groups.resetDefaults();
		List<Object> changes = new ArrayList<>();
		Observer observer = (o, arg) -> changes.add(arg);
		groups.addObserver(observer);
		try {
			groups.setMainStyle(2, "Song");
			// The same style a second time adds no second GROUP-S.
			groups.setMainStyle(2, "Song");
			groups.setVisible(3, false);
			groups.setDefaultGroup(4);
			// Groups 8 and 0 are out of range, so these two calls change nothing and notify
			// nothing.
			groups.setVisible(8, false);
			groups.setMainStyle(0, "Other");
			assertEquals(List.of("GROUP-S", "GROUP-V", "GROUP-D"), changes);
			assertEquals("Song", groups.getMainStyle(2));
			// Reads outside the range give fixed answers: group 9's style reads as "Default" and
			// group 0 as not visible.
			assertEquals("Default", groups.getMainStyle(9));
			assertFalse(groups.isVisible(3));
			assertFalse(groups.isVisible(0));

			changes.clear();
			groups.resetDefaults();
			assertEquals(List.of("GROUP-D", "GROUP-S", "GROUP-V"), changes);
			assertEquals("Default-L2", groups.getMainStyle(7));
		} finally {
			// The singleton outlives the test, so the observer is removed even when an assertion
			// fails.
			groups.deleteObserver(observer);
		}
	}
}
