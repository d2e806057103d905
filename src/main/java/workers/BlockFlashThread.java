package workers;

import app.ui2.TimelineBlock;

/**
 * Flashes a block whose text was just changed by a trim: its overlay steps through the flat tones
 * from the brightest (tone 0) to the faintest (tone 4), 60 ms each, and is then cleared.
 */
public final class BlockFlashThread extends Thread {
    private TimelineBlock block;

    public BlockFlashThread(TimelineBlock block) {
        this.block = block;
    }

    @Override
    public final void run() {
        try {
            for (int tone = 0; tone <= 4; tone++) {
                // Tones are passed as -10000 - tone (-10000 to -10004). Five steps of 60 ms make
                // the flash about 300 ms.
                block.setImageIndex(-10000 - tone);
                sleep(60);
            }
        } catch (InterruptedException e) {
            // the overlay is cleared below all the same
        }
        block.setImageIndex(-999);
    }
}
