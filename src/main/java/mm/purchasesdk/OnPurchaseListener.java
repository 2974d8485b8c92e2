package mm.purchasesdk;

import java.util.HashMap;

/** The caller's callbacks, each run on the main looper. */
public interface OnPurchaseListener {

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap info);

	void onBillingFinish(int code);

	void onBeforeRequest();

	void onAfterRequest();
}
