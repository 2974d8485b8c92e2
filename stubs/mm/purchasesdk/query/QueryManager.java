// Stand-in for the payment server's order query, which can't be had: no order unless a test set AuthManager.paidAnswer.
package mm.purchasesdk.query;

import android.os.Bundle;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.auth.AuthManager;
import mm.purchasesdk.util.Global;

public class QueryManager {

	public static void query() {
		Bundle paid = AuthManager.paidAnswer;
		if (paid == null) {
			PurchaseCode.setStatusCode(PurchaseCode.NO_ORDER);
			return;
		}
		Global.setOrderId(paid.getString("OrderId"));
		Global.setLeftDay(paid.getString("LeftDay"));
		Global.setTradeId(paid.getString("TradeID"));
	}
}
