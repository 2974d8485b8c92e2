package mm.purchasesdk.util;

/** The built-in SDK config, in the format SdkConfig.load gives: no provider. */
public class DefaultConfig {

	public static String get() { return "provider.id=\n"; }
}
