/*
 * Plays the td.wav resource once on its own thread: the clip is opened from the resources dir,
 * started, and kept playing by a four-second sleep, with every failure swallowed.
 */
package app.subtitle;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

final class SoundPlayer extends Thread {
    @Override
    public final void run() {
        // The stream and the clip are closed however the run ends.
        try (final AudioInputStream ain = AudioSystem.getAudioInputStream(FileSystemUtils.getResourceFile(false, null, "td.wav"));
             final Clip clip = AudioSystem.getClip()) {
            clip.open(ain);
            clip.start();
            sleep(4000);
        } catch (Exception ignored) {
        }
    }
}
