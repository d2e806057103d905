/*
 * Stand-in for the update server that org.daltanix.main.UpdateChecker asks (its real host cannot be
 * had). It serves the files of this folder, version.html and changelog.html, on 127.0.0.1; the query
 * string (client-lang) is ignored. Start it from the project folder with
 *     java stubs/update-server/UpdateServer.java [port]          (port 8787 by default, 0 = any free one)
 * and start the program with -Ddaltanix.updates=http://127.0.0.1:8787 to point the check at it.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		Path dir = Path.of("stubs", "update-server");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				args.length > 0 ? Integer.parseInt(args[0]) : 8787), 0);
		server.createContext("/", exchange -> {
			Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			boolean found = file.startsWith(dir) && file.toString().endsWith(".html") && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("update stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
