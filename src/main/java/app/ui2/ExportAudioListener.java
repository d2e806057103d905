/*
 * Debug action that builds a JSON job for the current media id and attaches it to an
 * AudioExportTask. It then hands that task to AudioCacheEncoder and closes the debug dialog.
 */
package app.ui2;

import com.google.gson.JsonObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.audio.AudioCacheEncoder;
import app.subtitle.FileSystemUtils;
import org.daltanix.main.ProjectState;

final class ExportAudioListener implements ActionListener
{
    private DebugToolDialog owner;

    ExportAudioListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String mid = ProjectState.getInstance().getMediaSource().getMid();
        JsonObject json;
        (json = new JsonObject()).addProperty("mid", mid);
        // The output path is the media id plus ".ogg" under the temp "asr" area. For example, mid
        // "abc" gives a file named abc.ogg there.
        json.addProperty("afile", FileSystemUtils.getTempPath("asr", mid + ".ogg"));
        json.addProperty("skipaf", Boolean.FALSE);

        // The task holds this same JSON, so its run() reads the "afile" written above. No "_pgid_"
        // key is set here, so the task only closes a progress dialog if that key is added
        // elsewhere.
        AudioExportTask thread;
        (thread = new AudioExportTask(this)).setJson(json);

        new AudioCacheEncoder(thread).start();

        this.owner.dispose();
    }
}
