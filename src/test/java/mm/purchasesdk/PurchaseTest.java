/*
 * Tests the Purchase singleton's init, query and order calls through one listener. The listener
 * records which job finished, with its code and info map. Results come back on the request
 * handler's looper and the main looper, and await pumps both by hand. paid() sets
 * AuthManager.paidAnswer to make a payment succeed. Statics outlive each test, so tearDown puts
 * paidAnswer and SdkConfig.resource back.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.HashMap;

import mm.purchasesdk.auth.AuthManager;
import mm.purchasesdk.channel.ChannelReader;
import mm.purchasesdk.sdk.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * The starting resource path is kept so tearDown can restore it after noSdkConfigEndsInit
	 * points the config at a missing file.
	 */
	private static final String CONFIG = SdkConfig.resource;
	private final Application app = RuntimeEnvironment.getApplication();
	private final Purchase purchase = Purchase.getInstance();
	private String done;
	private int code;
	private HashMap info;

	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onInitFinish(int c) { finish("init", c, null); }
		public void onQueryFinish(int c, HashMap m) { finish("query", c, m); }
		public void onBillingFinish(int c) { finish("billing", c, null); }
		public void onBeforeRequest() {}
		public void onAfterRequest() {}
	};

	/**
	 * await stops once done is set. A test that waits twice must set done back to null between the
	 * two waits.
	 */
	private void finish(String job, int c, HashMap m) {
		done = job;
		code = c;
		info = m;
	}

	@Before
	public void setUp() {
		purchase.setAppInfo("300008000001", "APPKEY01");
	}

	@After
	public void tearDown() {
		AuthManager.paidAnswer = null;
		SdkConfig.resource = CONFIG;
	}

	/** Runs the task thread and the main looper in turn until the listener is told. */
	private void await(String job, int expected) {
		// There are at most 50 rounds. Each round idles the request thread's looper and then the
		// main looper, so work passed between the two threads moves on one step per round.
		for (int i = 0; i < 50 && done == null; i++) {
			shadowOf(purchase.requestHandler.getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(job, done);
		assertEquals(expected, code);
	}

	/**
	 * This answer makes an order end with ORDER_OK. A later query then reports the paycode,
	 * OrderId O-1 and TradeID T-1 in its info map.
	 */
	private static void paid() {
		Bundle answer = new Bundle();
		answer.putInt("ReturnCode", PurchaseCode.ORDER_OK);
		answer.putString("OrderId", "O-1");
		answer.putString("TradeID", "T-1");
		AuthManager.paidAnswer = answer;
	}

	@Test
	public void initReportsSuccess() {
		purchase.init(app, listener);
		await("init", PurchaseCode.INIT_OK);
	}

	@Test
	public void queryFindsNoOrderUnlessPaid() {
		purchase.query(app, "30000800000101", listener);
		await("query", PurchaseCode.NO_ORDER);
		assertNull(info);
		paid();
		done = null;
		purchase.query(app, "30000800000101", listener);
		await("query", PurchaseCode.QUERY_OK);
		assertEquals("30000800000101", info.get("Paycode"));
		assertEquals("O-1", info.get("OrderId"));
		assertEquals("T-1", info.get("TradeID"));
	}

	@Test
	public void orderIsUnpaid() {
		purchase.order(app, "30000800000101", listener);
		await("billing", PurchaseCode.NOT_PAID);
	}

	@Test
	public void orderSucceedsOnlyWhenPaid() {
		paid();
		purchase.order(app, "30000800000101", listener);
		await("billing", PurchaseCode.ORDER_OK);
	}

	@Test
	public void noChannelEndsQuery() {
		// Removing the channel key from the app's manifest meta-data makes the query end with
		// APP_INFO_MISSING.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove(ChannelReader.KEY);
		purchase.query(app, "30000800000101", listener);
		await("query", PurchaseCode.APP_INFO_MISSING);
	}

	@Test
	public void simAbsentEndsOrder() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		purchase.order(app, "30000800000101", listener);
		await("billing", PurchaseCode.SIM_NOT_READY);
	}

	@Test
	public void noSdkConfigEndsInit() throws Exception {
		// The static initialized flag is cleared before the config resource is pointed at a file
		// that does not exist.
		Field initialized = PurchaseHelper.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);
		SdkConfig.resource = "/none.properties";
		purchase.init(app, listener);
		await("init", PurchaseCode.NO_SDK_CONFIG);
	}
}
