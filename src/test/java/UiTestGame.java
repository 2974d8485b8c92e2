import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/** The running game for the tests (as the launcher starts it), with a record store of its own and the server stand-in. */
class UiTestGame {
	final StubServer server;
	ActivityController<MIDletActivity> launcher;
	private int saved;

	/** A store of its own (no game saved by another test) and the server; start() starts the game. */
	UiTestGame() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());
		server = new StubServer().start();
	}

	/** Starts the game (again, in the same store) and waits for the HUD. */
	UiTestGame start() throws Exception {
		launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		return this;
	}

	/**
	 * Taps (x, y) once the game shows its screens (no request waiting) and the screen taking the input takes taps (states
	 * -1, 8 and 9 close it or play its animation, and drop a tap), and waits until the game has ticked on it.
	 */
	void tap(int x, int y) throws Exception {
		waitFor(() -> com.a.a.e.e.a(IMARPGAndroid.instance).current() == IMARPGAndroid.engine && screen().state >= 0 && screen().state < 8);
		launcher.get().tap(x, y);
		ticks(3);
	}

	/** A tap, then the screen of type takes the input. */
	void tap(int x, int y, int type) throws Exception {
		tap(x, y);
		waitFor(() -> screen().type == type);
	}

	/** Opens the friends menu by the HUD's button, and there line (tapped twice) to the screen of type. */
	void friends(int line, int type) throws Exception {
		waitFor(() -> screen().type == 72);
		tap(261, 56);
		tap(175, 39 + 28 * line);
		tap(175, 39 + 28 * line, type);
	}

	/** By taps from the HUD: the leader's panel, its equipment, point 0's menu takes the starting sword off into the bag; back to the HUD. */
	void takeOffSword() throws Exception {
		tap(40, 35);
		tap(42, 131);
		tap(100, 135);
		tap(160, 172);
		tap(160, 172);
		tap(40, 320);
		waitFor(() -> Engine.rootWidget.activeSubIndex < 0);
	}

	/** Waits n ticks of the game loop, or its end. */
	static void ticks(int n) throws Exception {
		long tick = Game.tickCount + n;
		waitFor(() -> Game.tickCount > tick || !GameData.engineStarted);
	}

	/** Waits two ticks, then saves the frame as target/frames/nameN.png and returns it. */
	BufferedImage frame(String name) throws Exception {
		ticks(2);
		BufferedImage image = launcher.get().frame();
		new File("target/frames").mkdirs();
		ImageIO.write(image, "png", new File("target/frames/" + name + saved++ + ".png"));
		return image;
	}

	/** The widget that takes the input. */
	static Widget screen() {
		Widget w = Engine.rootWidget;
		while (w.activeSubIndex >= 0) w = w.subs[w.activeSubIndex];
		return w;
	}

	/** Ends the game, if started; it may start again. */
	void end() throws Exception {
		if (launcher != null) {
			launcher.pause().stop().destroy();
			waitFor(() -> !GameData.engineStarted);
			IMARPGAndroid.engine = null;
			IMARPGAndroid.display = null;
		}
	}

	/** Ends the game and stops the server. */
	void stop() throws Exception {
		end();
		server.stop();
	}

	/** Another player's request: its party (F1-F3, notes archer, mage, knight, levels 30, 50, 20), cid. */
	static void post(String pd, String id, String cid) throws Exception {
		int n = pd.charAt(1) - '0', cl = n % 2 + 1;	// a party as a client uploads it: F1 and F3 lead 枪兵 (class 2) with its spear, F2 剑士
		String party = "{id:'F" + n + "',na:'" + new String[] { "archer", "mage", "knight" }[n - 1] + "',yp:1,cl:" + cl + ",lv:" + new int[] { 30, 50, 20 }[n - 1]
				+ ",pw:12,dx:6,sp:5,hp:0,hc:0,wx:1,td:0,vp:0,ce:0,as:[" + (1000 + cl) + "],ps:[],eq:[" + (809901 + 100 * cl) + "],pt:[[],[],[]],mc:[]}";
		HttpURLConnection c = (HttpURLConnection) new URL("http://game.game.server.example/rpg1.shtml").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("id=" + id + "&pd=" + pd + "&obj=" + party + (cid == null ? "" : "&cid=" + cid)).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().readAllBytes();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue("game did not get there in 15 s", condition.getAsBoolean());
	}
}
