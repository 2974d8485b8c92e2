// Stand-in for MIDP's javax.microedition.io.HttpConnection (port layer).
package com.a.a.c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Declares only part of MIDP's HttpConnection: there are no header getters, no getLength and no
 * plain stream openers.
 */
public interface e extends a {
	void setRequestMethod(String method) throws IOException;

	void setRequestProperty(String key, String value);

	/** openDataOutputStream */
	DataOutputStream F() throws IOException;

	/** openDataInputStream */
	DataInputStream E() throws IOException;

	int getResponseCode() throws IOException;

	String getResponseMessage() throws IOException;
}
