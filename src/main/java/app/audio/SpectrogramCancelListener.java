package app.audio;

import log.LogWriter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import text.UiStrings;

/**
 * Clicking cancel on the spectrogram progress dialog.
 */
final class SpectrogramCancelListener extends MouseAdapter {
    private SpectrogramThread owner;

    SpectrogramCancelListener(SpectrogramThread owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent e) {
        LogWriter.log(UiStrings.cancelledSpectrogram);
        // Flag first, then kill, so the read loop stops instead of starting to render; before
        // the process starts, the thread kills it itself on seeing the flag.
        owner.cancelled = true;//主动取消
        if (owner.ffmpegProcess != null) {
            owner.ffmpegProcess.destroy();
        }
    }
}
