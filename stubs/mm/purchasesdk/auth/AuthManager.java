// Stand-in for the payment server's authorisation and payment answers, which can't be had: answers unpaid unless a test sets paidAnswer.
package mm.purchasesdk.auth;

import android.os.Bundle;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.billing.AuthInfo;

public class AuthManager {

	/** The server's answer to a payment: null is unpaid. Only a test's own call sets it. */
	public static volatile Bundle paidAnswer;

	/** No standing authorisation: every order asks the user (240). */
	public static Boolean checkAuth(AuthInfo info) {
		return Boolean.FALSE;
	}

	/** The answer to a payment of info's order. */
	public static Bundle pay(AuthInfo info) {
		Bundle paid = paidAnswer;
		if (paid != null) return new Bundle(paid);
		Bundle answer = new Bundle();
		answer.putInt("ReturnCode", PurchaseCode.NOT_PAID);
		return answer;
	}
}
