// Stand-in for J2ME org.json's JSONObject (port layer), over Android's org.json.
package com.a.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c {
	final JSONObject json;

	c(JSONObject json) {
		this.json = json;
	}

	public c(String text) throws b {
		try {
			json = new JSONObject(lenient(text));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/**
	 * Android's tokener already takes unquoted keys and 'single quotes'; this drops what it
	 * rejects and J2ME's takes: a leading NUL and a comma right before } or ].
	 */
	static String lenient(String text) {
		StringBuilder out = new StringBuilder(text.length());
		char quote = 0;
		for (int k = text.startsWith("\0") ? 1 : 0; k < text.length(); k++) {
			char ch = text.charAt(k);
			if (quote != 0) {
				if (ch == '\\' && k + 1 < text.length()) {
					out.append(ch);
					ch = text.charAt(++k);
				} else if (ch == quote) {
					quote = 0;
				}
			} else if (ch == '"' || ch == '\'') {
				quote = ch;
			} else if (ch == ',') {
				int next = k + 1;
				while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
					next++;
				}
				if (next < text.length() && (text.charAt(next) == '}' || text.charAt(next) == ']')) {
					continue;
				}
			}
			out.append(ch);
		}
		return out.toString();
	}

	/** Nested objects and arrays come back as c and a. */
	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new c((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new a((JSONArray) value);
		}
		return value;
	}

	public Enumeration keys() {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		return Collections.enumeration(keys);
	}

	/** get */
	public Object i(String key) throws b {
		try {
			return wrap(json.get(key));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/** getJSONArray */
	public a j(String key) throws b {
		try {
			return new a(json.getJSONArray(key));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/** optJSONArray */
	public a l(String key) {
		JSONArray value = json.optJSONArray(key);
		return value == null ? null : new a(value);
	}

	/** optJSONObject */
	public c m(String key) {
		JSONObject value = json.optJSONObject(key);
		return value == null ? null : new c(value);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
