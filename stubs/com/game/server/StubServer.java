// Stand-in for the project's servers (analytics, the game server, its version host): one local HTTP server that the code's fixed http and https hosts reach through the JVM proxy settings.
package com.game.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves every host by path: a route is picked by the longest path prefix that matches. Every request is kept
 * (host, path, query, headers, body) for tests to read. Start it with {@link #start()}, which points
 * {@code http.proxyHost}/{@code http.proxyPort} and their {@code https.} twins at it; {@link #stop()} leaves them.
 * An https request ends its tunnel here, in TLS with a certificate of the stand-in's own for the https hosts,
 * which this JVM's https connections trust; it reaches the routes with the header {@code X-Forwarded-Proto: https}.
 */
public class StubServer {

	/** One received request. */
	public static final class Request {
		public final String method, host, path, query, body;
		public final Headers headers;

		Request(HttpExchange ex, String body) {
			URI u = ex.getRequestURI();
			method = ex.getRequestMethod();
			host = u.getHost() != null ? u.getHost() : ex.getRequestHeaders().getFirst("Host");
			path = u.getPath();
			query = u.getQuery();
			headers = ex.getRequestHeaders();
			this.body = body;
		}

		/** The value of one query or form-body parameter (the game's bodies are not URL-encoded), or null. */
		public String param(String name) {
			if (query != null || body != null) {
				for (String kv : (query + "&" + body).split("&(?=\\w+=|$)")) {
					if (kv.startsWith(name + "=")) {
						return kv.substring(name.length() + 1);
					}
				}
			}
			return null;
		}

		public JSONObject json() {
			try {
				return new JSONObject(body);
			} catch (Exception e) {
				throw new IllegalStateException("not JSON: " + body);
			}
		}

		@Override
		public String toString() {
			return method + " " + host + path + (query == null ? "" : "?" + query) + " " + body;
		}
	}

	/** Answers one request; the path after the route's prefix is given as rest. */
	public interface Route {
		Reply answer(Request r, String rest) throws Exception;
	}

	/** A status and a body (null for none). */
	public static final class Reply {
		final int code;
		final String body;

		public Reply(int code, String body) {
			this.code = code;
			this.body = body;
		}
	}

	private final TreeMap<String, Route> routes = new TreeMap<String, Route>();
	private final List<Request> received = new ArrayList<Request>();
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private HttpServer server;
	private ServerSocket front;
	private static SSLContext tls; // the stand-in's certificate, made once a JVM

	// analytics: online parameters and the update offered, by app id
	private final Map<String, JSONObject> params = new HashMap<String, JSONObject>();
	private final Map<String, Long> paramsChanged = new HashMap<String, Long>();
	private final Map<String, JSONObject> updates = new HashMap<String, JSONObject>();
	// the game server: its current version (a test may raise it) and the parties uploaded, by platform id
	public volatile int gameVersion = 100;
	private final Map<String, String> parties = new LinkedHashMap<String, String>();
	// friends, by platform id: each player's friends, who invited it, and the notices its next sync
	// delivers ({md, the other's pd}: 4001 removed by, 4002 invited by, 4003 application accepted by)
	private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>(), invitedBy = new HashMap<String, Set<String>>();
	private final Map<String, List<String[]>> notices = new HashMap<String, List<String[]>>();
	// the card codes (request 181, cid 2000) that a test made valid; every other code is refused unpaid
	private final Set<String> codes = new LinkedHashSet<String>();

	public StubServer() {
		for (String base : new String[] { "/", "/analytics/" }) { // the analytics host and its sandbox host
			route(base + "analysis/", new Route() {
				public Reply answer(Request r, String event) throws Exception {
					if ("_TB_register".equals(event)) {
						r.json().getString("APPID");
						return new Reply(200, new JSONObject().put("UUID", java.util.UUID.randomUUID().toString()).toString());
					}
					return new Reply(200, null);
				}
			});
			route(base + "customparameters/", new Route() {
				public Reply answer(Request r, String appId) {
					synchronized (StubServer.this) {
						if (!params.containsKey(appId)) {
							return new Reply(404, null);
						}
						String since = r.headers.getFirst("TIMESTAMP");
						if (since != null && Long.parseLong(since) >= paramsChanged.get(appId)) {
							return new Reply(304, null);
						}
						return new Reply(200, params.get(appId).toString());
					}
				}
			});
			route(base + "update/info", new Route() {
				public Reply answer(Request r, String rest) {
					synchronized (StubServer.this) {
						JSONObject u = updates.get(r.param("appid"));
						if (u == null || u.optInt("VERSION") <= Integer.parseInt(r.param("versioncode"))) {
							return new Reply(404, null);
						}
						return new Reply(200, u.toString());
					}
				}
			});
		}
		// the game server (Game.serverUrl and RequestWorker's host) and its version host
		route("/rpg1.shtml", (r, rest) -> game(r));
		route("/gameVersion.shtml", (r, rest) -> game(r));
	}

	/**
	 * The game server's answer, in DataParser's text, by the request's id: the version check (no id, or 180),
	 * the party upload (101, kept under its pd), login (152: the party kept for pd; a new player's gets a new id,
	 * P and the count of players held), the other players (160, 120), one player by id (199, 191), feedback (181;
	 * a card code, cid 2000, is refused unpaid, 402, unless a test made its con valid with acceptCode); the friend
	 * requests, whose cid names players by the id in their party: apply to them (121: each gets an invite),
	 * accept invites (122; md 4004 and a record each for those who did not invite the sender), remove friends (123), the friend list (125), sync (108: the sender's notices, once,
	 * as c records whose cc is "id,na,lv,cl,vp" of the other) and a friend PK (104: the friend's party as a);
	 * else {}. Every request that carries obj keeps it as the sender's party.
	 */
	private synchronized Reply game(Request r) {
		String id = r.param("id"), pd = r.param("pd"), cid = r.param("cid");
		List<String> out = new ArrayList<String>();
		if (r.param("obj") != null && pd != null) {
			parties.put(pd, r.param("obj"));
		}
		if (id == null || id.equals("180")) {
			return new Reply(200, "{ver:" + gameVersion + ",v:'http://updates.example/rpg/" + gameVersion + "'}");
		} else if (id.equals("101")) {
			out.add(r.param("obj"));
		} else if (id.equals("108")) {
			List<String[]> mine = notices.remove(pd);
			for (String[] n : mine == null ? new ArrayList<String[]>() : mine) {
				JSONObject p = party(n[1]);
				out.add("{md:" + n[0] + ",cc:'" + p.optString("id") + "," + p.optString("na") + "," + p.optInt("lv") + ","
						+ p.optInt("cl") + "," + p.optInt("vp") + "'}");
			}
			return new Reply(200, "{c:[" + String.join(",", out) + "]}");
		} else if (id.equals("121") || id.equals("122") || id.equals("123")) {
			for (String other : named(cid)) {
				if (id.equals("121")) {
					of(invitedBy, other).add(pd);
					notice(other, 4002, pd);
				} else if (id.equals("122") && of(invitedBy, pd).remove(other)) {
					of(friends, pd).add(other);
					of(friends, other).add(pd);
					notice(other, 4003, pd);
				} else if (id.equals("122")) {
					out.add("{md:4004,cc:'" + party(other).optString("id") + "," + party(other).optString("na") + "'}");
				} else if (id.equals("123") && of(friends, pd).remove(other)) {
					of(friends, other).remove(pd);
					notice(other, 4001, pd);
				}
			}
			return new Reply(200, out.isEmpty() ? "{}" : "{md:4004,c:[" + String.join(",", out) + "]}");
		} else if (id.equals("125")) {
			for (String f : of(friends, pd)) {
				out.add(parties.get(f));
			}
		} else if (id.equals("104")) {
			for (String f : named(cid)) {
				if (of(friends, pd).contains(f)) {
					return new Reply(200, "{a:[" + parties.get(f) + "]}");
				}
			}
			return new Reply(200, "{}");
		} else if (id.equals("152")) {
			for (int n = parties.size() + 1; !parties.containsKey(pd); n++) {
				if (named("P" + n).isEmpty()) {
					parties.put(pd, "{id:'P" + n + "'}");
				}
			}
			out.add(parties.get(pd));
		} else if (id.equals("160") || id.equals("120")) {
			for (Map.Entry<String, String> p : parties.entrySet()) {
				if (!p.getKey().equals(pd)) {
					out.add(p.getValue());
				}
			}
		} else if (id.equals("199") || id.equals("191")) {
			for (String p : parties.values()) {
				if (p.contains("id:'" + cid + "'")) {
					out.add(p);
				}
			}
		} else if (id.equals("181")) {
			return "2000".equals(cid) && !codes.remove(r.param("con")) ? new Reply(402, null) : new Reply(200, "{}");
		} else {
			return new Reply(200, "{}");
		}
		return new Reply(200, "{obj:[" + String.join(",", out) + "]}");
	}

	private JSONObject party(String pd) {
		try {
			return new JSONObject(parties.get(pd));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The platform ids of the players whose party ids the comma list names. */
	private List<String> named(String ids) {
		List<String> pds = new ArrayList<String>();
		for (String name : ids == null ? new String[0] : ids.split(",")) {
			for (String pd : parties.keySet()) {
				if (party(pd).optString("id").equals(name)) {
					pds.add(pd);
				}
			}
		}
		return pds;
	}

	private static Set<String> of(Map<String, Set<String>> sets, String pd) {
		return sets.computeIfAbsent(pd, k -> new LinkedHashSet<String>());
	}

	private void notice(String pd, int md, String from) {
		notices.computeIfAbsent(pd, k -> new ArrayList<String[]>()).add(new String[] { String.valueOf(md), from });
	}

	/** Adds or replaces the route for a path prefix. */
	public synchronized StubServer route(String prefix, Route route) {
		routes.put(prefix, route);
		return this;
	}

	/** The next times requests whose path starts with prefix are answered 500. */
	public synchronized void fail(String prefix, int times) {
		failures.put(prefix, times);
	}

	/** Makes a card code valid once (a test's own call: the server stands in for a paid code). */
	public synchronized void acceptCode(String code) {
		codes.add(code);
	}

	/** Sets the online parameters of an app (they count as changed now). */
	public synchronized void setParams(String appId, Map<String, String> values) {
		params.put(appId, new JSONObject(values));
		paramsChanged.put(appId, System.currentTimeMillis());
	}

	/** Offers an update of an app to every installed version below version. */
	public synchronized void offerUpdate(String appId, int version, boolean force) throws Exception {
		updates.put(appId, new JSONObject().put("TITLE", "Version " + version).put("VIEW", 0)
				.put("CONTENT", "What is new in " + version).put("URL_TYPE", 1)
				.put("URL", "https://analytics.service.example/download/" + appId + "/" + version).put("VERSION", version)
				.put("FORCE", force));
	}

	public synchronized List<Request> received() {
		return new ArrayList<Request>(received);
	}

	/** The requests so far whose path starts with prefix. */
	public synchronized List<Request> received(String prefix) {
		List<Request> out = new ArrayList<Request>();
		for (Request r : received) {
			if (r.path.startsWith(prefix)) {
				out.add(r);
			}
		}
		return out;
	}

	/** Waits up to timeoutMs for the n-th request whose path starts with prefix; fails after that. */
	public synchronized Request await(String prefix, int n, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		List<Request> got;
		while ((got = received(prefix)).size() < n) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new AssertionError("no request " + n + " to " + prefix + " in " + received);
			}
			wait(left);
		}
		return got.get(n - 1);
	}

	public StubServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} finally {
				ex.close();
			}
		});
		server.start();
		front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!front.isClosed()) {
				try {
					Socket s = front.accept();
					new Thread(() -> pipe(s)).start();
				} catch (IOException e) {
					// closed by stop
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(front.getLocalPort()));
		}
		System.clearProperty("http.nonProxyHosts");
		HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
		return this;
	}

	/** A key and self-signed certificate for the https hosts (keytool, into a temporary store), as server key and trust. */
	private static synchronized SSLContext tls() throws IOException {
		if (tls == null) {
			try {
				File store = File.createTempFile("stub", ".p12");
				store.delete();
				store.deleteOnExit();
				Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
						store.getPath(), "-storetype", "PKCS12", "-storepass", "stubpass", "-alias", "stub", "-keyalg", "EC",
						"-dname", "CN=analytics.service.example", "-ext", "SAN=dns:analytics.service.example,dns:test.vendor.example",
						"-validity", "2").inheritIO().start();
				if (p.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (FileInputStream in = new FileInputStream(store)) {
					keys.load(in, "stubpass".toCharArray());
				}
				KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				km.init(keys, "stubpass".toCharArray());
				TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tm.init(keys);
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(km.getKeyManagers(), tm.getTrustManagers(), null);
				tls = ctx;
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return tls;
	}

	/** Stops serving; the proxy settings stay on this machine, so late requests fail here. */
	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			// already closed
		}
		server.stop(0);
	}

	/**
	 * The front the proxy settings name: HttpServer refuses the header names ending in '=' that the game's
	 * ServerRequest sends ("id=", "pd="), so the front takes the '=' off them, asks for one request per
	 * connection, and pipes the request on to HttpServer and its reply back. A CONNECT (an https host) is
	 * answered, and the request inside the tunnel read in TLS.
	 */
	private void pipe(Socket client) {
		try (Socket c = client) {
			String head = head(c.getInputStream());
			if (head != null && head.startsWith("CONNECT ")) {
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				try (SSLSocket s = (SSLSocket) tls().getSocketFactory().createSocket(c, null, c.getPort(), true)) {
					s.setUseClientMode(false);
					head = head(s.getInputStream());
					forward(s, head == null ? null : head.replaceFirst("\r\n", "\r\nX-Forwarded-Proto: https\r\n"));
				}
			} else {
				forward(c, head);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The request's head, up to its empty line; null when the client closed before it. */
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int b = in.read();
			if (b < 0) {
				return null;
			}
			head.append((char) b);
		}
		return head.toString();
	}

	private void forward(Socket c, String head) throws IOException {
		if (head == null) {
			return;
		}
		InputStream in = c.getInputStream();
		try (Socket back = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
			String fixed = head.replaceAll("(?im)^(proxy-)?connection:.*\r\n", "").replaceAll("(?m)^([^:\r\n]*)=:", "$1:");
			back.getOutputStream().write(fixed.replace("\r\n\r\n", "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(back.getOutputStream());
				} catch (IOException e) {
					// the reply is done and both sockets closed
				}
			});
			up.setDaemon(true);
			up.start();
			back.getInputStream().transferTo(c.getOutputStream());
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		Request r = new Request(ex, buf.toString("UTF-8"));
		Reply reply;
		try {
			reply = dispatch(r);
		} catch (Exception e) {
			reply = new Reply(400, String.valueOf(e));
		}
		synchronized (this) {
			received.add(r);
			notifyAll();
		}
		byte[] out = reply.body == null ? new byte[0] : reply.body.getBytes("UTF-8");
		ex.sendResponseHeaders(reply.code, reply.code == 304 || out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(out);
		}
	}

	private Reply dispatch(Request r) throws Exception {
		Route route = null;
		String prefix = null;
		synchronized (this) {
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				if (r.path.startsWith(e.getKey()) && (prefix == null || e.getKey().length() > prefix.length())) {
					prefix = e.getKey();
					route = e.getValue();
				}
			}
			if (route == null) {
				return new Reply(404, null);
			}
			for (Map.Entry<String, Integer> f : failures.entrySet()) {
				if (r.path.startsWith(f.getKey()) && f.getValue() > 0) {
					f.setValue(f.getValue() - 1);
					return new Reply(500, null);
				}
			}
		}
		return route.answer(r, r.path.substring(prefix.length()));
	}
}
