// Stand-in for the SDK's payment screens, which can't be had: headless, the user agrees at once and the result is passed on.
package mm.purchasesdk.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.PurchaseRequest;
import mm.purchasesdk.auth.AuthManager;
import mm.purchasesdk.billing.AuthInfo;

public class UiManager {

	private static UiManager instance;

	public static synchronized UiManager getInstance() {
		if (instance == null) instance = new UiManager();
		return instance;
	}

	/** The user agrees to pay: the payment's answer goes to the task thread as an order result. */
	public void showAuth(Handler callHandler, Handler replyHandler, PurchaseRequest request, AuthInfo info) {
		Message msg = callHandler.obtainMessage(2, 1, 0, request);
		msg.setData(AuthManager.pay(info));
		msg.sendToTarget();
	}

	/** The result screen is closed at once: the request finishes. */
	public void showResult(int code, PurchaseRequest request, Handler mainHandler, Handler callbackHandler, HashMap info) {
		mainHandler.obtainMessage(5, request).sendToTarget();
	}

	public void refresh(AuthInfo info) {
	}

	public void dismiss() {
	}
}
