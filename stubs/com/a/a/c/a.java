// Stand-in for MIDP's javax.microedition.io.Connection (port layer).
package com.a.a.c;

import java.io.IOException;

public interface a {
	void close() throws IOException;
}
