/*
 * When the main window loses focus, resets the editor's selected tool index to 0 and logs the
 * event; gaining focus does nothing, and the MainWindow argument is not kept.
 */
package app.ui2;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import org.daltanix.main.EditorState;

final class FocusLossListener implements WindowFocusListener
{
    FocusLossListener(final MainWindow mainWindow) {
    }
    
    public final void windowGainedFocus(final WindowEvent windowEvent) {
    }
    
    public final void windowLostFocus(final WindowEvent windowEvent) {
        EditorState.getInstance().setToolIndex(0);
        System.out.println("[UI] main window focus lost");
    }
}
