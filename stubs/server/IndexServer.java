package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's two servers, api.example and media.example (stubs/hosts maps both to
 * 127.0.0.1), on port 80: GET /index.aspx?func=...
 * <ul>
 * <li>func=52&amp;uuid=...: the device checks in; the uuid is recorded and logged; 200.</li>
 * <li>func=51&amp;uuid&amp;lid&amp;cid: 200 with the clip's URL on the media host; 400 when lid
 * or cid is missing or not a number.</li>
 * <li>any other func: 404.</li>
 * </ul>
 */
public class IndexServer {
	// The uuids that checked in, oldest first.
	public static final List<String> checkins = new ArrayList<String>();
	private static HttpServer server;

	/** Starts the server once for this JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/index.aspx", IndexServer::handle);
		server.start();
	}

	/** The server goes down until the next start. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		int status = 404;
		String body = "";
		if ("52".equals(q.get("func"))) {
			synchronized (checkins) {
				checkins.add(q.get("uuid"));
			}
			System.out.println("[server] check-in uuid=" + q.get("uuid"));
			status = 200;
			body = "ok";
		} else if ("51".equals(q.get("func"))) {
			String lid = q.get("lid"), cid = q.get("cid");
			if (lid != null && cid != null && lid.matches("\\d+")
					&& cid.matches("\\d+")) {
				status = 200;
				body = "http://media.example/" + lid + "/" + cid + ".mp4";
			} else {
				status = 400;
			}
		}
		byte[] out = body.getBytes("UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
