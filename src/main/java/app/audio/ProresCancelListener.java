/*
 * Handles clicks on the stop button of ProresTask's progress window. With Alt held down it sets
 * cancelled straight away. Otherwise, once the user confirms, it retitles the window and writes q
 * to ffmpeg's stdin; a write failure is ignored and leaves the transcode running.
 */
package app.audio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

import text.UiStrings;

final class ProresCancelListener extends MouseAdapter {

	private ProresTask task;

	ProresCancelListener(ProresTask task){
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
