// Stand-in for the port's javax.microedition.enhance.MIDPHelper resource helper (plain Java, loaded outside Robolectric's sandbox).
package javax.microedition.enhance;

import java.io.InputStream;

public final class MIDPHelper {
	private MIDPHelper() {
	}

	/** A class-path resource ("/updateAddress"), null when absent. */
	public static InputStream q(String path) {
		return MIDPHelper.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
	}
}
