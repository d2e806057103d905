package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.audio.AudioExtractor;

/**
 * Debug button: starts an audio extraction and closes the debug dialog straight away.
 */
final class FfmpegTestListener implements ActionListener
{
    private DebugToolDialog owner;

    FfmpegTestListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Extracts the media audio to a WAV through ffmpeg, with its progress dialog.
        new AudioExtractor(8000, null).start();
        this.owner.dispose();
    }
}
