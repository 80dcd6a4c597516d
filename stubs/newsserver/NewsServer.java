/*
 * Stand-in for the app notifier's news server, which can't be had here: a small working HTTP
 * server on this machine's loopback address.
 * GET /android/news/?lang=L answers the entry kept for language L: one line of nine tab-separated
 * fields (app name, package, URL, title, text, cancel label, later label, OK label, alert limit).
 * GET /android/click/?app=A&buttonIndex=N records the click as "A N".
 * On its own: java newsserver.NewsServer PORT LANG ENTRY [LANG ENTRY ...]
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsServer {

	private final HttpServer server;
	private final Map<String, String> entries = new ConcurrentHashMap<String, String>();
	private final List<String> clicks = new CopyOnWriteArrayList<String>();

	public NewsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/android/news/", exchange -> {
			String entry = entries.get(String.valueOf(param(exchange, "lang")));
			answer(exchange, entry == null ? 404 : 200, entry == null ? "" : entry);
		});
		server.createContext("/android/click/", exchange -> {
			clicks.add(param(exchange, "app") + " " + param(exchange, "buttonIndex"));
			answer(exchange, 200, "");
		});
		server.start();
	}

	public void putEntry(String lang, String entry) {
		entries.put(lang, entry);
	}

	public List<String> clicks() {
		return clicks;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2 && nameValue[0].equals(name)) {
				return URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		NewsServer server = new NewsServer(Integer.parseInt(args[0]));
		for (int i = 1; i + 1 < args.length; i += 2) {
			server.putEntry(args[i], args[i + 1]);
		}
		System.out.println("news server on port " + server.port());
	}
}
