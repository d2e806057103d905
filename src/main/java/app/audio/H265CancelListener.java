/*
 * Handles clicks on the stop button of H265Task's progress window. An Alt-click only sets the
 * task's cancelled flag, which ends its read loop at once. A plain click asks for confirmation,
 * then sends q to ffmpeg's stdin so that ffmpeg stops and finishes writing its output.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

import text.UiStrings;

final class H265CancelListener extends MouseAdapter {

	private H265Task task;

	H265CancelListener(H265Task task){
		this.task = task;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {

		if(e.isAltDown()) {
			// Very hard exit

			task.cancelled = true;
			return;
		}

		int option = JOptionPane.showConfirmDialog(task.progressWindow, UiStrings.confirmStopMessage, UiStrings.confirmStopTitle,
				JOptionPane.YES_NO_OPTION);

		if (option != JOptionPane.YES_OPTION) {
			return;
		}

		try {
			// This will terminate the transcode safely
			task.progressWindow.setTitle(UiStrings.stoppingTranscode);

			task.processInput.write("q");
			task.processInput.flush();
			return;

		} catch (IOException e1) {
		}
	}

}
