package app.subtitle;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays td.wav from the resources dir once. Errors are swallowed so a missing sound never affects
 * the caller.
 */
final class SoundPlayer extends Thread {
    @Override
    public final void run() {
        try {
            final File sound = FileSystemUtils.getResourceFile(false, null, "td.wav");
            // Without the file a short silence plays in its place.
            final AudioInputStream ain = sound.exists() ? AudioSystem.getAudioInputStream(sound)
                    : new AudioInputStream(new ByteArrayInputStream(new byte[8000]), new AudioFormat(8000, 8, 1, true, false), 8000);
            final Clip clip = AudioSystem.getClip();
            clip.open(ain);
            clip.start();
            // The clip plays asynchronously; the sleep keeps it open for up to 4 seconds before
            // closing.
            sleep(4000);
            clip.close();
        } catch (Exception ignored) {
        }
    }
}
