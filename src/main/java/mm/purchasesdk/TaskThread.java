/*
 * Background HandlerThread that owns the TaskHandler for SDK work and the reply handler that
 * TaskHandler posts results to. setReplyHandler must be called before any task runs.
 * getRequestHandler needs the thread started, so that getLooper returns its looper. The static
 * AuthInfo and busy flag are shared with PurchaseHelper.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.billing.AuthInfo;


public class TaskThread extends HandlerThread {

    /**
     * Created lazily by TaskHandler and kept across requests.
     */
    static AuthInfo authManager;

    static boolean busy;

    Handler replyHandler;

    Handler requestHandler;

    public TaskThread(String threadName) {
        super(threadName);
    }

  public final void setReplyHandler(Handler handler) {
      this.replyHandler = handler;
  }

  public final Handler getRequestHandler() {
      // Built on first use, bound to this thread's looper.
      if (this.requestHandler == null) {
          createRequestHandler();
      }
      return this.requestHandler;
  }

  public final void createRequestHandler() {
      this.requestHandler = new TaskHandler(this, getLooper());
  }

  final void sendInitMessage(PurchaseRequest request, int code) {
      Message msg = replyHandler.obtainMessage();
      msg.what = 0;
      msg.arg1 = code;
      msg.obj = request;
      msg.sendToTarget();
  }

  final void sendQueryMessage(PurchaseRequest request, int code) {
      Message msg = replyHandler.obtainMessage();
      msg.what = 1;
      msg.arg1 = code;
      msg.obj = request;
      msg.sendToTarget();
  }

  public static boolean isBusy() {
      return busy;
  }

  public static AuthInfo getAuthManager() {
      return authManager;
  }

}
