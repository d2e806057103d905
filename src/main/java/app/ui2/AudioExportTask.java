/*
 * Thread that reads its JSON payload when run. It first closes the progress dialog whose id is
 * under "_pgid_", if that key exists. It then opens the "afile" path in the system file manager.
 */
package app.ui2;

import app.subtitle.FileSystemUtils;
import app.subtitle.JsonConfigThread;

final class AudioExportTask extends JsonConfigThread
{
    AudioExportTask(ExportAudioListener outer) {}

    @Override
    public final void run()
    {
        if (getJson().has("_pgid_"))
            ProgressDialogs.closeDialog(getJson().get("_pgid_").getAsString());
        FileSystemUtils.openPathInFileManager(getJson().get("afile").getAsString());
    }
}
