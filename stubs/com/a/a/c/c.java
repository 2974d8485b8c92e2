// Stand-in for MIDP's javax.microedition.io.Connector (port layer), over java.net.HttpURLConnection.
package com.a.a.c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class c {
	private c() {
	}

	/** Connector.open: an HttpConnection for http(s) URLs; timeouts gives 30 s connect and read limits. */
	public static a a(String url, int mode, boolean timeouts) throws IOException {
		// The mode argument is ignored here. MIDP's Connector opens READ, WRITE or READ_WRITE as
		// asked, while this stub allows output whenever F() is called.
		URLConnection conn = new URL(url).openConnection();
		if (!(conn instanceof HttpURLConnection)) {
			throw new b("No HTTP connection for " + url);
		}
		if (timeouts) {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
		}
		return new Http((HttpURLConnection) conn);
	}

	private static final class Http implements e {
		private final HttpURLConnection conn;

		Http(HttpURLConnection conn) {
			this.conn = conn;
		}

		public void setRequestMethod(String method) throws IOException {
			conn.setRequestMethod(method);
		}

		public void setRequestProperty(String key, String value) {
			conn.setRequestProperty(key, value);
		}

		public DataOutputStream F() throws IOException {
			conn.setDoOutput(true);
			return new DataOutputStream(conn.getOutputStream());
		}

		public DataInputStream E() throws IOException {
			return new DataInputStream(conn.getInputStream());
		}

		public int getResponseCode() throws IOException {
			return conn.getResponseCode();
		}

		public String getResponseMessage() throws IOException {
			return conn.getResponseMessage();
		}

		public void close() {
			conn.disconnect();
		}
	}
}
