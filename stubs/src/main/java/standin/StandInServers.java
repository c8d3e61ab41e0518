package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins for the servers that the flows call and that can't be had here, all on one
 * port of this machine (8790 unless the first argument names another): the TV account's open and
 * login servers (SignInService), the in-app pay server (PayService, knowing one app: the key and
 * secret of the app's manifest), and the merchant sign, short link and report services of app pay
 * (AppPayServices). The app's settings (assets, pay.server.url) point at them.
 */
public final class StandInServers {

	public static final int PORT = 8790;
	public static final String APP_KEY = "shafa-test-key";
	public static final String APP_SECRET = "shafa-test-secret";

	private StandInServers() {
	}

	public static HttpServer start(int port, Service... services) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (Service service : services) {
			service.register(server);
		}
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port, new SignInService(), new PayService(Collections.singletonMap(APP_KEY, APP_SECRET)),
				new AppPayServices());
		System.out.println("stand-in servers on http://127.0.0.1:" + port);
	}
}
