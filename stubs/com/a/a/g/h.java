// Stand-in for MIDP's javax.microedition.rms.RecordStoreFullException (port layer).
package com.a.a.g;

public class h extends g {
	public h() {
	}

	public h(String message) {
		super(message);
	}
}
