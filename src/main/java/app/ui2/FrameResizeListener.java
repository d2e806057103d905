/*
 * On each resize, calls MainWindow.adjustLayout, which queues a full or compact layout pass
 * depending on the layout-mode preference.
 */
package app.ui2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameResizeListener extends ComponentAdapter
{
    private MainWindow frame;
    
    FrameResizeListener(final MainWindow frame) {
        this.frame = frame;
    }
    
    public final void componentResized(final ComponentEvent componentEvent) {
        super.componentResized(componentEvent);
        this.frame.adjustLayout();
    }
}
