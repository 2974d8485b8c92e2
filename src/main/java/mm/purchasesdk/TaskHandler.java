/*
 * Runs SDK work on the task thread's looper and posts each outcome to the owner's replyHandler,
 * with the code in arg1 and the request in obj. what 0 runs the environment check, config load and
 * InitManager init; 1 runs the query; 2 runs either the auth check (arg1 0) or order-reply
 * parsing; 3 runs a status request; 4 re-checks auth for a cancel. Results pass through the shared
 * PurchaseCode status code and Global fields, which PurchaseHelper reads when the reply is
 * handled.
 */
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.billing.AuthInfo;
import mm.purchasesdk.config.ConfigManager;
import mm.purchasesdk.request.StatusRequest;
import mm.purchasesdk.util.Global;
import mm.purchasesdk.util.LogUtil;


class TaskHandler extends Handler {

    TaskHandler(TaskThread taskThread, Looper looper) {
        super(looper);
        owner = taskThread;
    }

    @Override
    public void handleMessage(Message msg) {
        PurchaseRequest request = (PurchaseRequest) msg.obj;
        LogUtil.debug("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
        LogUtil.debug("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
        // Cleared at the start of every message, so busy is true only from a parsed order reply
        // until the next task message.
        TaskThread.busy = false;
        switch (msg.what) {
            default:
                break;

            case 0:
                LogUtil.debug("TaskThread", "init() called");
                int checkCode = PurchaseHelper.checkEnvironment(Global.getContext());
                // Init stops at the first non-zero code from the environment or config checks and
                // reports it as the reply.
                if (checkCode != 0) {
                    owner.sendInitMessage(
                            request, checkCode);
                    break;
                }
                checkCode = ConfigManager.loadConfig();
                if (checkCode != 0) {
                    owner.sendInitMessage(request, checkCode);
                    break;
                }
                Global.prepareInit();
                checkCode = mm.purchasesdk.init.InitManager.init(request);
                // Stored whatever InitManager returned, relying on the config loaded above.
                String providerid = ConfigManager.getConfig().provider.id;
                Global.setProviderId(providerid);
                owner.sendInitMessage(request, checkCode);
                break;

            case 1: {
                mm.purchasesdk.query.QueryManager.query();
                String orderId = Global.getOrderId();
                // A null or blank order id reports whatever status code QueryManager left;
                // otherwise 101 is recorded and sent, and notifyQueryResult turns it into a result
                // map.
                if (orderId == null || orderId.trim().length() == 0) {
                    owner.sendQueryMessage(request, PurchaseCode.getStatusCode());
                    break;
                }
                PurchaseCode.setStatusCode(101);
                owner.sendQueryMessage(request, 101);
                break;
            }

            case 4: {
                // Created lazily and kept in a static field shared with PurchaseHelper, so the
                // auth screen gets this same instance.
                if (TaskThread.authManager == null) {
                    TaskThread.authManager = new AuthInfo();
                }
                Boolean hashmap = mm.purchasesdk.auth.AuthManager.checkAuth(TaskThread.authManager);
                // Only an explicit false forces 240; null or true keep the status code that
                // checkAuth left.
                if (hashmap != null && !hashmap.booleanValue()) {
                    PurchaseCode.setStatusCode(240);
                }
                // No request is attached, since the what 4 case in PurchaseHandler only refreshes
                // the UI.
                Message cancelReply = owner.replyHandler.obtainMessage();
                cancelReply.what = 4;
                cancelReply.arg1 = PurchaseCode.getStatusCode();
                cancelReply.sendToTarget();
                break;
            }

            case 2:
                int ordercode = msg.arg1;
                Bundle order = msg.getData();
                // arg1 0 asks for the auth check before ordering; any other value means the bundle
                // holds an order reply to parse.
                if (ordercode == 0) {
                    if (TaskThread.authManager == null) {
                        TaskThread.authManager = new AuthInfo();
                    }
                    TaskThread.authManager.setDetail(Global.getOrderDetail());
                    Boolean hashmap = mm.purchasesdk.auth.AuthManager.checkAuth(TaskThread.authManager);
                    // All three outcomes post what 2 with the current status code; only false
                    // first overrides it with 240, which dispatchOrderResult turns into the auth
                    // screen.
                    if (hashmap == null) {
                        LogUtil.info("TaskThread", (new StringBuilder("AuthManager checkAuth ret = null.code=")).append(
                                PurchaseCode.getStatusCode()).toString());
                        Message authReply = owner.replyHandler.obtainMessage();
                        authReply.what = 2;
                        authReply.arg1 = PurchaseCode.getStatusCode();
                        authReply.obj = request;
                        authReply.sendToTarget();
                    } else if (hashmap.booleanValue()) {
                        LogUtil.debug("TaskThread", (new StringBuilder("AuthManager checkAuth ret = ")).append(
                                PurchaseCode.getStatusCode()).toString());
                        Message authReply = owner.replyHandler.obtainMessage();
                        authReply.what = 2;
                        authReply.arg1 = PurchaseCode.getStatusCode();
                        authReply.obj = request;
                        authReply.sendToTarget();
                    } else {
                        PurchaseCode.setStatusCode(240);
                        Message authReply = owner.replyHandler.obtainMessage();
                        authReply.what = 2;
                        authReply.arg1 = PurchaseCode.getStatusCode();
                        authReply.obj = request;
                        authReply.sendToTarget();
                    }
                } else {
                    // Marks the order-reply path so that a failure reported from it gets an empty
                    // map instead of null.
                    TaskThread.busy = true;

                    AuthInfo authManager = TaskThread.authManager;

                    int ret = mm.purchasesdk.billing.OrderResult.parse(order);
                    PurchaseCode.setStatusCode(ret);
                    // A parse result of 104 is recorded and sent as 102, with OrderId and LeftDay
                    // copied from the reply into Global and into the reply's data bundle.
                    if (ret == 104) {

                        PurchaseCode.setStatusCode(102);
                        String orderId = order.getString("OrderId");
                        String leftday = order.getString("LeftDay");
                        Bundle info = new Bundle();
                        info.putString("OrderId", orderId);
                        info.putString("LeftDay", leftday);
                        Global.setOrderId(orderId);
                        Global.setLeftDay(leftday);


                        Message authReply = owner.replyHandler.obtainMessage();
                        authReply.what = 2;
                        authReply.arg1 = 102;
                        authReply.obj = request;
                        authReply.setData(info);
                        authReply.sendToTarget();
                    } else {
                        LogUtil.info("TaskThread", " order fail =" + ret);
                        Message authReply = owner.replyHandler.obtainMessage();
                        authReply.what = 2;
                        authReply.arg1 = PurchaseCode.getStatusCode();
                        authReply.obj = request;
                        authReply.sendToTarget();
                    }
                }
                break;

            case 3:
                // The status check's code becomes the shared status code and is sent as arg1 of a
                // what 3 reply.
                StatusRequest taskManager = new StatusRequest();
                int code = taskManager.execute();
                PurchaseCode.setStatusCode(code);
                Message authReply = owner.replyHandler.obtainMessage();
                authReply.what = 3;
                authReply.arg1 = code;
                authReply.obj = request;
                authReply.sendToTarget();
                break;
        }
        super.handleMessage(msg);
    }

    final TaskThread owner;
    
}
