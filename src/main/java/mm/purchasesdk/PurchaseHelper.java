/*
 * Static glue between the task thread and the caller. init loads the SDK config and the client SDK
 * once, and checkEnvironment validates the app id, key, channel and device. The dispatch methods
 * turn a result code into a follow-up message, the auth screen, or a result map for the
 * PurchaseRequest. Result maps read paycode, order id, left days and trade id from Global. A
 * failed init leaves its flags false, so a later call retries.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.MMClientSDK_ForPad;
import com.ccit.mmwlan.phone.MMClientSDK_ForPhone;

import java.util.HashMap;

import mm.purchasesdk.channel.ChannelReader;
import mm.purchasesdk.fingerprint.Fingerprint;
import mm.purchasesdk.sdk.SdkConfig;
import mm.purchasesdk.ui.UiManager;
import mm.purchasesdk.util.AppInfo;
import mm.purchasesdk.util.DefaultConfig;
import mm.purchasesdk.util.DeviceUtil;
import mm.purchasesdk.util.Global;
import mm.purchasesdk.util.LogUtil;

public class PurchaseHelper {

  private static boolean initialized = false;

  private static boolean mmsdkInitialized = false;

  public static int init(Context context) {
    if (initialized) return 0;
    AppInfo.setPackageName(context.getApplicationInfo().packageName);
    // The default config is installed first, so Global holds a config even when SdkConfig.load
    // returns null and init returns 200.
    Global.setSdkConfig(DefaultConfig.get());
    String sdkConfig = SdkConfig.load();
    if (sdkConfig == null) {
      int code = 200;
      return code;
    } else {
      Global.setSdkConfig(sdkConfig);
      Fingerprint.init();
      int code = initMMSDK(context);
      if (code != 0)
        return code;
    }
    initialized = true;
    return 0;
  }

  /**
   * Checks run in order and the first failure wins: a blank app id or key, or no channel, gives
   * 112; a device that is not ready gives 110; a non-phone gives 114; a phone without a ready SIM
   * gives 111. For example, an app id of spaces trims to empty and returns 112 before the channel
   * is read.
   */
  public static int checkEnvironment(Context context) {
    int code = 0;
    String appId = Global.getAppId();
    String appKey = Global.getAppKey();
    if (appId == null || appId.trim().length() == 0) {
      LogUtil.info("PurchaseInternal", "appid is null");
      return 112;
    }
    if (appKey == null || appKey.trim().length() == 0) {
      LogUtil.info("PurchaseInternal", "appkey is null");
      return 112;
    }
    String channel = ChannelReader.read(context);
    if (channel == null) {
      code = 112;
      return code;
    }
    Global.setChannel(channel.trim());
    Global.setAppInfo(appId, appKey);
    if (!DeviceUtil.isDeviceReady(context)) {
      code = 110;
      return code;
    }
    if (!Global.isPhone()) {
      code = 114;
      return code;
    } else if (!DeviceUtil.isSimReady(context) && Global.isPhone()) {
      code = 111;
      return code;
    }
    return code;
  }

  public static void cancelPending() {
    UiManager.getInstance().refresh(TaskThread.getAuthManager());
  }

  public static void dispatchOrderResult(Handler callHandler, Handler replyHandler,
      PurchaseRequest request, int orderCode) {
    // For 102 and 104 the map always carries Paycode, and adds OrderId, LeftDay and TradeID only
    // when they are non-blank.
    if (102 == orderCode || 104 == orderCode) {
      HashMap hashmap = new HashMap();
      hashmap.put("Paycode", Global.getPaycode());
      String orderId = Global.getOrderId();
      String leftDays = Global.getLeftDay();
      String tradeId = Global.getTradeId();
      if (orderId != null && orderId.trim().length() != 0) hashmap.put("OrderId", orderId);
      if (leftDays != null && leftDays.trim().length() != 0) hashmap.put("LeftDay", leftDays);
      if (tradeId != null && tradeId.trim().length() != 0) hashmap.put("TradeID", tradeId);
      request.dispatchResult(orderCode, hashmap);
    } else if (orderCode == 240) {
      // Code 240 opens the auth screen instead of reporting a result, with both handlers and the
      // shared AuthInfo.
      UiManager.getInstance().showAuth(callHandler, replyHandler, request, TaskThread.getAuthManager());
    } else {
      HashMap map = null;
      // TaskHandler sets busy only after parsing an order reply, so a failure reported from that
      // path gets an empty map while other failures get null.
      if (TaskThread.isBusy())
      {
        map = new HashMap();
      }
      LogUtil.info("PurchaseInternal", " order fail =" + orderCode);
      request.dispatchResult(orderCode, map);
    }
  }

  /**
   * An init result goes straight to the listener. For a query or order, code 100 posts what 1 or 2
   * to the given handler to start the next step, and any other code is reported as the final
   * result.
   */
  public static void dispatchTaskResult(Handler handler, PurchaseRequest request, int code) {
    // requestType: 0 init, 1 query, 2 order
    switch (Global.requestType) {
      case 0: {
        request.onInitFinish(code);
        break;
      }
      case 1: {
        if (code == 100) {
          android.os.Message message = handler.obtainMessage();
          message.what = 1;
          message.obj = request;
          message.sendToTarget();
        } else {
          request.onQueryFinish(code, null);
        }
        break;
      }
      case 2:
        if (code == 100) {
          android.os.Message message = handler.obtainMessage();
          message.what = 2;
          message.obj = request;
          // arg1 0 is the value TaskHandler's what 2 case treats as a request for the auth check
          // rather than an order reply.
          message.arg1 = 0;
          message.sendToTarget();
        } else {
          request.dispatchResult(code, null);
        }
        break;

      default:
    }
  }

  public static void notifyQueryResult(PurchaseRequest request, int queryCode) {
    // Only 101 carries data; TaskHandler sends 101 when the query leaves a non-blank order id in
    // Global.
    if (queryCode == 101) {
      HashMap hashmap = new HashMap();
      String orderId = Global.getOrderId();
      hashmap.put("Paycode", Global.getPaycode());
      String leftDays = Global.getLeftDay();
      String tradeId = Global.getTradeId();
      if (orderId != null && orderId.trim().length() != 0) hashmap.put("OrderId", orderId);
      if (leftDays != null && leftDays.trim().length() != 0) hashmap.put("LeftDay", leftDays);
      if (tradeId != null && tradeId.trim().length() != 0) hashmap.put("TradeID", tradeId);
      request.onQueryFinish(queryCode, hashmap);
    } else {
      request.onQueryFinish(queryCode, null);
    }
  }

  /**
   * Client SDK codes 1 to 4 map to 210 to 213 and a thrown exception maps to 214, so code 3 gives
   * 212; other codes count as success. On success the IMSI and device id go into Global and the
   * flag makes later calls return 0.
   */
  private static int initMMSDK(Context context) {
    if (!mmsdkInitialized) {
      try {
        if (!Global.isPhone()) {
          return 114;
        }
        int code = MMClientSDK_ForPhone.initialMMSDK(context, DeviceUtil.getSdkParams());
        if (code == 1) {
          return 210;
        }
        if (code == 2) {
          return 211;
        }
        if (code == 3) {
          return 212;
        }
        if (code == 4) {
          return 213;
        }
      } catch (Exception exception) {
        LogUtil.error("InitCASDK", "init mmclientsdk failure", exception);
        return 214;
      }
      if (Global.isPhone()) {
        Global.setImsi(MMClientSDK_ForPhone.getIMSI());
        Global.setDeviceId(MMClientSDK_ForPhone.getDeviceID());
      } else {
        Global.setImsi(MMClientSDK_ForPad.getIMSI_PAD());
        Global.setDeviceId(MMClientSDK_ForPad.getDeviceID_PAD());
      }
      mmsdkInitialized = true;
    }
    return 0;
  }
}
