package mm.purchasesdk.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app's sales channel, from the application's meta-data in the manifest. */
public class ChannelReader {

	public static final String KEY = "mm.purchasesdk.channel";

	/** The channel, or null when the manifest names none. */
	public static String read(Context context) {
		try {
			Bundle meta = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return meta == null ? null : meta.getString(KEY);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
