/*
 * A click selects tool index 2000, which ToolbarPanel highlights as the edit button, then gives
 * keyboard focus back to the timeline pane.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

final class EditToolClickListener extends MouseAdapter {
    EditToolClickListener(final ToolbarPanel toolbar) {
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        EditorState.getInstance().setToolIndex(2000);
        TimelinePane.getInstance().requestFocus();
    }
}
