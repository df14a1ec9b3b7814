// Stand-in for the URL-shortening service, which can't be had here. Run:
// java stubs/LinkShortener.java [port] (default 8766). POST /v4/shorten with {"long_url": "…"}
// answers {"link": "http://localhost:<port>/<code>"}, the same code for the same address;
// GET /<code> redirects (302) to the long address; anything else is 400 or 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkShortener {
	private static final Pattern LONG_URL = Pattern.compile("\"long_url\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static final List<String> links = new ArrayList<>();
	private static int port;

	public static void main(String[] args) throws IOException {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", LinkShortener::handle);
		server.start();
		System.out.println("link shortener on http://localhost:" + port + "/v4/shorten");
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// No access token is checked, unlike the real service, which refuses a shorten request
		// without one.
		if (exchange.getRequestMethod().equals("POST") && path.equals("/v4/shorten")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = LONG_URL.matcher(body);
			if (!m.find() || m.group(1).isEmpty()) {
				send(exchange, 400, "{\"message\":\"INVALID_ARG_LONG_URL\"}");
				return;
			}
			String longUrl = m.group(1).replaceAll("\\\\(.)", "$1");
			if (!links.contains(longUrl))
				links.add(longUrl);
			// Codes are list position plus one in base 36 (the 37th address gets "11"), so they
			// run in order and vanish on restart, unlike the real service's lasting codes.
			String code = Integer.toString(links.indexOf(longUrl) + 1, 36);
			send(exchange, 200, "{\"link\":\"http://localhost:" + port + "/" + code + "\",\"long_url\":\""
					+ longUrl.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
			return;
		}
		int index = -1;
		try {
			index = Integer.parseInt(path.substring(1), 36) - 1;
		} catch (NumberFormatException e) {
			// not a short code
		}
		if (index < 0 || index >= links.size()) {
			send(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
			return;
		}
		exchange.getResponseHeaders().set("Location", links.get(index));
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	private static void send(HttpExchange exchange, int code, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
