/*
 * Links main-window focus to the separate video window. Gaining focus shows the overlay and turns
 * focus mode on. Losing focus hides the overlay and turns focus mode off unless the player's
 * focusLocked is set, and it always reports the lost focus to VideoPlayer.
 */
package org.daltanix.main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusHandler implements WindowFocusListener {

    private VlcPlayerSetupThread setupThread;

    WindowFocusHandler(VlcPlayerSetupThread thread) {
        setupThread=thread;
    }

    @Override
    public final void windowLostFocus(WindowEvent e) {
        if (!setupThread.player.focusLocked) {
            setupThread.player.setOverlayVisible(false);
            setupThread.player.setFocusMode(false);
        }
        VideoPlayer.updateFocusState(setupThread.player,false);
    }

    @Override
    public final void windowGainedFocus(WindowEvent e) {
        setupThread.player.setOverlayVisible(true);
        setupThread.player.setFocusMode(true);
    }
}
