/*
 * A click selects tool index 100 in the shared editor state, which ToolbarPanel highlights as the
 * cut button, then gives keyboard focus back to the timeline pane.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.EditorState;

final class CutToolClickListener extends MouseAdapter {
    CutToolClickListener(final ToolbarPanel toolbar) {
    }

    @Override
    public final void mouseClicked(final MouseEvent event) {
        EditorState.getInstance().setToolIndex(100);
        TimelinePane.getInstance().requestFocus();
    }
}
