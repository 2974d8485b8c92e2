package mm.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Local device checks. */
public class DeviceUtil {

	/** IMSI and device id are known once the security SDK is initialised. */
	public static boolean isDeviceReady(Context context) {
		return context != null && Global.getImsi() != null && Global.getDeviceId() != null;
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** What the security SDK is initialised for: the calling app. */
	public static String getSdkParams() { return AppInfo.getPackageName(); }
}
