/*
 * Adds a row in ItemListDialog and confirms it, then checks the filters stored in ProjectState. A
 * new value is appended as a type-1 filter and observers are notified once. A value that is
 * already a filter leaves the list unchanged.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Observer;

import javax.swing.JTextField;

import org.daltanix.main.ProjectState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.ui.TextFilter;

class ItemListDialogTest {

	/**
	 * notified records the observable of every notification, so its size counts notifications.
	 */
	private final ArrayList<Object> notified = new ArrayList<>();
	private final Observer observer = (o, arg) -> notified.add(o);

	/** Types into the value field of the row just above the add button. */
	private static void typeInNewRow(ItemListDialog dialog, String text) {
		new AddRowListener(dialog).mouseClicked(null);
		// The add button is last in the item panel, so the new row is the second-to-last
		// component. Its first child holds the value field at index 1.
		Container row = (Container) dialog.itemPanel.getComponent(dialog.itemPanel.getComponentCount() - 2);
		((JTextField) ((Container) row.getComponent(0)).getComponent(1)).setText(text);
	}

	@AfterEach
	void clear() {
		// ProjectState is a singleton, so the observer and filters are removed after each test and
		// don't carry over.
		ProjectState.getInstance().deleteObserver(observer);
		ProjectState.getInstance().clearFilters(true);
	}

	@Test
	void confirmedRowsBecomeTheProjectFilters() {
		// An existing filter with type 2 and a replacement, to check that confirming keeps it as
		// it is.
		ProjectState.getInstance().getFilters().add(new TextFilter("gonna", (byte) 2, "going to"));
		ItemListDialog dialog = new ItemListDialog();
		typeInNewRow(dialog, "um");
		// The observer is attached after the dialog is set up, so only the confirm is counted.
		ProjectState.getInstance().addObserver(observer);
		new ConfirmListener(dialog).actionPerformed(null);
		ArrayList<TextFilter> filters = ProjectState.getInstance().getFilters();
		assertEquals(2, filters.size());
		assertEquals("going to", filters.get(0).getReplacement());
		assertEquals("um", filters.get(1).getText());
		// The typed row comes second, after the existing filter, as a type-1 filter on "um".
		assertEquals(1, filters.get(1).getType());
		assertEquals(1, notified.size());
	}

	@Test
	void aDuplicateValueKeepsTheFiltersAsTheyWere() {
		ProjectState.getInstance().getFilters().add(new TextFilter("um"));
		ItemListDialog dialog = new ItemListDialog();
		// "um" is already a filter. After confirming, the list still has one filter, not two.
		typeInNewRow(dialog, "um");
		new ConfirmListener(dialog).actionPerformed(null);
		assertEquals(1, ProjectState.getInstance().getFilters().size());
	}
}
