/*
 * Serves a 400×200 PNG from a local HttpServer and builds JsonNoticeDialog from JSON with imgurl,
 * title, text, openurl and doexit. It then checks that the picture, title, link and exit flag end
 * up on the dialog.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

class JsonNoticeDialogTest {

	@Test
	void aNoticeTakesItsPictureTitleTextLinkAndExitFromTheJson() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which is read back to build the image URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The length is sent before the body, matching the PNG's byte count.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		JsonObject json = new JsonObject();
		json.addProperty("imgurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png");
		json.addProperty("title", "Notice title");
		json.addProperty("text", "Notice text");
		json.addProperty("openurl", "http://127.0.0.1/page.html");
		json.addProperty("doexit", true);
		JsonNoticeDialog dialog = new JsonNoticeDialog(json);
		try {
			// The picture arrives later, so the test polls up to 200 times, 50 ms apart (10 s),
			// until the dialog reaches 500 px.
			for (int i = 0; i < 200 && dialog.getWidth() != 500; i++) {
				Thread.sleep(50);
			}
			// the dialog grows to the picture plus its borders and button row
			assertEquals(500, dialog.getWidth());
			assertEquals(400, dialog.imageLabel.getIcon().getIconWidth());
			assertEquals("Notice title", dialog.getTitle());
			// The openurl value is kept as the content panel's name, and doexit true names the
			// dialog "exit".
			assertEquals("http://127.0.0.1/page.html", dialog.contentPanel.getName());
			assertEquals("exit", dialog.getName());
		} finally {
			// Disposed and stopped in finally, so a failed assertion leaves no window or server
			// running.
			dialog.dispose();
			server.stop(0);
		}
	}
}
