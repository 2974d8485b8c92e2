// Stand-in for J2ME org.json's JSONException (port layer).
package com.a.a.a;

public class b extends Exception {
	public b(String message) {
		super(message);
	}
}
