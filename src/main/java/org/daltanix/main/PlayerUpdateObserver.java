package org.daltanix.main;

import java.util.Observable;
import java.util.Observer;

import player.PlayerSync;
import settings.Project;
import app.ui.BlockManager;

/**
 * Observes updates to the timeline and synchronises the player to the timeline position
 * while the player is not stopped and the project has media.
 */
final class PlayerUpdateObserver implements Observer {

    /**
     * The thread argument is not kept.
     */
    PlayerUpdateObserver(MainStartupThread thread) {
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // Syncs the player only while it is not stopped and the project has media, then switches
        // the main window to view 1.
        if (!VideoPlayer.getInstance().isStopped() && Project.getInstance().hasMedia()) {
            PlayerSync.sync(BlockManager.getInstance().getCursorTime().getTime());
            DaltaNix.mainWindow.setView(1);
        }
    }
}
