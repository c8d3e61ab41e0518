package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the in-app pay server, which can't be had here. /api/request-pay checks the sign
 * (MD5 of the other encoded pairs, sorted ignoring case and joined by "&", then the app's secret),
 * keeps the order and gives its id and the URL of its order page; /pay/{id} is that page, whose
 * button calls js2java.back(); /api/order-status gives an order's status. An order is never paid
 * here: its status stays 0 (unpaid).
 */
public class PayService extends Service {

	private final Map<String, String> secretsByKey;
	private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private final AtomicInteger nextOrder = new AtomicInteger(1);

	public PayService(Map<String, String> secretsByKey) {
		this.secretsByKey = secretsByKey;
	}

	/** The status that an order query answers: 0 unpaid, 1 paid, 2 closed. */
	protected int status(String orderId) {
		return 0;
	}

	@Override
	public void register(HttpServer server) {
		server.createContext("/api/request-pay", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = body(exchange);
				String refusal = refusal(query);
				if (refusal != null) {
					replyJson(exchange, "{\"success\":false,\"msg\":" + quote(refusal) + "}");
					return;
				}
				String id = "XO" + nextOrder.getAndIncrement();
				orders.put(id, params(query));
				replyJson(exchange, "{\"success\":true,\"data\":{\"url\":" + quote(base(exchange) + "/pay/" + id)
						+ ",\"order_id\":" + quote(id) + "}}");
			}
		});
		server.createContext("/api/order-status", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				String refusal = refusal(query);
				String id = params(query).get("order_id");
				if (refusal == null && !orders.containsKey(id)) {
					refusal = "no such order: " + id;
				}
				replyJson(exchange, refusal != null ? "{\"success\":false,\"msg\":" + quote(refusal) + "}"
						: "{\"success\":true,\"data\":{\"status\":" + status(id) + "}}");
			}
		});
		server.createContext("/pay/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> order = orders.get(exchange.getRequestURI().getPath().substring(5));
				if (order == null) {
					reply(exchange, 404, "text/plain", "no such order");
					return;
				}
				reply(exchange, 200, "text/html", "<html><body><h2>" + order.get("name") + "</h2><p>"
						+ order.get("price") + " x " + order.get("quantity") + "</p>"
						+ "<button onclick=\"js2java.back()\">back</button></body></html>");
			}
		});
	}

	/** Why a signed query is refused, or null when its key is known and its sign matches. */
	private String refusal(String query) {
		if (query == null) {
			return "no parameters";
		}
		List<String> pairs = new ArrayList<String>();
		String sign = null;
		for (String pair : query.split("&")) {
			if (pair.startsWith("sign=")) {
				sign = pair.substring(5);
			} else {
				pairs.add(pair);
			}
		}
		String secret = secretsByKey.get(params(query).get("key"));
		if (secret == null) {
			return "unknown app key";
		}
		Collections.sort(pairs, String.CASE_INSENSITIVE_ORDER);
		StringBuilder signed = new StringBuilder();
		for (String pair : pairs) {
			signed.append(signed.length() == 0 ? "" : "&").append(pair);
		}
		return hex("MD5", signed + secret).equals(sign) ? null : "sign mismatch";
	}
}
