package app.ui;

import java.io.File;

import com.google.gson.JsonObject;

import org.daltanix.main.ProjectState;

import app.subtitle.FileSystemUtils;
import app.ui2.MessageDialogs;
import log.LogWriter;

/**
 * Writes the block timing record (BlockManager.buildBlockJson: start, end and text of every block
 * with the project and media ids) to the temporary folder as "json/&lt;project id&gt;.json"; with
 * broadcast the path is also shown in a message.
 */
public final class SaveTask extends Thread
{
    private BlockManager manager;
    private boolean broadcast;

    public SaveTask(BlockManager manager, boolean broadcast)
    {
        this.manager = manager;
        this.broadcast = broadcast;
    }

    @Override
    public final void run()
    {
        JsonObject json = manager.buildBlockJson();
        // When the record is null, nothing is written and no message is shown, even with
        // broadcast.
        if (json == null)
        {
            LogWriter.write("[Core] the block timing could not be built");
            return;
        }
        // The name depends only on the project id, so every save of one project targets the same
        // file.
        File file = FileSystemUtils.getTempFile("json", ProjectState.getInstance().getProjectId() + ".json");
        FileSystemUtils.writeFile(file, json.toString(), "UTF-8");
        LogWriter.write("[Core] block timing written to " + file);
        if (broadcast)
        {
            // The path is shown only after writeFile has returned.
            MessageDialogs.show(file.getAbsolutePath());
        }
    }
}
