import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/** The running game for the screen tests (as GameStartTest starts it), with the new game's party of two (the leader and its companion). */
class UiTestGame {
	private final String store = System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());	// a new game, no saved one
	private final StubServer server = new StubServer().start();
	private final ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();

	UiTestGame() throws Exception {
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		Engine.menuItems[0] = list(7, 8);
	}

	/** Taps (x, y) and waits until the game has ticked on it. */
	void tap(int x, int y) throws Exception {
		launcher.get().tap(x, y);
		long tick = Game.tickCount + 3;
		waitFor(() -> Game.tickCount > tick);
	}

	/** The screen open in the HUD's layer (a panel of it when one is open). */
	static Widget screen() {
		Widget w = Engine.rootWidget.subs[0];
		return w.parentIndex >= 0 ? w.subs[w.parentIndex] : w;
	}

	void stop() throws Exception {
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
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
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
