package app.audio;

import log.LogWriter;

import text.UiStrings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Cancel handler for audio extraction; it kills ffmpeg at once instead of asking it to stop.
 */
final class AudioCancelListener extends MouseAdapter {

	private AudioExtractor task;

	AudioCancelListener(AudioExtractor task){
		this.task = task;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		LogWriter.write(UiStrings.audioExtractCancelled);

		task.cancelled = true;
		// Destroying the process ends the read loop, which leaves the extraction marked
		// incomplete; before the process starts, the task destroys it itself on seeing the flag.
		if (task.process != null) {
			task.process.destroy();
		}
	}

}
