// Stand-in for the payment server's order status request, which can't be had: unpaid unless a test set AuthManager.paidAnswer.
package mm.purchasesdk.request;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.auth.AuthManager;

public class StatusRequest {

	public int execute() {
		return AuthManager.paidAnswer == null ? PurchaseCode.NOT_PAID : PurchaseCode.ORDER_OK;
	}
}
