/*
 * Holds the SDK's numeric result codes, a process-wide status code that any thread may set and
 * read, and a mapping from each code to a short English reason.
 */
package mm.purchasesdk;

/** Result codes with their reasons, and the status the task thread's steps leave behind. */
public class PurchaseCode {

	public static final int INIT_OK = 100, QUERY_OK = 101, ORDER_OK = 102, ORDER_OK_TIMES = 104;

	public static final int DEVICE_NOT_READY = 110, SIM_NOT_READY = 111, APP_INFO_MISSING = 112,
			NOT_PHONE = 114, NO_SDK_CONFIG = 200, AUTH_NEEDED = 240, NOT_PAID = 401, NO_ORDER = 402;

	/**
	 * volatile so a value written on one thread is seen by the next read on another.
	 */
	private static volatile int status;

	public static int getStatusCode() {
		return status;
	}

	public static void setStatusCode(int code) {
		status = code;
	}

	public static String getReason(int code) {
		switch (code) {
			case 0: return "ok";
			case INIT_OK: return "init ok";
			case QUERY_OK: return "order found";
			case ORDER_OK: return "order ok";
			case ORDER_OK_TIMES: return "order ok, by days";
			case DEVICE_NOT_READY: return "device not ready";
			case SIM_NOT_READY: return "SIM not ready";
			case APP_INFO_MISSING: return "app id, app key or channel missing";
			case NOT_PHONE: return "not a phone";
			case NO_SDK_CONFIG: return "no SDK config";
			// Codes 210 to 213 share one message with an ordinal: 212 reads "security SDK init
			// failed (3)".
			case 210: case 211: case 212: case 213: return "security SDK init failed (" + (code - 209) + ")";
			case 214: return "security SDK init threw";
			case AUTH_NEEDED: return "payment needs the user's consent";
			case NOT_PAID: return "not paid";
			case NO_ORDER: return "no order found";
			// Any unlisted code, for example 300, gives "unknown code 300".
			default: return "unknown code " + code;
		}
	}
}
