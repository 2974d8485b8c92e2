package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mm.purchasesdk.util.Global;

/**
 * The caller's entry: init, query and order. Each job runs its steps on one TaskThread and ends on
 * the main looper in a callback of the caller's OnPurchaseListener.
 */
public class Purchase {

	private static Purchase instance;

	private TaskThread thread;

	Handler requestHandler;

	Handler replyHandler;

	public static synchronized Purchase getInstance() {
		if (instance == null) instance = new Purchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Global.setAppInfo(appId, appKey);
	}

	/** Ends in onInitFinish: 100 when the SDK is ready. */
	public void init(Context context, OnPurchaseListener listener) {
		start(context, listener, 0, null);
	}

	/** Ends in onQueryFinish: 101 with the order's map when the item is paid for, else a code and null. */
	public void query(Context context, String paycode, OnPurchaseListener listener) {
		start(context, listener, 1, paycode);
	}

	/** Ends in onBillingFinish: 102 or 104 when paid, else the failure's code. */
	public void order(Context context, String paycode, OnPurchaseListener listener) {
		start(context, listener, 2, paycode);
	}

	private synchronized void start(Context context, OnPurchaseListener listener, int type, String paycode) {
		Global.setContext(context.getApplicationContext());
		if (thread == null) {
			thread = new TaskThread("PurchaseTask");
			thread.start();
			replyHandler = new PurchaseHandler(this, Looper.getMainLooper());
			thread.setReplyHandler(replyHandler);
			requestHandler = thread.getRequestHandler();
		}
		Global.requestType = type;
		Global.setPaycode(paycode);
		Global.setOrderDetail(paycode);
		PurchaseRequest request = new PurchaseRequest(listener, replyHandler, requestHandler);
		int code = PurchaseHelper.init(context);
		if (code != 0) {
			// a failed init ends the job through the same reply as a failed init step
			thread.sendInitMessage(request, code);
			return;
		}
		requestHandler.obtainMessage(0, request).sendToTarget();
	}
}
