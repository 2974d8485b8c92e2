import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stage's battle in the running game: after its script the party fights the stage's monsters, every round
 * replays, and the result tells the win; then a built-in battle replays and ends on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleStageTest {
	@Test
	public void aStageBattleReplaysAllItsRoundsAndEndsWon() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.resultCode = -1;
		game.tap(35, 90);	// events: the region map
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 121);
		game.tap(120, 100);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 122);
		game.tap(160, 437);
		UiTestGame.waitFor(() -> Game.loopRunning && Game.scene.rounds > 0);
		assertEquals(0, Engine.resultCode);
		assertEquals(1, GameData.dState);
		assertEquals(Game.scene.units[2][9], Game.scene.hp[2]);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		assertEquals(Game.scene.rounds, Game.scene.round);
		assertEquals(0, Game.scene.hp[2] + Game.scene.hp[3]);
		// A built-in battle replays on its own scene screen, then the result screen shows.
		GameData.prepareScene(1);
		GameData.setupBattle(0, 0, 1, 0);
		GameData.setState((byte) 9);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 100);
		assertEquals(15, Game.scene.round);
		game.stop();
	}
}
