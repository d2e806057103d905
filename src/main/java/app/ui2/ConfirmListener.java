/*
 * Validates the rows of the filter list dialog and, only if all pass, replaces the project's
 * filters with them and closes the dialog. The first blank or repeated value stops the check,
 * shows a message and keeps the dialog open, leaving the stored filters untouched.
 */
package app.ui2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import app.subtitle.TextUtils;
import app.ui.TextFilter;
import app.ui3.EditableRow;
import org.daltanix.main.ProjectState;
import text.Strings2;

final class ConfirmListener implements ActionListener {
    private ItemListDialog owner;
    ConfirmListener(ItemListDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        boolean valid = true;
        ArrayList<TextFilter> items = new ArrayList<>();
        Component[] itemRows;
        int rowCount = (itemRows = this.owner.itemPanel.getComponents()).length;
        nextRow:
        for (int i = 0; i < rowCount; i++) {
            Component component;
            // Components other than EditableRow, such as the add button label, are skipped.
            if ((component = itemRows[i]) instanceof EditableRow) {
                EditableRow row;
                // empty values are rejected
                if (TextUtils.isBlank((row = (EditableRow) component).getValue())) {
                    valid = false;
                    break;
                }
                // duplicate values are rejected
                Iterator<TextFilter> iterator = items.iterator();
                TextFilter value;
                do {
                    if (!iterator.hasNext()) {
                        items.add(row.buildItem());
                        continue nextRow;
                    }
                } while (!(value = iterator.next()).getText().equals(row.getValue()));
                valid = false;
                break;
            }
        }
        if (valid) {
            // The shared list is cleared and refilled, so filters removed in the dialog are
            // dropped.
            ProjectState.getInstance().getFilters().clear();
            ProjectState.getInstance().getFilters().addAll(items);
            ProjectState.getInstance().clearFilters(false);
            this.owner.dispose();
        } else
            MessageDialogs.showMessage(Strings2.filterListInvalid);
    }
}
