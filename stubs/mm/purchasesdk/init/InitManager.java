// Stand-in for the SDK's init handshake with the payment server, which can't be had: the server accepts.
package mm.purchasesdk.init;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.PurchaseRequest;

public class InitManager {

	public static int init(PurchaseRequest request) {
		PurchaseCode.setStatusCode(PurchaseCode.INIT_OK);
		return PurchaseCode.INIT_OK;
	}
}
