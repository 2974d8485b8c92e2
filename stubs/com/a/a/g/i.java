// Stand-in for MIDP's javax.microedition.rms.RecordStoreNotFoundException (port layer).
package com.a.a.g;

public class i extends g {
	public i() {
	}

	public i(String message) {
		super(message);
	}
}
