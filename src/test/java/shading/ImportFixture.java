package shading;

import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/** Files to import, the blocks they gave, and the answer to the question an import asks; on the emptied project of {@link ExportFixture}. */
public abstract class ImportFixture extends ExportFixture {

	protected ImportFixture() {
	}

	public static File write(File dir, String name, String text, String encoding) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(Charset.forName(encoding)));
		return f;
	}

	/** The blocks as "start-end@layer:text", in the order they were added. */
	public static String blocks() {
		StringBuilder sb = new StringBuilder();
		for (TimelineBlock b : BlockManager.getInstance().getBlocks()) {
			sb.append(b.startTime).append('-').append(b.endTime).append('@').append(b.getLayer()).append(':')
					.append(b.getDisplayText(false, "")).append('\n');
		}
		return sb.toString();
	}

	/** Answers the next option pane that the calling thread shows with the value (an option, or a JOptionPane answer). */
	public static void answer(Object value) {
		Thread caller = Thread.currentThread();
		// Windows already open are skipped, so a dialog left from earlier is not answered.
		List<Window> shownBefore = List.of(Window.getWindows());
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					// an answer before the modal dialog blocks its caller would not end the wait
					if (w instanceof JDialog && !shownBefore.contains(w) && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
							&& waitsOnDialog(caller)) {
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// Setting the value on the event thread closes the pane and ends the
						// caller's wait.
						SwingUtilities.invokeLater(() -> pane.setValue(value));
						return;
					}
				}
				sleep(50);
			}
		});
		// This is a daemon because the loop only ends when a pane shows up; otherwise it could
		// keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private static boolean waitsOnDialog(Thread caller) {
		for (StackTraceElement frame : caller.getStackTrace()) {
			// This frame is on the caller's stack while a modal dialog runs its own event loop.
			if (frame.getClassName().equals("java.awt.WaitDispatchSupport")) {
				return true;
			}
		}
		return false;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
