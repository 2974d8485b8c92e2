// Stand-in for MIDP's javax.microedition.io.ConnectionNotFoundException (port layer).
package com.a.a.c;

import java.io.IOException;

public class b extends IOException {
	public b() {
	}

	public b(String message) {
		super(message);
	}
}
