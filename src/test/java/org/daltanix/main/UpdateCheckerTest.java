package org.daltanix.main;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import text.Messages;

class UpdateCheckerTest {

	@Test
	void theStandInsNewerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
		String page = Files.readString(Path.of("stubs/update-server/version.html"));
		AtomicReference<String> served = new AtomicReference<>(page);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = served.get().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String setting = System.setProperty("daltanix.updates", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			new UpdateChecker(0).start();
			JOptionPane offer = answer(Messages.updateAvailableTitle, JOptionPane.NO_OPTION);
			assertTrue(String.valueOf(offer.getMessage()).contains("Pro 3.1.2 (2026-12-20)"), String.valueOf(offer.getMessage()));

			served.set(page.replace("number=10312", "number=10311"));
			new UpdateChecker(500).start();
			answer(Messages.noUpdateTitle, JOptionPane.OK_OPTION);
		} finally {
			System.setProperty("daltanix.updates", setting);
			server.stop(0);
		}
	}

	/** Waits for the option dialog with this title and closes it with the given answer. */
	private static JOptionPane answer(String title, int option) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					JOptionPane pane = find((JDialog) w);
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					return pane;
				}
			}
			Thread.sleep(50);
		}
		return fail("no dialog " + title);
	}

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			JOptionPane pane = child instanceof JOptionPane ? (JOptionPane) child : child instanceof Container ? find((Container) child) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}
}
