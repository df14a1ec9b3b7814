// Stand-in for the order service, which can't be had here. Run: java stubs/OrderService.java [port]
// (default 8765). POST /order takes the form fields the app posts (first_name … bible_study) and
// answers JSON:
//   {"status":"success","data":"<new confirmation number>"} for a deliverable order;
//   {"status":"address_not_valid","data":"<why>"} when the first address line has no house number
//     (it must start with a digit) or the ZIP code is not five digits;
//   HTTP 400 {"status":"error","data":"<why>"} when a first name, last name or city is missing.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderService {
	private static final AtomicInteger confirmation = new AtomicInteger(100000);

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/order", OrderService::order);
		server.start();
		System.out.println("order service on http://localhost:" + port + "/order");
	}

	private static void order(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("POST")) {
			answer(exchange, 405, "error", "POST an order");
			return;
		}
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		for (String field : new String[] { "first_name", "last_name", "city" }) {
			if (form.getOrDefault(field, "").isBlank()) {
				answer(exchange, 400, "error", field + " is missing");
				return;
			}
		}
		if (!form.getOrDefault("address1", "").matches("\\s*\\d.*")) {
			answer(exchange, 200, "address_not_valid", "the address has no house number");
		} else if (!form.getOrDefault("zipcode", "").matches("\\d{5}(-\\d{4})?")) {
			answer(exchange, 200, "address_not_valid", "the ZIP code is not valid");
		} else {
			String number = String.valueOf(confirmation.incrementAndGet());
			System.out.println("order " + number + " for " + form.get("first_name") + " " + form.get("last_name"));
			answer(exchange, 200, "success", number);
		}
	}

	private static void answer(HttpExchange exchange, int code, String status, String data) throws IOException {
		byte[] json = ("{\"status\":\"" + status + "\",\"data\":\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, json.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(json);
		}
	}
}
