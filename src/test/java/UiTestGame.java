import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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

	/** By taps from the HUD: the leader's panel, its equipment, point 0's menu takes the starting sword off into the bag; back to the HUD. */
	void takeOffSword() throws Exception {
		tap(40, 35);
		tap(42, 131);
		tap(100, 135);
		tap(160, 172);
		tap(160, 172);
		tap(40, 320);
		waitFor(() -> Engine.rootWidget.parentIndex < 0);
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

	/**
	 * Opens screen type in the HUD's layer as its opener does: at bounds x, y, w, h, else where the screen places itself (then
	 * it takes the input); then lets the game tick on it.
	 */
	static void open(int type, int... b) throws Exception {
		Widget layer = Engine.rootWidget.subs[0];
		open(() -> {
			if (b.length > 0) Engine.openScreen(layer, type, b[0], b[1], b[2], b[3]);
			else {
				layer.init(type, -1);
				layer.show(-1, null, null);
			}
		});
		waitFor(() -> b.length > 0 || screen().type == type);
		ticks(3);
	}

	/**
	 * Runs opening (it changes the widgets) on the test thread. The game thread reads and changes the widgets unlocked in its
	 * tick, then sleeps 50 ms: opening waits for a new tick and runs once that thread sleeps (just below Thread's frames is GameData.run).
	 */
	static void open(Runnable opening) throws Exception {
		Thread game = Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(UiTestGame::run)).findFirst().get();
		long tick = Game.tickCount;
		for (int i = 0; i < 10000 && (Game.tickCount == tick || !Arrays.stream(game.getStackTrace()).filter(e -> !e.getClassName().equals("java.lang.Thread")).findFirst().filter(UiTestGame::run).isPresent()); i++) Thread.sleep(1);
		opening.run();
	}

	private static boolean run(StackTraceElement e) {
		return e.getClassName().equals("GameData") && e.getMethodName().equals("run");
	}

	/** The widget that takes the input. */
	static Widget screen() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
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

	/** A list head and a node of each type (its text "item<type>"). */
	static LinkedNode list(int... types) {
		LinkedNode.initPool();
		LinkedNode head = LinkedNode.obtain();
		for (int i = types.length - 1; i >= 0; i--) {
			LinkedNode n = LinkedNode.obtain();
			n.type = types[i];
			n.text = "item" + types[i];
			head.insertNext(n);
		}
		return head;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue("game did not get there in 15 s", condition.getAsBoolean());
	}
}
