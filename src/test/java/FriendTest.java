import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/**
 * The friend jobs through the friends menu (screen 4, opened as the HUD's button does) against the server
 * stand-in, where three other players (p1-p3) are: the ranking, applying, accepting an invite, sync, search,
 * the gift box, a friend PK and removing a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	private StubServer server;
	private MIDletActivity activity;

	@Test
	public void theFriendJobsReachTheServerAndChangeTheList() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());	// no saved game from other runs
		server = new StubServer().start();
		post("p1", "101", null);
		post("p2", "101", null);
		post("p3", "101", null);
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		activity = launcher.get();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible && !GameData.requestSlots[1].busy);
		Game.roles[0].curDigit = "P0";

		menu(4, 144);	// the ranking: the other players by level
		waitFor(() -> Engine.rankEntries.length == 3);
		assertArrayEquals(new String[] { "F2", "F1", "F3" }, names(Engine.rankEntries));
		tap(160, 135);
		tap(160, 191);
		tap(87, 80);	// apply to F2 and F1
		waitFor(() -> active() == 118 && GameData.requestSlots[15].succeeded);
		assertEquals("F1,F2", request("121").param("cid"));
		tap(267, 315);
		tap(292, 42);
		post("p1", "122", "P0");	// F1 accepts, F3 invites
		post("p3", "121", "P0");

		menu(2, 143);	// the invites: sync gets F3's invite and F1 as a friend
		tap(232, 80);
		waitFor(() -> GameData.invites != null && FriendEntry.friends.size() == 1);
		assertEquals("F1", GameData.applications[0].name);
		tap(160, 135);
		tap(87, 80);	// accept F3
		waitFor(() -> FriendEntry.friends.size() == 2);
		assertEquals("F3", request("122").param("cid"));
		tap(292, 42);
		post("p2", "122", "P0");

		menu(0, 141);	// sync: the server's friends by level
		tap(87, 80);
		waitFor(() -> FriendEntry.friends.size() == 3);
		assertArrayEquals(new String[] { "F2", "F1", "F3" }, names((FriendEntry[]) FriendEntry.friends.toArray(new FriendEntry[0])));
		tap(292, 42);

		menu(1, 140);	// search by note (nothing found: 142), then the friend found: gift box (opened: 138) and PK
		tap(160, 112);
		waitFor(() -> active() == 142);
		tap(292, 42);
		menu(1, 140);
		Engine.searchQuery = new StringBuffer("arch");
		tap(160, 112);
		waitFor(() -> active() == 134);
		assertEquals("F1", Game.selectedEntry.name);
		GameData.rng = new Random(0);	// a roll of 60: the bonus
		tap(73, 292);
		waitFor(() -> active() == 118);
		assertTrue("the bonus", GameData.parseNumber(Game.roles[0].nextDigit[3]) > 0);
		server.await("/analysis/Open_FriednBox", 1, 10000);
		tap(267, 315);
		tap(73, 292);
		waitFor(() -> active() == 138);
		tap(212, 455);
		waitFor(() -> active() == 134);
		tap(159, 295);
		assertEquals("F1", request("104").param("cid"));
		server.await("/analysis/Battle_FriendPK", 1, 10000);
		assertEquals(4, GameData.battleMode);
		waitFor(() -> active() == 100);	// the PK replays, then its result shows in the friends menu's place
		tap(160, 100);
		tap(257, 320);

		menu(0, 141);	// mark F1 in its popup, then remove the marked friends
		tap(160, 191);
		tap(159, 245);
		tap(250, 295);
		tap(232, 80);
		tap(57, 315);	// its confirm (152)
		waitFor(() -> FriendEntry.friends.size() == 2);
		assertEquals("F1", request("123").param("cid"));
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	/** Opens the friends menu as the HUD's button does, and there line (tapped twice) to the screen of type. */
	private void menu(int line, int type) throws Exception {
		waitFor(() -> active() == 72);
		Widget screen = Engine.rootWidget.subs[0];
		screen.init(4, -1);
		screen.show(-1, null, null);
		tap(175, 39 + 28 * line);
		tap(175, 39 + 28 * line);
		waitFor(() -> active() == type);
	}

	/** Another player's request: its party (F1-F3, notes archer, mage, knight, levels 30, 50, 20), cid. */
	private static void post(String pd, String id, String cid) throws Exception {
		int n = pd.charAt(1) - '0';
		String party = "{id:'F" + n + "',na:'" + new String[] { "archer", "mage", "knight" }[n - 1] + "',yp:1,cl:1,lv:" + new int[] { 30, 50, 20 }[n - 1] + ",vp:0}";
		HttpURLConnection c = (HttpURLConnection) new URL("http://game.server.example/rpg1.shtml").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("id=" + id + "&pd=" + pd + "&obj=" + party + (cid == null ? "" : "&cid=" + cid)).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().readAllBytes();
	}

	private static String[] names(FriendEntry[] list) {
		String[] n = new String[list.length];
		for (int i = 0; i < n.length; i++) n[i] = list[i].name;
		return n;
	}

	private static int active() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		return w.type;
	}

	/** Taps once the game shows its screens (no request waiting) and lets it tick thrice. */
	private void tap(int x, int y) throws Exception {
		waitFor(() -> com.a.a.e.e.a(IMARPGAndroid.instance).current() == IMARPGAndroid.engine);
		activity.tap(x, y);
		long tick = Game.tickCount + 3;
		waitFor(() -> Game.tickCount > tick);
	}

	/** The last game server request with this id. */
	private StubServer.Request request(String id) throws Exception {
		StubServer.Request[] found = new StubServer.Request[1];
		waitFor(() -> {
			for (StubServer.Request r : server.received("/rpg1.shtml")) {
				if (id.equals(r.param("id"))) found[0] = r;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("not there in 10 s", condition.getAsBoolean());
	}
}
