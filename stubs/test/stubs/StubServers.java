package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the log server (http://notice.example/UMS/log/coop?) and the pay
 * SDK selector (http://selector.example/sdk-selector/receive-data), which can't
 * be had here: one loopback HTTP server that the app reaches as its HTTP proxy
 * (http.proxyHost and http.proxyPort). It records each notice and each
 * question to the selector, and answers the pay type for the operator asked of it.
 */
public class StubServers {
	/** The form fields of each notice and each selector question, oldest first. */
	public final List<Map<String, String>> notices = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> selectorQueries = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public StubServers() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/UMS/log/coop", exchange -> answer(exchange, notices, "ok"));
		server.createContext("/sdk-selector/receive-data",
				exchange -> answer(exchange, selectorQueries, null));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** The selector's answer: MM for China Mobile, WO for China Unicom, AYX for China Telecom, else TPAD. */
	static String payType(String operator) {
		switch (operator) {
		case "46000": case "46002": case "46007": case "46008":
			return "2";
		case "46001": case "46006": case "46009":
			return "3";
		case "46003": case "46005": case "46011":
			return "4";
		default:
			return "1";
		}
	}

	private void answer(HttpExchange exchange, List<Map<String, String>> log, String reply) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		log.add(form);
		System.out.println(exchange.getRequestURI() + " " + form);
		byte[] out = (reply != null ? reply : payType(form.getOrDefault("operator", "")))
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
