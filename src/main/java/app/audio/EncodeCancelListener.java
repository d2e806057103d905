package app.audio;

import app.ui2.MessageDialogs;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import org.apache.commons.io.FileUtils;
import text.ErrorStrings;

/**
 * Clicking cancel on the audio-cache progress dialog.
 */
final class EncodeCancelListener extends MouseAdapter {
   private AudioCacheEncoder owner;

   EncodeCancelListener(AudioCacheEncoder owner) {
      this.owner = owner;
   }

   public final void mouseClicked(MouseEvent e) {
      // Set before destroying the process so the read loop exits rather than treating the closed
      // stream as success.
      owner.cancelled = true;//主动取消
      // Before the process starts, the encoder kills it itself on seeing the flag.
      if (owner.ffmpegProcess != null) {
         owner.ffmpegProcess.destroy();
      }
      // Removes any partial output so it is not taken as a cache.
      FileUtils.deleteQuietly(owner.audioFile);
      MessageDialogs.showMessage(ErrorStrings.audioCancelled);
   }
}
