// Stand-in for the operator's device fingerprint, which can't be had and whose result nothing here reads.
package mm.purchasesdk.fingerprint;

public class Fingerprint {

	public static void init() {
	}
}
