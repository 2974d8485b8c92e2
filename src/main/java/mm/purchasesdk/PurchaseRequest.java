/*
 * Wraps one caller's OnPurchaseListener. Init and query results go straight to the listener after
 * the Global session is reset. Billing results are first stored in code and shown through
 * UiManager, and onBillingFinish later reports that stored code after dismissing the UI.
 */
package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.ui.UiManager;
import mm.purchasesdk.util.Global;
import mm.purchasesdk.util.LogUtil;

public class PurchaseRequest {
  /**
   * Last billing result: written by dispatchResult or setCode, and read by onBillingFinish.
   */
  private int code = 0;

  private HashMap orderInfo = null;

  private OnPurchaseListener listener;

  private Handler mainHandler;

  private Handler callbackHandler;

  public final void onInitFinish(int initcode) {
    LogUtil.info("onInitFinish", (new StringBuilder("code=")).append(initcode).append(".")
        .append(PurchaseCode.getReason(initcode)).toString());
    Global.resetSession();
    listener.onInitFinish(initcode);
  }

  public final void onQueryFinish(int queryCode, HashMap queryInfo) {
    LogUtil.info("onQueryFinish", (new StringBuilder("code=")).append(queryCode).append(".")
        .append(PurchaseCode.getReason(queryCode)).toString());
    Global.resetSession();
    listener.onQueryFinish(queryCode, queryInfo);
  }

  public final void onBillingFinish() {
    LogUtil.info("onBillingfinish", (new StringBuilder("code=")).append(code).append(".")
        .append(PurchaseCode.getReason(code)).toString());
    UiManager.getInstance().dismiss();
    Global.resetSession();
    listener.onBillingFinish(code);
  }

  public PurchaseRequest(OnPurchaseListener listener, Handler mainHandler, Handler handle) {
    this.listener = listener;
    this.mainHandler = mainHandler;
    callbackHandler = handle;
  }

  public final void setCode(int code) {
    this.code = code;
  }

  public final void setOrderInfo(HashMap value) {
    orderInfo = value;
  }

  /**
   * The code is stored before the UI is shown, because the later billing-finish report reads it
   * rather than taking a parameter.
   */
  public final void dispatchResult(int code, HashMap hashmap) {
    this.code = code;
    UiManager.getInstance().showResult(code, this, mainHandler, callbackHandler, hashmap);
  }

  public final void notifyStarted() {
    listener.onBeforeRequest();
  }

  public final void notifyFinished() {
    listener.onAfterRequest();
  }

}
