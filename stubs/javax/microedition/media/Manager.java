// Stand-in for MIDP's javax.microedition.media.Manager (plain Java): makes a Player of a sound's bytes.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {
	private Manager() {
	}

	/** A player of the whole stream, whose content type is type (e.g. "audio/x-wav"). */
	public static Player createPlayer(InputStream in, String type) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		in.close();
		return new Player(out.toByteArray(), type);
	}
}
