/*
 * Moves the undecorated main window while the mouse is dragged, using the windowOrigin and
 * pressPoint fields that FrameDragStartListener sets on press and clears on release.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

final class FrameDragListener extends MouseMotionAdapter
{
    private MainWindow frame;
    
    FrameDragListener(final MainWindow frame) {
        this.frame = frame;
    }
    
    public final void mouseDragged(final MouseEvent mouseEvent) {
        if (this.frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
            return;
        }
        if (this.frame.windowOrigin == null || this.frame.pressPoint == null) {
            return;
        }
        // Origin plus pointer travel: origin (200,100), press at (500,300) and pointer at
        // (540,310) give (240,110).
        this.frame.setLocation(this.frame.windowOrigin.x + (mouseEvent.getXOnScreen() - this.frame.pressPoint.x), this.frame.windowOrigin.y + (mouseEvent.getYOnScreen() - this.frame.pressPoint.y));
    }
}
