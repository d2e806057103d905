/*
 * Keeps the separate video window over the canvas container: on each resize it copies the
 * container's bounds, then moves the window to the container's on-screen position.
 */
package org.daltanix.main;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class CanvasResizeListener extends ComponentAdapter {

    private VlcPlayerSetupThread setupThread;

    CanvasResizeListener(VlcPlayerSetupThread thread) {
        setupThread = thread;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        setupThread.player.videoWindow.setBounds(setupThread.player.getCanvasContainer().getBounds());
        // setBounds used the container's parent-relative position; this replaces it with screen
        // coordinates for the top-level window.
        setupThread.player.videoWindow.setLocation(setupThread.player.getCanvasContainer().getLocationOnScreen());
    }
}
