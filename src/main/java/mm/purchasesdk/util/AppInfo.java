/*
 * Stores the calling app's package name in a volatile static for cross-thread reads.
 */
package mm.purchasesdk.util;

/** The calling app's package. */
public class AppInfo {

	private static volatile String packageName;

	public static String getPackageName() { return packageName; }

	public static void setPackageName(String value) { packageName = value; }
}
