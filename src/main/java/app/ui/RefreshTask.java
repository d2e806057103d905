package app.ui;

import javax.swing.SwingUtilities;

import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

/**
 * Ctrl+F and F3: drops the audio clip and waveform every block holds, reads the waveforms again
 * from the preview WAVs on disk and lays the timeline out again.
 */
public final class RefreshTask extends Thread
{
    private BlockManager manager;

    public RefreshTask(BlockManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        for (Object object : manager.getBlocks().toArray())
        {
            TimelineBlock block = (TimelineBlock) object;
            // Clip and waveform are dropped before loadAudio so that every block reads its preview
            // WAV from disk again.
            block.closeAudio();
            block.setWaveform(null);
            block.loadAudio(true);
        }
        // This task runs on its own thread, so the relayout is handed to the event thread.
        SwingUtilities.invokeLater(() -> TimelinePane.getInstance().relayout());
    }
}
