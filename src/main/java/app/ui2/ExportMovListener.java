/*
 * Starts a ProresTask on the project's media from a DebugToolDialog button, then disposes that
 * dialog; with no media source it shows a message instead.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.audio.ProresTask;
import org.daltanix.main.ProjectState;
import shading.ColorMapper;
import text.ErrorStrings;

final class ExportMovListener implements ActionListener
{
    private DebugToolDialog owner;

    ExportMovListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The ProRes transcode of the media goes beside the project, named after it.
        if (ProjectState.getInstance().getMediaSource() == null) {
            // Returning before dispose keeps the tool dialog open when there is no media to hand
            // the task.
            MessageDialogs.show(ErrorStrings.noAudioSource);
            return;
        }
        new ProresTask(ProjectState.getInstance().getMediaSource().getFile(),
                new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName()).getAbsolutePath()).start();
        this.owner.dispose();
    }
}
