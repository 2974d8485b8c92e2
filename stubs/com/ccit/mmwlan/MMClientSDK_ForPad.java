// Stand-in for the operator's security SDK on a pad, which can't be had: IMSI and device id are placeholders.
package com.ccit.mmwlan;

public class MMClientSDK_ForPad {

	public static String getIMSI_PAD() {
		return "000000000000000";
	}

	public static String getDeviceID_PAD() {
		return "000000000000000";
	}
}
