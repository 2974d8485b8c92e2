package mm.purchasesdk.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The SDK config shipped with the app, as properties text. */
public class SdkConfig {

	/** Class path resource that holds it. */
	public static String resource = "/mm/purchasesdk/sdk.properties";

	/** The config text, or null when there is none. */
	public static String load() {
		try (InputStream in = SdkConfig.class.getResourceAsStream(resource)) {
			if (in == null) return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
