/*
 * Thin wrappers that forward info, debug and error messages to android.util.Log with the given
 * tag.
 */
package mm.purchasesdk.util;

import android.util.Log;

public class LogUtil {

	public static void info(String tag, String msg) { Log.i(tag, msg); }

	public static void debug(String tag, String msg) { Log.d(tag, msg); }

	public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
