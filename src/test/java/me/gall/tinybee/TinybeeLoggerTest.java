/*
 * Tests TinybeeLogger against StubServer under Robolectric. Each test makes a logger for app1 on a
 * plain activity, drives init, send, pause and resume, finish or online-param requests, and then
 * checks three things: the requests the stub recorded, the intents the activity started and the
 * saved-event store in shared preferences. The logger does its work on its own task queue. So a
 * test either blocks on server.await or calls drain before counting requests, and it idles the
 * main looper before it looks for a started activity.
 */
package me.gall.tinybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.game.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TinybeeLoggerTest {
	static final long WAIT = 10000;
	StubServer server;
	Activity activity;
	TinybeeLogger logger;

	@Before
	public void setUp() throws Exception {
		// Reflection writes the private statics back to their starting values: retry becomes the
		// boxed Integer 0 and networkError becomes false. Failures counted in one test then cannot
		// change how the next test retries or saves.
		for (String f : new String[] { "networkError", "retry" }) { // process-wide; a test starts with a fresh process
			Field field = TinybeeLogger.class.getDeclaredField(f);
			field.setAccessible(true);
			field.set(null, f.equals("retry") ? (Object) 0 : (Object) false);
		}
		server = new StubServer().start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		logger = TinybeeLogger.create(activity, "app1", "ch1", "Channel One");
	}

	@After
	public void tearDown() throws Exception {
		// Drain runs before finish, so every queued send has reached the stub before the logger
		// and the server go away.
		drain(); // nothing of this test may still run in the next one
		logger.finish();
		server.stop();
	}

	/** Waits until every task queued on the logger so far has run. */
	void drain() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// The anonymous EventTask replaces run with a latch count-down, so it sends nothing. The
		// wait proves earlier tasks are done only if the queue runs its tasks one at a time and in
		// order. After WAIT, which is 10 s, the assertion fails.
		logger.executeTask(logger.new EventTask(activity, "app1", null) {
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(WAIT, TimeUnit.MILLISECONDS));
	}

	void online(boolean on) {
		// The permissions are granted so the logger's connectivity checks can read the shadowed
		// network state. Wifi follows on, and mobile always stays disconnected, so being online
		// here means being online by wifi only.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(on
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * This is the logger's store of saved events: _TB_Length counts them and _TB_KEY_<n>event
	 * holds the name of event n.
	 */
	SharedPreferences queue() {
		return activity.getSharedPreferences("_TB_app1", Context.MODE_PRIVATE);
	}

	@Test
	public void initRegistersLaunchesAndChecksUpdate() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		logger.init();
		JSONObject reg = server.await("/analysis/_TB_register", 1, WAIT).json();
		assertEquals("app1", reg.getString("APPID"));
		assertEquals("ch1", reg.getString("CHANNELID"));
		assertEquals("a1", reg.getString("ANDROID_ID"));
		StubServer.Request launch = server.await("/analysis/_TB_launch", 1, WAIT);
		assertEquals("analytics.service.example", launch.host);
		assertEquals("https", launch.headers.getFirst("X-Forwarded-Proto"));
		// The UUID header must equal the value kept in _TB_UUIDS under the app id.
		assertEquals(activity.getSharedPreferences("_TB_UUIDS", 0).getString("app1", "none"), launch.headers.getFirst("UUID"));
		assertEquals("Channel One", launch.json().getString("CHANNELNAME"));
		assertEquals("1", launch.json().getString("VERSIONSCODE"));
		assertEquals("com.game.rpg", launch.json().getString("PACKAGENAME"));
		// The versioncode sent here is 1, the same as the launch report's VERSIONSCODE, so an
		// offered version 2 counts as newer.
		StubServer.Request update = server.await("/update/info", 1, WAIT);
		assertEquals("1", update.param("versioncode"));
		drain();
		// Any update screen is started through the main looper, so the looper is idled before the
		// test checks that none was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, server.received("/analysis/_TB_register").size());
	}

	@Test
	public void initOpensUpdateScreenWhenNewer() throws Exception {
		// This offers version 2 without forcing it.
		server.offerUpdate("app1", 2, false);
		logger.init();
		server.await("/update/info", 1, WAIT);
		drain();
		shadowOf(Looper.getMainLooper()).idle();
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(TinybeeUpdateActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("Version 2", shown.getStringExtra("Title"));
		assertEquals(2, shown.getIntExtra("Version", 0));
		assertFalse(shown.getBooleanExtra("Force", true));
		assertEquals("ch1", shown.getStringExtra("ChannelId"));
		assertEquals("app1", shown.getStringExtra("AppId"));

		// The update screen's content box holds three children when the update is not forced.
		// Clicking the second child, a Button, opens the URL extra with ACTION_VIEW and finishes
		// the screen.
		TinybeeUpdateActivity screen = Robolectric.buildActivity(TinybeeUpdateActivity.class, shown).setup().get();
		LinearLayout box = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, box.getChildCount());
		((Button) box.getChildAt(1)).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(shown.getStringExtra("URL"), view.getDataString());
		assertTrue(screen.isFinishing());

		shown.putExtra("Force", true);
		screen = Robolectric.buildActivity(TinybeeUpdateActivity.class, shown).setup().get();
		box = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// A forced update shows one child fewer.
		assertEquals(2, box.getChildCount());
	}

	@Test
	public void sendPostsEventWithParams() throws Exception {
		// The event name becomes the path /analysis/buy. Its params go into the JSON body next to
		// APPID, and a UUID header is present even though init was never called.
		logger.send("buy", Collections.singletonMap("item", "sword"));
		StubServer.Request r = server.await("/analysis/buy", 1, WAIT);
		assertEquals("sword", r.json().getString("item"));
		assertEquals("app1", r.json().getString("APPID"));
		assertTrue(r.headers.getFirst("UUID").length() > 0);
	}

	@Test
	public void pauseSendsRuntimeSinceResume() throws Exception {
		logger.onPause(activity); // no start time yet: nothing sent
		logger.onResume(activity);
		logger.onPause(activity);
		StubServer.Request r = server.await("/analysis/_TB_runtime", 1, WAIT);
		assertTrue(Long.parseLong(r.json().getString("RUNTIME")) >= 0);
		// The drain before counting shows that the first onPause sent nothing: exactly one runtime
		// report arrives.
		drain();
		assertEquals(1, server.received("/analysis/_TB_runtime").size());
	}

	@Test
	public void onlineParamsFreshThenCachedOn304AndOffline() throws Exception {
		final BlockingQueue<Map<String, String>> got = new LinkedBlockingQueue<Map<String, String>>();
		OnlineParamCallback cb = new OnlineParamCallback() {
			public void requestComplete(Map<String, String> params) {
				got.add(params);
			}
		};
		server.setParams("app1", Collections.singletonMap("boss", "dragon"));
		logger.setOnlineParamCallback(cb);
		assertEquals("dragon", got.poll(WAIT, TimeUnit.MILLISECONDS).get("boss"));
		logger.setOnlineParamCallback(cb);
		assertEquals("dragon", got.poll(WAIT, TimeUnit.MILLISECONDS).get("boss"));
		// After the second params request, the request the stub returns must carry a TIMESTAMP
		// other than "0", while the callback's second answer still holds dragon.
		assertFalse("0".equals(server.await("/customparameters/app1", 2, WAIT).headers.getFirst("TIMESTAMP")));
		online(false);
		logger.setOnlineParamCallback(cb);
		assertEquals("dragon", got.poll(WAIT, TimeUnit.MILLISECONDS).get("boss"));
		// Offline, the callback gets the cached params and no third request is made. The count for
		// the prefix "/customparameters/" takes in the requests to "/customparameters/app1".
		assertEquals(2, server.received("/customparameters/").size());
	}

	@Test
	public void offlineSendIsSavedAndSentByNextInit() throws Exception {
		online(false);
		logger.send("buy", Collections.singletonMap("item", "sword"));
		drain();
		// Offline, the event is written to the store instead of being sent.
		assertEquals(1, queue().getInt("_TB_Length", 0));
		assertEquals(0, server.received("/analysis/buy").size());
		online(true);
		logger.init();
		StubServer.Request r = server.await("/analysis/buy", 1, WAIT);
		assertEquals("sword", r.json().getString("item"));
		// Once the logger is back online, init sends the saved event with a TIMESTAMP header and
		// empties the store.
		assertNotNull(r.headers.getFirst("TIMESTAMP"));
		assertEquals(0, queue().getInt("_TB_Length", 0));
	}

	@Test
	public void finishSavesWhatComesAfter() throws Exception {
		logger.finish();
		logger.send("late");
		// The count is read without a drain, so after finish the event is saved as soon as send is
		// called.
		assertEquals(1, queue().getInt("_TB_Length", 0));
		assertEquals("late", queue().getString("_TB_KEY_0event", null));
		// A new logger created with a null channel still sends the saved event on init.
		logger = TinybeeLogger.create(activity, "app1", null, null);
		logger.init();
		server.await("/analysis/late", 1, WAIT);
	}

	@Test
	public void sandboxModeUsesTestHost() throws Exception {
		logger.setSandboxMode(true);
		logger.send("buy");
		StubServer.Request r = server.await("/analytics/analysis/buy", 1, WAIT);
		assertEquals("test.vendor.example", r.host);
		assertEquals(0, server.received("/analysis/").size());
	}

	@Test
	public void channelIsKeptAcrossInitAndLoggers() throws Exception {
		logger.init();
		drain();
		TinybeeLogger.create(activity, "app1", null, null);
		// The new logger's null channel leaves the channel that init stored for app1 in place. An
		// app that has no stored channel gives "".
		assertEquals("ch1", TinybeeLogger.getChannelId(activity, "app1"));
		assertEquals("Channel One", TinybeeLogger.getChannelName(activity, "app1"));
		assertEquals("", TinybeeLogger.getChannelId(activity, "app2"));
	}

	@Test
	public void eachServerErrorIsRetriedAnew() throws Exception {
		// One failure, then the retry succeeds. The drain after the await shows that no third
		// request follows the two.
		server.fail("/analysis/buy", 1);
		logger.send("buy");
		server.await("/analysis/buy", 2, WAIT);
		drain();
		assertEquals(2, server.received("/analysis/buy").size());
		server.fail("/analysis/sell", 3); // a later error gets its own three retries
		logger.send("sell");
		drain();
		assertEquals(4, server.received("/analysis/sell").size());
		assertEquals(0, queue().getInt("_TB_Length", 0));
	}

	@Test
	public void lastingServerErrorSavesAndStopsSending() throws Exception {
		// Four failures use up the first request and three retries. The test expects buy to be
		// saved at index 0, then sell to be saved without being tried, which makes two saved
		// events.
		server.fail("/analysis/buy", 4);
		logger.send("buy");
		logger.send("sell");
		drain();
		assertEquals(4, server.received("/analysis/buy").size());
		assertEquals(0, server.received("/analysis/sell").size());
		assertEquals(2, queue().getInt("_TB_Length", 0));
		assertEquals("buy", queue().getString("_TB_KEY_0event", null));
	}

	@Test
	public void registerErrorIsRetriedAndEventSentOnce() throws Exception {
		server.fail("/analysis/_TB_register", 1);
		logger.send("buy");
		drain();
		// A send without init first registers. One failed register is retried, and buy then goes
		// out once, with a UUID.
		assertEquals(2, server.received("/analysis/_TB_register").size());
		assertEquals(1, server.received("/analysis/buy").size());
		assertTrue(server.received("/analysis/buy").get(0).headers.getFirst("UUID").length() > 0);
	}

	@Test
	public void paramsAndUpdateRequestsRetryThemselves() throws Exception {
		final BlockingQueue<Map<String, String>> got = new LinkedBlockingQueue<Map<String, String>>();
		// The params request and the update request each fail once. The callback still receives
		// dragon, and update/info is asked twice.
		server.fail("/customparameters/", 1);
		server.fail("/update/info", 1);
		server.setParams("app1", Collections.singletonMap("boss", "dragon"));
		server.offerUpdate("app1", 2, true);
		logger.setOnlineParamCallback(new OnlineParamCallback() {
			public void requestComplete(Map<String, String> params) {
				got.add(params);
			}
		});
		assertEquals("dragon", got.poll(WAIT, TimeUnit.MILLISECONDS).get("boss"));
		logger.init();
		drain();
		assertEquals(2, server.received("/update/info").size());
		// No request reaches /analysis/null.
		assertEquals(0, server.received("/analysis/null").size());
		shadowOf(Looper.getMainLooper()).idle();
		// The forced version 2 still opens the update screen after its request was retried.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("Version", 0));
	}
}
