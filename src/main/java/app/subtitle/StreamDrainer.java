package app.subtitle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a process stream to its end, so the process never blocks on a full pipe.
 */
public final class StreamDrainer extends Thread {
    private final InputStream in;

    public StreamDrainer(InputStream in) {
        this.in = in;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try (InputStream stream = in) {
            // Bytes are read only to be thrown away. An IOException, as when the process closes
            // the stream, ends the thread quietly.
            while (stream.read(buffer) != -1) {
            }
        } catch (IOException ignored) {
        }
    }
}
