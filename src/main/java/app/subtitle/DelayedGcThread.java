package app.subtitle;

/**
 * After the given number of seconds, asks for a garbage collection (run after many blocks or a
 * large waveform were dropped).
 */
public final class DelayedGcThread extends Thread {
    private final int seconds;

    public DelayedGcThread(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void run() {
        try {
            // Multiplied as long, so large second counts do not overflow int.
            sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // An interrupt cancels the collection.
            return;
        }
        System.gc();
    }
}
