package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the TV account's open server and account server, which can't be had here.
 * /OttService/Open opens an account for a TV id and names this server as the account server;
 * /OttService/Login logs a known user in and gives its user group, group 2 and a token. Both check
 * the Authenticator: 3DES (key: the first 24 characters of the SHA-1 hex of the user id, or of
 * "000000" for an open) over "random$userId$ip$tvId$bizField", in hex. Answers are
 * {"Response":{"Header":{"RC","RM"},"Body":{...}}}; a refusal has a negative RC.
 */
public class SignInService extends Service {

	private final Map<String, String> tvIdsByUser = new ConcurrentHashMap<String, String>();
	private final AtomicInteger nextUser = new AtomicInteger(10001);

	@Override
	public void register(HttpServer server) {
		server.createContext("/OttService/Open", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> request = params(body(exchange));
				String tvId = request.get("TVID");
				String[] auth = authenticator(request.get("Authenticator"), "000000");
				if (tvId == null || auth == null || !tvId.equals(auth[3])) {
					answer(exchange, -1, "Authenticator refused", null);
					return;
				}
				String userId = String.valueOf(nextUser.getAndIncrement());
				tvIdsByUser.put(userId, tvId);
				answer(exchange, 0, "open ok", "\"UserID\":" + quote(userId) + ",\"AAASrvAddress\":"
						+ quote(base(exchange)));
			}
		});
		server.createContext("/OttService/Login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> request = params(body(exchange));
				String userId = request.get("UserID");
				String tvId = userId == null ? null : tvIdsByUser.get(userId);
				if (tvId == null) {
					answer(exchange, -2, "no such user: " + userId, null);
					return;
				}
				String[] auth = authenticator(request.get("Authenticator"), userId);
				if (auth == null || !userId.equals(auth[1]) || !tvId.equals(auth[3])
						|| !tvId.equals(request.get("TVID"))) {
					answer(exchange, -1, "Authenticator refused", null);
					return;
				}
				answer(exchange, 0, "login ok", "\"UserID\":" + quote(userId)
						+ ",\"UserGroup\":\"group-" + userId + "\",\"UserGroup2\":\"member-" + userId
						+ "\",\"UserToken\":" + quote(UUID.randomUUID().toString()));
			}
		});
	}

	/** The five fields of the Authenticator, or null when it does not decrypt under the user's key. */
	static String[] authenticator(String hexText, String user) {
		if (hexText == null || hexText.length() % 2 != 0) {
			return null;
		}
		try {
			byte[] data = new byte[hexText.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex("SHA-1", user).substring(0, 24)
					.getBytes("US-ASCII"), "DESede"));
			// the TV id has "$" in it too: it is all that stands between the ip and the last field
			String text = new String(cipher.doFinal(data), "UTF-8");
			String[] head = text.split("\\$", 4);
			int last = head[3].lastIndexOf('$');
			return new String[] {head[0], head[1], head[2], head[3].substring(0, last), head[3].substring(last + 1)};
		} catch (Exception e) {
			return null;
		}
	}

	private static void answer(HttpExchange exchange, int rc, String rm, String body) throws IOException {
		replyJson(exchange, "{\"Response\":{\"Header\":{\"RC\":" + rc + ",\"RM\":" + quote(rm) + "}"
				+ (body == null ? "" : ",\"Body\":{" + body + "}") + "}}");
	}
}
