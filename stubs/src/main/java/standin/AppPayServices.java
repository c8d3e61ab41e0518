package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-ins for the services around app pay, which can't be had here. /merchant/sign is the
 * merchant's sign service: {"sign": MD5 of its parameters sorted by name as k=v joined by "&",
 * then "&key=" and the merchant secret}. /short is the pay platform's short link service:
 * ?url=LONG gives {"surl": a /s/{id} link that redirects to LONG}. /report/{action} is its data
 * report service: each report it receives is kept, in the order received.
 */
public class AppPayServices extends Service {

	static final String MERCHANT_SECRET = "merchant-test-secret";

	private final Map<String, String> longUrls = new ConcurrentHashMap<String, String>();
	private final AtomicInteger nextLink = new AtomicInteger(1);
	private final List<String> reports = new CopyOnWriteArrayList<String>();

	/** The reports received so far, each as action?query. */
	public List<String> reports() {
		return reports;
	}

	@Override
	public void register(HttpServer server) {
		server.createContext("/merchant/sign", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				StringBuilder signed = new StringBuilder();
				for (Map.Entry<String, String> e : new TreeMap<String, String>(params(exchange.getRequestURI().getRawQuery())).entrySet()) {
					signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
				}
				replyJson(exchange, "{\"sign\":" + quote(hex("MD5", signed + "key=" + MERCHANT_SECRET)) + "}");
			}
		});
		server.createContext("/short", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String url = params(exchange.getRequestURI().getRawQuery()).get("url");
				if (url == null || url.isEmpty()) {
					replyJson(exchange, "{\"error\":\"no url\"}");
					return;
				}
				String id = Integer.toString(nextLink.getAndIncrement(), 36);
				longUrls.put(id, url);
				replyJson(exchange, "{\"surl\":" + quote(base(exchange) + "/s/" + id) + "}");
			}
		});
		server.createContext("/s/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String url = longUrls.get(exchange.getRequestURI().getPath().substring(3));
				if (url == null) {
					reply(exchange, 404, "text/plain", "no such link");
					return;
				}
				exchange.getResponseHeaders().set("Location", url);
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
			}
		});
		server.createContext("/report/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reports.add(exchange.getRequestURI().getPath().substring(8) + "?" + exchange.getRequestURI().getRawQuery());
				replyJson(exchange, "{\"result\":\"ok\"}");
			}
		});
	}
}
