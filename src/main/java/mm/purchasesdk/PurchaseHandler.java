/*
 * Handles result messages on the looper it was built with, switching on what: 0 task result, 1
 * query result, 2 order result, 4 auth UI refresh, 5 billing finish; arg1 carries the result code
 * and obj the PurchaseRequest.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


class PurchaseHandler extends Handler {
  @Override
  public void handleMessage(Message msg) {
    int ret = msg.arg1;
    PurchaseRequest request = (PurchaseRequest) msg.obj;
    switch (msg.what) {
      case 0:
        // The Purchase's requestHandler is passed on so any follow-up step is queued there.
        PurchaseHelper.dispatchTaskResult(purchase.requestHandler, request, ret);
        break;

      case 1:
        PurchaseHelper.notifyQueryResult(request, ret);
        break;

      case 2:
        PurchaseHelper.dispatchOrderResult(purchase.requestHandler, purchase.replyHandler, request, ret);
        break;

      case 4:
        PurchaseHelper.cancelPending();
        break;

      case 5:
        request.onBillingFinish();
        break;
    }
    super.handleMessage(msg);
  }

  PurchaseHandler(Purchase purchase1, Looper looper) {
    super(looper);
    purchase = purchase1;
  }

  final Purchase purchase;
}
