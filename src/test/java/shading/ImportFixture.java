package shading;

import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui2.TimelineBlock;

/** Files to import, the blocks they gave, and the answer to the question an import asks. */
public final class ImportFixture {

	private ImportFixture() {
	}

	public static File write(File dir, String name, String text, String encoding) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(Charset.forName(encoding)));
		return f;
	}

	/** The blocks as "start-end@layer:text", in the order they were added. */
	public static String blocks() {
		StringBuilder sb = new StringBuilder();
		for (Object o : BlockManager.getInstance().getBlocks()) {
			TimelineBlock b = (TimelineBlock) o;
			sb.append(b.startTime).append('-').append(b.endTime).append('@').append(b.getLayer()).append(':')
					.append(b.getDisplayText(false, "")).append('\n');
		}
		return sb.toString();
	}

	/** Answers the next option pane shown with the value (an option, or a JOptionPane answer). */
	public static void answer(Object value) {
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// an answer before the modal dialog blocks its caller would not end the wait
						sleep(300);
						SwingUtilities.invokeLater(() -> pane.setValue(value));
						return;
					}
				}
				sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
