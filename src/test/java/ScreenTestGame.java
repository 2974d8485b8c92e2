import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/** The running game for the tests of screens 27-57 (as GameStartTest starts it), with a bag of two items. */
class ScreenTestGame {
	private final StubServer server = start();
	private final ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
	final LinkedNode bag;

	ScreenTestGame() throws Exception {
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		LinkedNode.initPool();
		bag = LinkedNode.obtain();
		for (int type = 8; type >= 7; type--) {
			LinkedNode n = LinkedNode.obtain();
			n.type = type;
			n.text = "item" + type;
			bag.insertNext(n);
		}
		Engine.menuItems[0] = bag;
	}

	/** The stub server, with a store of its own for the game (none saved by another test). */
	private static StubServer start() throws Exception {
		System.setProperty("rms.dir", java.nio.file.Files.createTempDirectory("rms").toString());
		return new StubServer().start();
	}

	/** Opens a screen in the HUD's layer, as a HUD button opens one. */
	void open(int type, int x, int y, int w, int h) throws Exception {
		Engine.openScreen(Engine.rootWidget.subs[0], type, x, y, w, h);
		ticks();
	}

	/** Taps (x, y) and waits until the game has ticked on it. */
	void tap(int x, int y) throws Exception {
		launcher.get().tap(x, y);
		ticks();
	}

	/** The widget that takes the input. */
	static Widget screen() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		return w;
	}

	void stop() throws Exception {
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	/** Waits three ticks of the game loop, or its end. */
	private static void ticks() throws Exception {
		long tick = Game.tickCount + 3;
		waitFor(() -> Game.tickCount > tick || !GameData.engineStarted);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
