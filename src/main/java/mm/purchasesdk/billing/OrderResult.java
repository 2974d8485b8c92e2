package mm.purchasesdk.billing;

import android.os.Bundle;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.util.Global;

/** Reads the payment's answer: its code, and the order it made into Global. */
public class OrderResult {

	/** The answer's ReturnCode; an answer without one is unpaid. */
	public static int parse(Bundle answer) {
		Global.setOrderId(answer.getString("OrderId"));
		Global.setTradeId(answer.getString("TradeID"));
		Global.setLeftDay(answer.getString("LeftDay"));
		return answer.getInt("ReturnCode", PurchaseCode.NOT_PAID);
	}
}
