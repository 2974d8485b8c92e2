/*
 * Turns the properties text stored in Global into a Config snapshot that readers fetch with
 * getConfig.
 */
package mm.purchasesdk.config;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.util.Global;

/** Parses the SDK config held in Global. */
public class ConfigManager {

	public static class Provider {
		public String id = "";
	}

	public static class Config {
		public final Provider provider = new Provider();
	}

	/**
	 * Starts as an empty config whose provider id is "", so getConfig never returns null.
	 */
	private static volatile Config config = new Config();

	public static Config getConfig() { return config; }

	/** 0 when the config is read, else NO_SDK_CONFIG. */
	public static int loadConfig() {
		String text = Global.getSdkConfig();
		if (text == null) return PurchaseCode.NO_SDK_CONFIG;
		Properties p = new Properties();
		try {
			p.load(new StringReader(text));
		} catch (IOException e) {
			return PurchaseCode.NO_SDK_CONFIG;
		}
		// A fresh Config is filled and then swapped in whole, so a failed load leaves the previous
		// config in place.
		Config c = new Config();
		// A missing key yields "", and surrounding whitespace is trimmed.
		c.provider.id = p.getProperty("provider.id", "").trim();
		config = c;
		return 0;
	}
}
