// Stand-in for J2ME org.json's JSONArray (port layer), over Android's org.json.
package com.a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {
	final JSONArray json;

	a(JSONArray json) {
		this.json = json;
	}

	public a(String text) throws b {
		try {
			json = new JSONArray(c.lenient(text));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	public int length() {
		return json.length();
	}

	/** get */
	public Object b(int index) throws b {
		try {
			return c.wrap(json.get(index));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/** getJSONArray */
	public a c(int index) throws b {
		try {
			return new a(json.getJSONArray(index));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/** getJSONObject */
	public c d(int index) throws b {
		try {
			return new c(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new b(e.getMessage());
		}
	}

	/** optJSONArray */
	public a f(int index) {
		JSONArray value = json.optJSONArray(index);
		return value == null ? null : new a(value);
	}

	/** optJSONObject */
	public c g(int index) {
		JSONObject value = json.optJSONObject(index);
		return value == null ? null : new c(value);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
