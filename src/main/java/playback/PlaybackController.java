package playback;

import org.daltanix.main.DaltaNix;

/**
 * Refreshes the transport bar of the main window.
 */
public final class PlaybackController {

    private static final PlaybackController instance = new PlaybackController();

    public static PlaybackController getInstance() {
        return instance;
    }

    private PlaybackController() {
    }

    /**
     * Brings the transport bar up to date after the timeline display changed.
     */
    public final void refresh() {
        // Null until the main window exists; a refresh before that does nothing.
        if (DaltaNix.mainWindow != null) {
            DaltaNix.mainWindow.refreshTimeline();
        }
    }
}
