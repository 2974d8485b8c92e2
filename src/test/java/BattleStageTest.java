import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/**
 * A stage's battle in the running game: after its script the party fights the stage's monsters, every round
 * replays, and the result tells the win; then a built-in battle replays and ends on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleStageTest {
	@Test
	public void aStageBattleReplaysAllItsRoundsAndEndsWon() throws Exception {
		StubServer server = new StubServer().start();
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		MIDletActivity activity = launcher.get();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		Engine.resultCode = -1;
		activity.tap(35, 90);	// events: the region map
		waitFor(() -> active() == 121);
		activity.tap(120, 100);
		waitFor(() -> active() == 122);
		activity.tap(160, 437);
		waitFor(() -> Game.loopRunning && Game.scene.rounds > 0);
		assertEquals(0, Engine.resultCode);
		assertEquals(1, GameData.dState);
		assertEquals(Game.scene.units[2][9], Game.scene.hp[2]);
		waitFor(() -> active() == 123);
		assertEquals(Game.scene.rounds, Game.scene.round);
		assertEquals(0, Game.scene.hp[2] + Game.scene.hp[3]);
		// A built-in battle replays on its own scene screen, then the result screen shows.
		GameData.prepareScene(1);
		GameData.setupBattle(0, 0, 1, 0);
		GameData.setState((byte) 9);
		waitFor(() -> active() == 100);
		assertEquals(15, Game.scene.round);
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	private static int active() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		return w.type;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("game did not get there in 15 s", condition.getAsBoolean());
	}
}
