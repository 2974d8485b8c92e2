package mm.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** App and session state, written on the caller's and the task thread and read on the main looper. */
public class Global {

	/** 0 init, 1 query, 2 order: the running job, set by Purchase. */
	public static volatile int requestType;

	private static volatile Context context;

	private static volatile String appId, appKey, channel, sdkConfig, imsi, deviceId, providerId;

	private static volatile String paycode, orderDetail, orderId, leftDay, tradeId;

	public static Context getContext() { return context; }

	public static void setContext(Context value) { context = value; }

	public static String getAppId() { return appId; }

	public static String getAppKey() { return appKey; }

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static void setChannel(String value) { channel = value; }

	public static String getSdkConfig() { return sdkConfig; }

	public static void setSdkConfig(String value) { sdkConfig = value; }

	/** A device with telephony; a pad has none. */
	public static boolean isPhone() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	public static String getImsi() { return imsi; }

	public static void setImsi(String value) { imsi = value; }

	public static String getDeviceId() { return deviceId; }

	public static void setDeviceId(String value) { deviceId = value; }

	public static void setProviderId(String value) { providerId = value; }

	public static String getPaycode() { return paycode; }

	public static void setPaycode(String value) { paycode = value; }

	public static String getOrderDetail() { return orderDetail; }

	public static void setOrderDetail(String value) { orderDetail = value; }

	public static String getOrderId() { return orderId; }

	public static void setOrderId(String value) { orderId = value; }

	public static String getLeftDay() { return leftDay; }

	public static void setLeftDay(String value) { leftDay = value; }

	public static String getTradeId() { return tradeId; }

	public static void setTradeId(String value) { tradeId = value; }

	/** Clears the last job's results; the paycode stays for the job that starts. */
	public static void prepareInit() {
		orderId = null;
		leftDay = null;
		tradeId = null;
	}

	/** Ends a job: clears paycode and results, keeps app info, context and config. */
	public static void resetSession() {
		paycode = null;
		orderDetail = null;
		prepareInit();
	}
}
