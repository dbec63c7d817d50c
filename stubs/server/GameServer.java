package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 替身：游戏的登录与订单服务器（本机回环空闲端口）。/login 按 token 算出用户；.../event 收下带订单号的支付事件。
 */
public class GameServer {

	private final HttpServer mServer;
	public final List<Map<String, String>> payEvents = new CopyOnWriteArrayList<Map<String, String>>();

	public GameServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
					String[] kv = pair.split("=", 2);
					if (kv.length == 2) {
						form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
					}
				}
				String path = exchange.getRequestURI().getPath();
				String token = form.get("token"), orderId = form.get("orderid");
				String answer = "{\"code\":404}";
				if (path.equals("/login")) {
					String mid = token == null || token.isEmpty() ? null : Integer.toHexString(token.hashCode());
					answer = mid == null ? "{\"code\":4001}" : "{\"code\":2000,\"data\":{\"mid\":\"" + mid + "\",\"token\":\"s" + mid
							+ "\",\"cname\":\"player" + mid + "\",\"chead\":\"head/" + mid + ".png\"}}";
				} else if (path.endsWith("/event")) {
					boolean taken = orderId != null && !orderId.isEmpty();
					if (taken) {
						payEvents.add(form);
					}
					answer = taken ? "{\"code\":0}" : "{\"code\":1}";
				}
				byte[] body = answer.getBytes(UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		mServer.start();
	}

	public String getUrl() {
		return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort();
	}
}
