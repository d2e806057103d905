package org.daltanix.main;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import text.Messages;

/** The update check against the stand-in of stubs/update-server, run as its own process. */
class UpdateCheckerTest {

	private static final Path STAND_IN = Path.of("stubs", "update-server");
	private static final List<Process> running = new ArrayList<>();

	/** The stand-in as it is, started from the project folder: it serves a newer version than the program's. */
	private static String newer;
	/** The stand-in started from a folder whose version.html names the program's own build. */
	private static String same;

	@TempDir
	static File sameDir;

	@BeforeAll
	static void startStandIns() throws Exception {
		// The first server runs from the project folder and serves the page as it is there.
		newer = start(Path.of("").toAbsolutePath().toFile());
		// Mirrors the relative path under sameDir, because the server is started with that folder
		// as its working directory.
		File page = new File(sameDir, STAND_IN.resolve("version.html").toString());
		page.getParentFile().mkdirs();
		// If the page does not contain the replaced text, replace changes nothing and the second
		// server would also offer an update.
		Files.writeString(page.toPath(), Files.readString(STAND_IN.resolve("version.html")).replace("number=10312", "number=10311"));
		same = start(sameDir);
	}

	@AfterAll
	static void stopStandIns() throws Exception {
		for (Process p : running) {
			// destroy asks the process to end; if it has not ended after 10 s, it is killed.
			p.destroy();
			if (!p.waitFor(10, TimeUnit.SECONDS)) {
				p.destroyForcibly();
			}
		}
	}

	/** Runs UpdateServer.java with the folder as working dir on a free port; its address once the port answers. */
	private static String start(File folder) throws Exception {
		int port;
		// Binding port 0 gets a free port, which is closed again so the server can bind it.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		// Launches the single source file with the same JDK that runs the tests.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", STAND_IN.resolve("UpdateServer.java").toAbsolutePath().toString(),
				String.valueOf(port)).directory(folder).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		running.add(p);
		long deadline = System.currentTimeMillis() + 30000;
		// Polls every 100 ms until the port accepts a connection, and fails once the process has
		// died or 30 s have passed.
		while (true) {
			try (Socket answered = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return "http://127.0.0.1:" + port;
			} catch (IOException notYet) {
				assertTrue(p.isAlive() && System.currentTimeMillis() < deadline, "the update stand-in does not answer on port " + port);
				Thread.sleep(100);
			}
		}
	}

	@Test
	void theStandInsNewerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
		// The checker reads the address when it runs, after its delay.
		String setting = System.setProperty("daltanix.updates", newer);
		try {
			new UpdateChecker(0).start();
			// Answering NO_OPTION declines the offer and closes the dialog.
			JOptionPane offer = answer(Messages.updateAvailableTitle, JOptionPane.NO_OPTION);
			assertTrue(String.valueOf(offer.getMessage()).contains("Pro 3.1.2 (2026-12-20)"), String.valueOf(offer.getMessage()));

			System.setProperty("daltanix.updates", same);
			new UpdateChecker(500).start();
			answer(Messages.noUpdateTitle, JOptionPane.OK_OPTION);
		} finally {
			System.setProperty("daltanix.updates", setting);
		}
	}

	/** Waits for the option dialog with this title and closes it with the given answer. */
	private static JOptionPane answer(String title, int option) throws Exception {
		// Polls 200 times at 50 ms, about 10 s, for a showing dialog with exactly this title.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					JOptionPane pane = find((JDialog) w);
					// Setting the pane's value on the event thread closes its dialog with that
					// answer.
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					return pane;
				}
			}
			Thread.sleep(50);
		}
		// fail throws, so nothing is ever returned from this line.
		return fail("no dialog " + title);
	}

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			// Depth first; returns the first option pane found, or null when there is none.
			JOptionPane pane = child instanceof JOptionPane ? (JOptionPane) child : child instanceof Container ? find((Container) child) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}
}
