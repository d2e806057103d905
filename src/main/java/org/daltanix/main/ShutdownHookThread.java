package org.daltanix.main;

import settings.Preferences;

/**
 * Shutdown hook thread for saving the program preferences
 *
 */
final class ShutdownHookThread extends Thread {

    /**
     * The thread argument is not kept; the hook only saves Preferences on exit.
     */
    ShutdownHookThread(MainStartupThread thread) {
    }

    @Override
    public final void run() {
        Preferences.getInstance().save();
    }
}
