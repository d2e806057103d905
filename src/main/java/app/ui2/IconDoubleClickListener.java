/*
 * Opens a new SettingsDialog when the logo icon is double-clicked; single clicks are ignored.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IconDoubleClickListener extends MouseAdapter
{
    IconDoubleClickListener(final MainWindow mainWindow) {
    }
    
    public final void mouseClicked(final MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            new SettingsDialog().setVisible(true);
        }
    }
}
