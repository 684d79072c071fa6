package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 替身：游戏的统计上报服务器。收 /report 的表单，有 key 与 uid 的收下（200），打印一行并记入 taken；
 * 其余答 400。启动：java stubs/java/reportserver/ReportServer.java 18080
 */
public class ReportServer {

	public static final BlockingQueue<String> taken = new LinkedBlockingQueue<String>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/report", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			boolean ok = !form.getOrDefault("key", "").isEmpty() && !form.getOrDefault("uid", "").isEmpty();
			if (ok) {
				String line = "report " + URLDecoder.decode(body, StandardCharsets.UTF_8);
				System.out.println(line);
				taken.add(line);
			}
			exchange.sendResponseHeaders(ok ? 200 : 400, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("report server on port " + args[0]);
	}
}
