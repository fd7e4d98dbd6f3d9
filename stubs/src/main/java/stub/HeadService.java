// Stand-in for the two head-render web services: a head coloured by the name asked.
package stub;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

public class HeadService {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String[] path = exchange.getRequestURI().getPath().split("/");
			String name = query == null ? path[path.length - 2] : query.replaceAll(".*login=([^&]*).*", "$1");
			int size = query == null ? Integer.parseInt(path[path.length - 1]) : 128;
			int margin = query == null ? 0 : 16;
			BufferedImage head = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			Graphics graphics = head.getGraphics();
			// Fills with an opaque colour taken from the name's hash code, instead of drawing the
			// player's skin as real head-render services do.
			graphics.setColor(new Color(name.hashCode()));
			graphics.fillRect(margin, margin, size - 2 * margin, size - 2 * margin);
			exchange.sendResponseHeaders(200, 0);
			ImageIO.write(head, "png", exchange.getResponseBody());
			exchange.close();
		});
		server.start();
		return server;
	}
}
