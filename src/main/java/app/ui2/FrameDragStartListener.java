package app.ui2;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * Records where a window drag starts. Nothing is recorded while the window is maximized.
 */
final class FrameDragStartListener extends MouseAdapter
{
    private MainWindow frame;
    
    FrameDragStartListener(final MainWindow frame) {
        this.frame = frame;
    }
    
    public final void mousePressed(final MouseEvent mouseEvent) {
        if (this.frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
            return;
        }
        this.frame.windowOrigin = this.frame.getLocation();
        this.frame.pressPoint = mouseEvent.getLocationOnScreen();
    }
    
    public final void mouseReleased(final MouseEvent mouseEvent) {
        this.frame.windowOrigin = null;
        this.frame.pressPoint = null;
        // Shrinks the video panel by 2 px and restores its size after each press-release, which
        // makes the panel go through a resize.
        final Dimension size = this.frame.videoPanel.getSize();
        this.frame.videoPanel.setSize(size.width, size.height - 2);
        this.frame.videoPanel.setSize(size.width, size.height);
    }
}
