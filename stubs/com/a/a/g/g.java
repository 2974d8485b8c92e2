// Stand-in for MIDP's javax.microedition.rms.RecordStoreException (port layer).
package com.a.a.g;

public class g extends Exception {
	public g() {
	}

	public g(String message) {
		super(message);
	}
}
