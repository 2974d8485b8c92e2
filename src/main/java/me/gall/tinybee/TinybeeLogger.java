/*
 * Collects an app's analytics events and posts them as JSON over HTTP on a single background
 * thread. Any event it can't send goes into a per-app SharedPreferences queue, which init() drains
 * and resends when the device looks online. init() first checks stored update info and may open
 * the update screen, then queues a launch event and an update-info request; send(), onPause() and
 * the online-parameter request add more tasks through executeTask(). Each upload first registers
 * the device for a UUID if none is stored. All tasks share the static retry counter and
 * network-error flag, so one run of failures stops network use for every instance.
 */
package me.gall.tinybee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class TinybeeLogger implements Logger {

	/**
	 * Name of the SharedPreferences file holding each app's last onResume() time in milliseconds,
	 * keyed by appId.
	 */
	private static final String TINYBEE_RUNTIMES = "_TB_RUNTIMES";

	/**
	 * Name of the SharedPreferences file mapping each appId to the UUID the server returned at
	 * registration; getUUID() gives null until one is saved.
	 */
	private static final String TINYBEE_UUIDS = "_TB_UUIDS";

	public static final String TAG = "TinybeeLogger";

	/**
	 * 应用启动
	 */
	private final static String _TB_launch = "_TB_launch";

	private final static String UUID = "UUID";
	/**
	 * Set once a task fails past its retry limit; after that EventTask.run() saves instead of
	 * uploading and both request tasks skip the network. This class never sets it back to false,
	 * and being static it is shared by every instance.
	 */
	private static boolean networkError;
	/**
	 * Consecutive failed requests across all tasks; every successful request resets it to 0, and
	 * retry() increments it before deciding whether to run the task again.
	 */
	private static int retry;
	// 跳转到web page。
	public static final int URL_TYPE_WEB_PAGE = 1;
	// 下载apk。
	public static final int URL_TYPE_APK_DOWNLOAD = 0;
	// 以普通方式显示
	public static final int VIEW_NORMAL = 0;
	// 以全屏窗口的方式显示
	public static final int VIEW_FULLSCREEN = 1;

	private String appId = null;

	private Context context;
	/**
	 * Single worker thread, so queued tasks run one at a time in the order executeTask() received
	 * them.
	 */
	private ExecutorService executorService;
	// 当sandboxmode为true时，把数据发送到分析服务器的测试机上。
	private boolean sandboxMode;

	/**
	 * A null appId throws NullPointerException before anything is stored.
	 */
	protected TinybeeLogger(Context context, String appId, String channelId, String channelName) {
		super();
		this.context = context;
		if (appId == null) {
			throw new NullPointerException("AppId must not be null.");
		}
		this.appId = appId;

		// The channel is written only when both id and name are given, so a call with either one
		// null keeps whatever channel was stored before; commit() writes synchronously on the
		// caller's thread.
		if (channelId != null && channelName != null) {
			String name = "_TB_" + appId;
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("_TB_CHANNELID", channelId);
			editor.putString("_TB_CHANNELNAME", channelName);
			editor.commit();
		}

		if (this.executorService == null) {
			this.executorService = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * 取得统计实例（游戏或包外调用者用它）。channelId 与 channelName 都不为 null 时保存渠道。
	 */
	public static TinybeeLogger create(Context context, String appId, String channelId, String channelName) {
		return new TinybeeLogger(context, appId, channelId, channelName);
	}

	/**
	 * Removes every stored update field, so updateIfNeed() falls back to Version 1 and opens no
	 * update screen unless the installed versionCode is below 1.
	 */
	private void clearUpdateInfo() {
		String name = "_TB_UPDATEINFO_" + appId;
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		SharedPreferences.Editor ed = prefs.edit();

		ed.clear();

		ed.commit();
	}

	/**
	 * Copies the stored update info into the extras TinybeeUpdateActivity receives, using defaults
	 * for missing keys, and adds the app id, the stored channel and the current sandbox flag.
	 */
	private void fillIntent(Intent intent) {
		String name = "_TB_UPDATEINFO_" + appId;

		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		intent.putExtra("Title", prefs.getString("Title", "Untilted"));
		intent.putExtra("View", prefs.getInt("View", VIEW_NORMAL));
		intent.putExtra("Content", prefs.getString("Content", ""));
		intent.putExtra("URL_Type", prefs.getInt("URL_Type", URL_TYPE_WEB_PAGE));
		intent.putExtra("URL", prefs.getString("URL", "http://vendor.example"));
		intent.putExtra("Version", prefs.getInt("Version", 1));
		intent.putExtra("Force", prefs.getBoolean("Force", true));
		intent.putExtra("AppId", appId);
		intent.putExtra("ChannelId", getChannelId(context, appId));
		intent.putExtra("ChannelName", getChannelName(context, appId));
		intent.putExtra("SandboxMode", sandboxMode);
	}

	/**
	 * Returns the channel id saved by the constructor, or an empty string if none was saved;
	 * getChannelName() reads the same file the same way.
	 */
	public static String getChannelId(Context context, String appId) {
		String name = "_TB_" + appId;
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		return prefs.getString("_TB_CHANNELID", "");
	}

	public static String getChannelName(Context context, String appId) {
		String name = "_TB_" + appId;
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		return prefs.getString("_TB_CHANNELNAME", "");
	}

	private static String getUUID(Context context, String appId) {
		SharedPreferences prefs = context.getSharedPreferences(TINYBEE_UUIDS, Context.MODE_PRIVATE);

		return prefs.getString(appId, null);
	}

	/**
	 * 获取SharePreferences里所有的task。
	 * 
	 * @param context
	 */
	static List<EventTask> retrieveAllRemainTasks(Context context, String appId, TinybeeLogger logger) {
		String name = "_TB_" + appId;
		List<EventTask> array = new ArrayList<EventTask>();
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// _TB_Length is the number of queued events; entries live under _TB_KEY_<i>event, value
		// and timeStamp for i from 0 to length-1, as written by EventTask.saveEvent().
		int length = prefs.getInt("_TB_Length", 0);

		for (int i = 0; i < length; i++) {
			String event = prefs.getString("_TB_KEY_" + i + "event", "");
			String value = prefs.getString("_TB_KEY_" + i + "value", null);
			String timeStamp = prefs.getString("_TB_KEY_" + i + "timeStamp", "0");
			if (event != null) {
				// EventTask is an inner class, so each restored task is bound to the given logger
				// and uses its sandbox flag when it runs.
				EventTask item = logger.new EventTask(context, appId, event);
				if (value != null) {
					try {
						item.params = new JSONObject(value);
					} catch (JSONException e) {
						// 无效内容，忽略。
					}
				}
				// The saved time is kept on the task so a resent event carries its original time;
				// a missing value parses as 0, which the task treats as a new event.
				item.setTimestamp(Long.parseLong(timeStamp));
				array.add(item);
			}
		}

		// Every entry read is removed before returning, so the queue restarts at index 0, and a
		// restored task that fails again is re-appended by saveEvent(). Example: with _TB_Length
		// 3, keys 0 to 2 are read, then deleted along with the length.
		SharedPreferences.Editor ed = prefs.edit();

		for (int i = 0; i < length; i++) {
			ed.remove("_TB_KEY_" + i + "event").remove("_TB_KEY_" + i + "value").remove("_TB_KEY_" + i + "timeStamp");
		}
		ed.remove("_TB_Length");

		ed.commit();

		return array;
	}

	/**
	 * Once a UUID is stored here, uploadEvent() skips registration for this appId.
	 */
	private static void saveUUID(Context context, String appId, String uuid) {
		SharedPreferences prefs = context.getSharedPreferences(TINYBEE_UUIDS, Context.MODE_PRIVATE);
		prefs.edit().putString(appId, uuid).commit();
	}

	private void saveUpdateInfo(String title, int view, String content, int urlType, String url, int version,
			boolean isForce) {
		String name = "_TB_UPDATEINFO_" + appId;

		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Old update fields are cleared and committed before the new set is written, so no field
		// from an earlier update survives beside the new ones.
		SharedPreferences.Editor ed = prefs.edit();
		ed.clear();
		ed.commit();
		ed.putString("Title", title);
		ed.putInt("View", view);
		ed.putString("Content", content);
		ed.putInt("URL_Type", urlType);
		ed.putString("URL", url);
		ed.putInt("Version", version);
		ed.putBoolean("Force", isForce);

		ed.commit();
	}

	/**
	 * Opens TinybeeUpdateActivity only when the stored Version exceeds the installed versionCode.
	 * Example: stored 5, installed 3 gives 5 > 3 and the screen opens; with nothing stored, the
	 * default 1 never exceeds an installed code of 1 or more. If the package lookup fails, code
	 * stays 1.
	 */
	private void updateIfNeed() {
		String name = "_TB_UPDATEINFO_" + appId;

		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		int version = prefs.getInt("Version", 1);

		int code = 1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (version > code) {
			Intent intent = new Intent();
			fillIntent(intent);
			// If the update activity already sits on top, it receives the new intent instead of a
			// second copy starting.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(context, TinybeeUpdateActivity.class);

			context.startActivity(intent);
		}
	}

	/**
	 * Hands the task to the worker thread, or, once finish() has shut the executor down, saves it
	 * right away on the caller's thread so a later init() can resend it. Request tasks, whose
	 * saveEvent() does nothing, are dropped in that case.
	 */
	public void executeTask(EventTask task) {
		if (executorService.isShutdown() || executorService.isTerminated()) {
			task.saveEvent(context);
		} else {
			executorService.execute(task);
		}
	}

	@Override
	public void finish() {
		// shutdownNow() interrupts the running task and returns those still queued, and each is
		// saved for later. Tasks only reach the executor through executeTask(), which takes
		// EventTask, so the cast holds.
		List<Runnable> tasks = executorService.shutdownNow();

		for (Runnable runnable : tasks) {
			EventTask task = (EventTask) runnable;
			task.saveEvent(context);
		}

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void init() {
		// 更新
		updateIfNeed();
		// Stored update info was checked just above, from what the previous update request saved;
		// launch() then queues the launch event and a fresh update request ahead of any saved
		// events.
		launch();
		if (Config.isConnect(context)) {
			// Saved events are taken out of storage only when a connection appears available;
			// otherwise they stay queued for a later init().
			List<EventTask> all = TinybeeLogger.retrieveAllRemainTasks(context, appId, this);
			for (EventTask task : all) {
				executeTask(task);
			}
		}
	}

	@Override
	public boolean isSandboxMode() {
		return sandboxMode;
	}

	/**
	 * Builds the launch event from network, IMSI, channel, version and package name; if the
	 * package lookup fails, both version params are left out. The update request queued after it
	 * runs on the same thread once the launch event is done.
	 */
	protected void launch() {
		EventTask task = new EventTask(context, appId, _TB_launch);

		task.addParam("NETWORK", Config.getNetwork(context));

		task.addParam("IMSI", Config.getIMSI(context));

		task.addParam("CHANNELNAME", TinybeeLogger.getChannelName(context, appId));
		task.addParam("CHANNELID", TinybeeLogger.getChannelId(context, appId));
		try {
			task.addParam("VERSIONSCODE",
					String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
			task.addParam("VERSIONSNAME",
					String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
		}
		task.addParam("PACKAGENAME", context.getPackageName());

		executeTask(task);

		executeTask(new RequestUpdateTask(context, appId));
	}

	@Override
	public void onPause(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(TINYBEE_RUNTIMES, Context.MODE_PRIVATE);
		// A stored 0 means onResume() never ran for this appId. Example: resumed at 1,000,000 ms
		// and paused at 1,060,000 ms sends RUNTIME "60000". The start time isn't cleared here, so
		// a second onPause() without onResume() measures from the same start.
		long start = prefs.getLong(appId, 0l);
		if (start == 0l) {
			Log.w(TAG, "Invalid start time 0. May onResume() not called");
		} else {
			long gap = Config.getTimeStamp() - start;
			EventTask event = new EventTask(context, appId, "_TB_runtime");
			event.addParam("RUNTIME", String.valueOf(gap));
			executeTask(event);
		}
	}

	@Override
	public void onResume(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(TINYBEE_RUNTIMES, Context.MODE_PRIVATE);
		// Records the resume time per appId for the next onPause().
		prefs.edit().putLong(appId, Config.getTimeStamp()).commit();
	}

	@Override
	public void send(String event) {
		send(event, null);
	}

	@Override
	public void send(String event, Map<String, String> params) {
		// Each map entry becomes a string param; entries with a null key or value are skipped by
		// addParam() with a warning. A null map sends the event with no params other than the
		// APPID that uploadEvent() adds.
		EventTask task = new EventTask(context, appId, event);
		if (params != null) {
			for (String key : params.keySet()) {
				if (params.containsKey(key)) {
					task.addParam(key, params.get(key));
				}
			}
		}
		executeTask(task);
	}

	@Override
	public void setOnlineParamCallback(OnlineParamCallback callback) {
		// A null callback requests nothing, so the online params are neither fetched nor reported.
		if (callback != null) {
			updateOnlineParam(callback);
		}
	}

	@Override
	public void setSandboxMode(boolean sandbox) {
		sandboxMode = sandbox;
	}

	/**
	 * Queues a request for online params; the callback runs on the worker thread, with fresh
	 * params when the server returns them, or with the stored ones when the server reports no
	 * change or the device looks offline.
	 */
	public void updateOnlineParam(OnlineParamCallback callback) {
		try {
			EventTask task = new RequestLiveParamsTask(context, appId, callback);
			executeTask(task);
		} catch (Exception e) {
			Log.e(TAG, "初始化或更新在线参数异常:" + e.getMessage());
			// ignore.
		}
	}

	/**
	 * Static helpers for server addresses, device identity and network state used by the tasks.
	 * The IMEI, IMSI, phone-number and MAC readers return an empty string when the underlying call
	 * throws.
	 */
	public static final class Config {
		
		private static final String HOST_TEST = "https://test.vendor.example/analytics/";
		private static final String HOST = "https://analytics.service.example/";

		protected static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

		/**
		 * Last label computed by getNetwork(); it is shared and kept between calls, so a connected
		 * network that is neither mobile nor Wi-Fi reports the previous label, or an empty string
		 * on the first call.
		 */
		protected static String network = "";

		/**
		 * Returns true without a check when the call comes from this same process; otherwise
		 * defers to the context's permission check for the Binder caller.
		 */
		protected static boolean checkCallingPermission(String permission, Context context) {
			if (android.os.Process.myPid() == Binder.getCallingPid()) {
				return true;
			} else {
				int result = context.checkCallingPermission(permission);
				if (result == PackageManager.PERMISSION_GRANTED) {
					return true;
				} else {
					return false;
				}
			}
		}

		/**
		 * Event URLs are this prefix plus the event id, for example the host plus
		 * "analysis/_TB_launch".
		 */
		static String getAnalysisURL(boolean isTest) {
			return getHost(isTest) + "analysis/";
		}

		protected static String getAndroidID(Context context) {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// When the Android ID equals this fixed value, the ro.serialno system property is
			// returned instead, read through reflection on SystemProperties; if reflection fails,
			// the original id is returned.
			if ("9774d56d682e549c".equals(id)) {
				try {
					Class<?> systemProperties = Class.forName("android.os.SystemProperties");
					Method get = systemProperties.getMethod("get", String.class);
					return (String) get.invoke(systemProperties, "ro.serialno");
				} catch (Exception e) {
					// ignore
				}
			}
			return id;
		}

		/**
		 * Returns the mobile network's extra info, or null when ACCESS_NETWORK_STATE isn't granted
		 * or the lookup throws, for example when the device reports no mobile network.
		 */
		public static String getDataConnectionNetworkInfo(Context context) {
			if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
			String info = null;
			try {
				ConnectivityManager servConnMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = servConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				info = netInfo.getExtraInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}
		
		protected static String getHost(boolean isTest) {
			return isTest?HOST_TEST:HOST;
		}

		/**
		 * Returns the TelephonyManager device id, or an empty string when the call throws, for
		 * example without phone-state permission.
		 */
		protected static String getIMEI(Context context) {
			String info = "";
			try {
				info = getTelephonyManager(context).getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		protected static String getIMSI(Context context) {
			String info = "";
			try {
				info = getTelephonyManager(context).getSubscriberId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		static String getLiveParamsURL(boolean isTest) {
			return getHost(isTest) + "customparameters/";
		}

		/**
		 * A null WifiManager leaves wifiInfo null, and the resulting NullPointerException is
		 * caught so an empty string is returned; any other failure ends the same way.
		 */
		protected static String getMAC(Context context) {
			String info = "";
			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
				return wifiInfo.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		protected static String getManufacturer() {
			return Build.MANUFACTURER;
		}

		protected static String getModel() {
			return Build.MODEL;
		}

		/**
		 * Returns "NONETWORK" when isConnect() says offline, the extra info for mobile types, or
		 * "WIFI". With no active network, the null NetworkInfo throws and the catch reports
		 * "NONETWORK".
		 */
		protected static String getNetwork(Context context) {
			if (!isConnect(context)) {
				return "NONETWORK";
			}
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			try {
				if (networkInfo.getTypeName().toUpperCase().indexOf("MOBILE") != -1) {
					network = networkInfo.getExtraInfo();
				} else if (networkInfo.getTypeName().toUpperCase().indexOf("WIFI") != -1) {
					network = "WIFI";
				}
			} catch (Exception e) {
				network = "NONETWORK";
			}
			return network;
		}

		protected static String getNumber(Context context) {
			String info = "";
			try {
				info = getTelephonyManager(context).getLine1Number();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		protected static String getOs() {
			return "android";
		}

		protected static String getOsVerSion() {
			return android.os.Build.VERSION.RELEASE;
		}

		/**
		 * Reports the default display size in pixels as width*height, for example "720*1280".
		 */
		protected static String getResolution(Context context) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels + "*" + dm.heightPixels;
		}

		private static TelephonyManager getTelephonyManager(Context context) {
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}

		/**
		 * Wall-clock milliseconds, used for event times, runtime gaps and the last-request
		 * markers.
		 */
		protected static long getTimeStamp() {
			return System.currentTimeMillis();
		}

		static String getUpdateInfoURL(boolean isTest) {
			return getHost(isTest) + "update/info";
		}

		/**
		 * Each check returns true when its permission is missing, so an app lacking either
		 * permission is treated as online and relies on request failures and retry().
		 */
		public static final boolean isConnect(Context context) {
			return isWifiConnect(context) || isDataConnect(context);
		}

		public static boolean isDataConnect(Context context) {
			if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			try {
				ConnectivityManager servConnMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = servConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Mobile counts as connected if its NetworkInfo is connected or connecting, or the
				// telephony data state is connected; a null NetworkInfo throws and yields false.
				if (netInfo.isConnectedOrConnecting()
						|| getTelephonyManager(context).getDataState() == TelephonyManager.DATA_CONNECTED) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		public static boolean isWifiConnect(Context context) {
			// A missing permission counts as connected; a null Wi-Fi NetworkInfo throws and yields
			// false.
			if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			try {
				return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Returns format with every occurrence of name replaced by value, or format unchanged if
		 * replace throws, such as when name or value is null; a null format comes back as null.
		 */
		protected static final String replace(String format, String name, String value) {
			try {
				return format.replace(name, value);
			} catch (Exception e) {
				Log.e(TAG, "Config.replace()出错:" + e.getMessage());
				// ignore
			}
			return format;
		}

		/**
		 * Switches mobile data through platform methods reached by reflection; reflection failures
		 * propagate to the caller as the declared exceptions.
		 */
		public static void setMobileDataEnabled(Context context, boolean enabled) throws ClassNotFoundException,
				IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

			Object mService = null;
			// From Gingerbread on, ConnectivityManager's private mService field is read and its
			// setMobileDataEnabled(boolean) is called; older releases go through
			// TelephonyManager's getITelephony() and its enable or disable method.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

				java.lang.reflect.Field serviceField = Class.forName(connMgr.getClass().getName()).getDeclaredField(
						"mService");

				serviceField.setAccessible(true);

				mService = serviceField.get(connMgr);

				Method setMobileDataEnabled = Class.forName(mService.getClass().getName()).getDeclaredMethod(
						"setMobileDataEnabled", Boolean.TYPE);

				setMobileDataEnabled.setAccessible(true);

				setMobileDataEnabled.invoke(mService, enabled);

			} else {
				TelephonyManager telephonyService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyService.getDataState() == TelephonyManager.DATA_CONNECTED && enabled == true) {

				} else if (telephonyService.getDataState() == TelephonyManager.DATA_CONNECTED && enabled == false) {

				}
				java.lang.reflect.Method m = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod(
						"getITelephony");
				m.setAccessible(true);
				mService = m.invoke(telephonyService);

				if (!enabled) {
					java.lang.reflect.Method setDataDisabledMethod = Class.forName(mService.getClass().getName())
							.getDeclaredMethod("disableDataConnectivity");
					setDataDisabledMethod.setAccessible(true);
					setDataDisabledMethod.invoke(mService);
				} else {
					java.lang.reflect.Method setDataEnabledMethod = Class.forName(mService.getClass().getName())
							.getDeclaredMethod("enableDataConnectivity");
					setDataEnabledMethod.setAccessible(true);
					setDataEnabledMethod.invoke(mService);
				}

			}
			// Whichever branch ran, the caller is blocked for 2 seconds before this returns.
			SystemClock.sleep(2000L);
		}

		/**
		 * Asks WifiManager to switch Wi-Fi, then blocks the caller for 2 seconds, as
		 * setMobileDataEnabled() does.
		 */
		public static void setWifiEnabled(Context context, boolean enabled) {
			WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			localWifiManager.setWifiEnabled(enabled);
			SystemClock.sleep(2000L);
		}
	}

	/**
	 * 事件任务。状态缓存于SharedPrefences中。 包括保存，网络错误重试次数，等
	 */
	class EventTask implements Runnable {

		public static final String APPID = "APPID";

		public static final String TIMESTAMP = "TIMESTAMP";

		protected Context context;
		/**
		 * 0 marks a new event; a non-zero value comes from a restored event, and uploadEvent()
		 * sends it as the TIMESTAMP header while saveEvent() keeps it when the event is saved
		 * again.
		 */
		private long timestamp;
		private String appId;
		private String eventId;

		/**
		 * String params sent as the request body; saveEvent() stores them as JSON text and
		 * retrieveAllRemainTasks() parses them back.
		 */
		private JSONObject params;

		public EventTask(Context context, String appId, String eventId) {
			super();
			this.context = context;
			this.appId = appId;
			this.eventId = eventId;
			this.params = new JSONObject();
		}

		/**
		 * A null name or value is logged and dropped instead of stored.
		 */
		public void addParam(String name, String value) {
			if (name != null && value != null) {
				try {
					this.params.put(name, value);
				} catch (JSONException e) {
					Log.e(TinybeeLogger.TAG, e.getMessage());
					e.printStackTrace();
				}
			} else {
				Log.w(TinybeeLogger.TAG, name + " must not be null.");
			}
		}

		/**
		 * 子类可以捕获返回的某个错误，做出相应响应。子类可以重写此方法。返回值表示是否被捕获
		 * 
		 * @param responseCode
		 * @return 返回值表示是否被捕获
		 */
		public boolean catchErrorCode(int responseCode) {
			return false;
		}

		/**
		 * 子类可以消化服务器返回的内容。比如，更新消息，参数。等等。子类可以重写此方法。
		 * 
		 * @param content
		 */
		public void consumeContent(String content) {
		}

		public String getAppId() {
			return appId;
		}

		public String getEventId() {
			return eventId;
		}

		public long getTimestamp() {
			return timestamp;
		}

		/**
		 * Reads the shared static flag, so one task's exhausted retries stop network use for all
		 * tasks.
		 */
		public boolean isNetworkError() {
			return TinybeeLogger.networkError;
		}

		/**
		 * Reads to the end of the stream in 1024-byte chunks and decodes all bytes at once with
		 * the given charset, so a multi-byte character split across chunks still decodes
		 * correctly.
		 */
		public String read(InputStream is, String charset) throws IOException {

			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			int read = 0;
			while ((read = is.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}
			baos.flush();
			baos.close();
			return new String(baos.toByteArray(), charset);
		}

		/**
		 * POSTs the device description as UTF-8 JSON, stores the UUID from the reply and returns
		 * true. A non-success code, a missing or empty UUID, or any exception goes to retry(3,
		 * true), which may rerun this whole task, and then returns false.
		 */
		public boolean registerForUUID() {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(Config.getAnalysisURL(sandboxMode) + "_TB_register");
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				// Content-Type:application/json
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setConnectTimeout(10000);

				JSONObject device = new JSONObject();
				device.put("APPID", appId);
				device.put("MODEL", Config.getModel());
				device.put("MANUFACTURER", Config.getManufacturer());
				device.put("OS", Config.getOs());
				device.put("RESOLUTION", Config.getResolution(context));
				device.put("NETWORK", Config.getNetwork(context));
				device.put("IMEI", Config.getIMEI(context));
				device.put("MAC", Config.getMAC(context));
				device.put("CHANNELID", TinybeeLogger.getChannelId(context, appId));
				device.put("CHANNELNAME", TinybeeLogger.getChannelName(context, appId));
				device.put("ANDROID_ID", Config.getAndroidID(context));
				device.put("IMSI", Config.getIMSI(context));
				device.put("PHONENUM", Config.getNumber(context));

				OutputStream os = connection.getOutputStream();
				os.write(device.toString().getBytes("UTF-8"));
				os.flush();
				os.close();
				int responseCode = connection.getResponseCode();

				// 200, 201 and 304 all count as success here, and each must carry a JSON body with
				// a UUID.
				if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED
						|| responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					InputStream is = connection.getInputStream();
					String rmsg = read(is, "UTF-8");

					JSONObject result = new JSONObject(rmsg);

					String uuid = result.getString("UUID");

					if (uuid != null && uuid.length() > 0) {
						TinybeeLogger.saveUUID(context, appId, uuid);

					} else {
						throw new Exception("Failed to get uuid.");
					}
				} else {
					throw new Exception("Invalid response:" + responseCode);
				}
				// Success ends the current run of failures for every task.
				TinybeeLogger.retry = 0;
			} catch (Exception e) {
				e.printStackTrace();
				retry(3, true);
				return false;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return true;
		}

		/**
		 * The rerun calls run() on the same thread, nested inside the failing call, so each retry
		 * goes one level deeper. Example with count 3: failures one to three rerun the task; the
		 * fourth sets networkError and, when save is true, stores the event.
		 */
		public void retry(int count, boolean save) {
			TinybeeLogger.retry++;
			if (TinybeeLogger.retry <= count && !TinybeeLogger.networkError) {// <=3会尝试连4次
				run();
			} else {// 连续3次重试都没有成功（请求成功时 retry 清零）则标识为永久的网络错误
				TinybeeLogger.networkError = true;
				if (save) {
					Log.w(TAG, "Network fatal error. Save right now.");
					saveEvent(context);
				}
			}
		}

		@Override
		public void run() {
			// Offline or after a fatal network error, the event goes straight to the stored queue
			// for the next init().
			if (Config.isConnect(context) && !TinybeeLogger.networkError) {
				uploadEvent();
			} else {
				saveEvent(context);
			}
		}

		/**
		 * Appends this event at index _TB_Length and raises the length in one commit. Example:
		 * with length 2 the event goes under _TB_KEY_2 and the length becomes 3. Empty params are
		 * stored as a null value, which retrieveAllRemainTasks() reads back as no params.
		 */
		public void saveEvent(Context context) {
			String name = "_TB_" + appId;
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			int length = prefs.getInt("_TB_Length", 0);

			SharedPreferences.Editor editor = prefs.edit();

			String value = null;
			if (params.length() > 0) {
				value = params.toString();
			}
			long timeStamp = timestamp != 0 ? timestamp : Config.getTimeStamp(); // 恢复的事件保留原时间

			editor.putString("_TB_KEY_" + length + "event", eventId);
			editor.putString("_TB_KEY_" + length + "value", value);
			editor.putString("_TB_KEY_" + length + "timeStamp", String.valueOf(timeStamp));
			editor.putInt("_TB_Length", (length + 1));
			editor.commit();
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setEventId(String eventId) {
			this.eventId = eventId;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public void uploadEvent() {
			// The && short-circuits, so registerForUUID() is called only when no UUID is stored
			// yet.
			if (TinybeeLogger.getUUID(context, appId) == null && !registerForUUID()) {
				return; // 注册失败时 retry() 已重发或保存本事件
			}
			HttpURLConnection connection = null;
			try {
				// The event id is the last path segment, so each event type posts to its own
				// address.
				URL url = new URL(Config.getAnalysisURL(sandboxMode) + eventId);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				// Content-Type:application/json
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("UUID", TinybeeLogger.getUUID(context, appId));
				if (timestamp != 0) {
					connection.setRequestProperty(TIMESTAMP, String.valueOf(timestamp));
				}
				connection.setConnectTimeout(10000);

				// APPID is added on every upload, so the body is always written; the params keep
				// it, so a later saveEvent() stores APPID as well.
				params.put("APPID", appId);
				if (params.length() > 0) {
					OutputStream os = connection.getOutputStream();
					os.write(params.toString().getBytes("UTF-8"));
					os.flush();
					os.close();
				}
				int responseCode = connection.getResponseCode();
				// 200 and 201 hand the body to consumeContent(), 304 is accepted with nothing to
				// read, and any other code fails unless catchErrorCode() claims it.
				if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
					InputStream is = connection.getInputStream();
					String data = read(is, "UTF-8");
					consumeContent(data);
				}else if(responseCode == HttpURLConnection.HTTP_NOT_MODIFIED){
					//nothing.
				} else {
					if (!catchErrorCode(responseCode)) {
						throw new Exception("Invalid response:" + responseCode);
					}
				}
				TinybeeLogger.retry = 0;
			} catch (Exception e) {
				e.printStackTrace();
				retry(3, true);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	/**
	 * 获取在线参数的Task. 直接重写EventTask的saveEvent(Context context)方法，什么也不需要处理。
	 * 
	 * 
	 */
	class RequestLiveParamsTask extends EventTask {

		/**
		 * Prefix of the SharedPreferences file holding each appId's last fetched online params;
		 * its contents are replaced on every successful fetch.
		 */
		private static final String TB_LIVE_PARAMS = "_TB_LIVE_PARAMS_";

		private OnlineParamCallback callback;

		public RequestLiveParamsTask(Context context, String appId, OnlineParamCallback callback) {
			// No event id is needed, since run() is overridden and this task never calls
			// uploadEvent().
			super(context, appId, null);
			this.callback = callback;
		}

		/**
		 * Time of the last successful fetch, kept in the app's main "_TB_" file, "0" before any
		 * fetch, and sent as the TIMESTAMP header of the next request.
		 */
		private String getLastTimestamp() {
			String name = "_TB_" + getAppId();
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			return prefs.getString("_TB_LAST_LIVEPARAM_REQUEST_TIMESTAMP", "0");
		}

		private Map<String, String> getLiveParams() {
			String name = TB_LIVE_PARAMS + getAppId();

			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

			// Every value in this file is written with putString() by updateLiveParams(), so the
			// cast to String values holds.
			return (Map<String, String>) prefs.getAll();
		}

		private void updateLastTimestamp(String timestamp) {
			String name = "_TB_" + getAppId();
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			prefs.edit().putString("_TB_LAST_LIVEPARAM_REQUEST_TIMESTAMP", timestamp).commit();
		}

		/**
		 * Clears and commits first so keys the server dropped disappear; values are stored with
		 * getString(), which turns numbers and booleans into text.
		 */
		private void updateLiveParams(JSONObject params) {
			String name = TB_LIVE_PARAMS + getAppId();

			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			// 清空所有数据
			ed.clear();
			ed.commit();
			try {
				Iterator<String> keys = params.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					ed.putString(key, params.getString(key));
				}
			} catch (Exception e) {
				// 保存在线参数出错，已保存的部分照常提交。
			}
			ed.commit();
		}

		public void requestLiveParams() {
			HttpURLConnection connection = null;
			try {
				// The app id goes into the path with query v=2, and the POST carries no body.
				URL url = new URL(Config.getLiveParamsURL(sandboxMode) + getAppId() + "?v=2");
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				// Content-Type:application/json
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);

				String timestamp = getLastTimestamp();
				connection.setRequestProperty(TIMESTAMP, timestamp);
				connection.setConnectTimeout(10000);

				int responseCode = connection.getResponseCode();
				// 200 replaces the stored params and records the fetch time before the callback
				// sees them; 304 reports the stored params unchanged. Once retries run out,
				// retry() calls only the empty saveEvent(), so the callback is not called for that
				// request.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					String data = read(is, "UTF-8");
					JSONObject params = new JSONObject(data);
					updateLiveParams(params);
					updateLastTimestamp(String.valueOf(Config.getTimeStamp()));

					if (callback != null) {
						callback.requestComplete(getLiveParams());
					}
				} else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {

					if (callback != null) {
						callback.requestComplete(getLiveParams());
					}

				} else {
					throw new Exception("Invalid response:" + responseCode);
				}
				TinybeeLogger.retry = 0;
			} catch (Exception e) {
				e.printStackTrace();
				retry(3, true);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		public void run() {
			// Offline or after a fatal network error, the callback still gets the stored params,
			// which may be empty.
			if (Config.isConnect(context) && !isNetworkError()) {
				requestLiveParams();
			} else if (callback != null) {
				callback.requestComplete(getLiveParams());
			}
		}

		@Override
		public void saveEvent(Context context) {
			// 无需保存失败参数列表，下次会从服务端重新获取。
		}
	}

	/**
	 * 获取升级信息的task 1、直接重写EventTask的saveEvent(Context context)方法，什么也不需要处理。
	 * 
	 * 2、状态（上次更新日期）从RequestUpdateTask中读取。
	 * 
	 * 
	 */
	class RequestUpdateTask extends EventTask {
		public RequestUpdateTask(Context context, String appId) {
			super(context, appId, null);
		}

		/**
		 * Time of the last check that returned 200, 304 or 404, kept in the app's main "_TB_"
		 * file, "0" before the first check.
		 */
		private String getLastTimestamp() {
			String name = "_TB_" + getAppId();
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			return prefs.getString("_TB_LAST_UPDATE_TIMESTAMP", "0");
		}

		private void updateLastTimestamp(String timestamp) {
			String name = "_TB_" + getAppId();
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			prefs.edit().putString("_TB_LAST_UPDATE_TIMESTAMP", timestamp).commit();
		}

		@Override
		public void consumeContent(String content) {
			// All seven fields are read before saveUpdateInfo() runs, so a missing or mistyped
			// field logs a warning and leaves the stored update info as it was. A valid reply is
			// saved, and updateIfNeed() may then open the update screen from the worker thread.
			JSONObject data;
			try {
				data = new JSONObject(content);
				TinybeeLogger.this.saveUpdateInfo(data.getString("TITLE"), data.getInt("VIEW"), data.getString("CONTENT"), data
						.getInt("URL_TYPE"), data.getString("URL"), data.getInt("VERSION"), data.getBoolean("FORCE"));
				TinybeeLogger.this.updateIfNeed();
			} catch (JSONException e) {
				Log.w(TAG, "Invalid update info:" + e);
			}
		}

		@Override
		public void run() {
			// Offline or after a fatal network error, the check is skipped until the next
			// launch().
			if (Config.isConnect(context) && !isNetworkError()) {
				updateInfo();
			}
		}

		@Override
		public void saveEvent(Context context) {
			// 无需保存失败参数列表，下次会从服务端重新获取。
		}

		public void updateInfo() {
			// 更新信息
			HttpURLConnection connection = null;
			try {
				// Falls back to version "1" if the package lookup fails.
				String version = "1";
				try {
					PackageManager manager = context.getPackageManager();
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					version = String.valueOf(info.versionCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				URL url = new URL(Config.getUpdateInfoURL(sandboxMode) + "?appid=" + getAppId()
						+ "&timestamp=" + getLastTimestamp() + "&packagename=" + context.getPackageName()
						+ "&versioncode=" + version);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setConnectTimeout(10000);

				int responseCode = connection.getResponseCode();
				// 200, 304 and 404 all record the check time; only 200 carries new info, and 404
				// also clears the stored info. Any other code goes through retry().
				if (responseCode == HttpURLConnection.HTTP_OK) {
					updateLastTimestamp(String.valueOf(Config.getTimeStamp()));
					InputStream is = connection.getInputStream();
					String data = read(is, "UTF-8");
					consumeContent(data);

				} else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					// 更新本地时间戳
					updateLastTimestamp(String.valueOf(Config.getTimeStamp()));
				} else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
					// 更新本地时间戳
					updateLastTimestamp(String.valueOf(Config.getTimeStamp()));
					// 清除更新信息，防止启动更新界面。
					TinybeeLogger.this.clearUpdateInfo();
				} else {
					throw new Exception("Invalid response:" + responseCode);
				}
				TinybeeLogger.retry = 0;
			} catch (Exception e) {
				e.printStackTrace();
				retry(3, true);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
