/*
 * A click selects tool index 0, which ToolbarPanel highlights as the select button, then gives
 * keyboard focus back to the timeline pane.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

final class SelectToolClickListener extends MouseAdapter {
    SelectToolClickListener(final ToolbarPanel toolbar) {
    }

    @Override
    public final void mouseClicked(final MouseEvent event) {
        EditorState.getInstance().setToolIndex(0);
        TimelinePane.getInstance().requestFocus();
    }
}
