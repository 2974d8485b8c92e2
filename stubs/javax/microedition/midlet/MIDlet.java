// Stand-in for MIDP's javax.microedition.midlet.MIDlet (port layer; plain Java, loaded outside Robolectric's sandbox).
package javax.microedition.midlet;

import java.util.function.Consumer;

public abstract class MIDlet {
	/** Set by the host: opens a URL handed to platformRequest. */
	public static volatile Consumer<String> platformRequestHook;
	private volatile boolean destroyed;

	public MIDlet() {
	}

	/** startApp */
	public abstract void f();

	/** pauseApp: the host calls it to stop */
	public abstract void g();

	/** notifyDestroyed */
	public final void af() {
		destroyed = true;
	}

	public final boolean isDestroyed() {
		return destroyed;
	}

	/** platformRequest: hands the URL to the host; false, the MIDlet need not exit first. */
	public final boolean v(String url) throws com.a.a.c.b {
		Consumer<String> hook = platformRequestHook;
		if (hook != null) {
			hook.accept(url);
		}
		return false;
	}
}
