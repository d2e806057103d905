package app.ui;

import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;

/**
 * Runs after a project has loaded: reads the waveform trailer of each block's preview WAV, leaving
 * the audio clips to be opened when they are first played.
 */
public final class LoadTask extends Thread
{
    private BlockManager manager;

    public LoadTask(BlockManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        // Every element must be a TimelineBlock, or the cast throws and the remaining blocks are
        // left without waveforms.
        for (Object object : manager.getBlocks().toArray())
        {
            ((TimelineBlock) object).loadAudio(true);
        }
        // One repaint after all blocks have loaded, rather than one per block.
        TimelinePane.getInstance().repaintView(false);
    }
}
