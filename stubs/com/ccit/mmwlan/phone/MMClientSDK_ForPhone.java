// Stand-in for the operator's security SDK on a phone, which can't be had: init succeeds, IMSI and device id are placeholders.
package com.ccit.mmwlan.phone;

import android.content.Context;

public class MMClientSDK_ForPhone {

	public static int initialMMSDK(Context context, String params) {
		return 0;
	}

	public static String getIMSI() {
		return "000000000000000";
	}

	public static String getDeviceID() {
		return "000000000000000";
	}
}
