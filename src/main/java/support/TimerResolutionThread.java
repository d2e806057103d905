package support;

/**
 * Sleeps for as long as the program runs. On Windows a sleeping thread keeps the system timer at
 * its fine resolution, so the short sleeps of the playback and preparation loops stay short.
 */
public final class TimerResolutionThread extends Thread {

    public TimerResolutionThread() {
        // Daemon, so this endless sleep never keeps the program from exiting.
        setDaemon(true);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                // An interrupt is the only way out of the loop.
                return;
            }
        }
    }
}
