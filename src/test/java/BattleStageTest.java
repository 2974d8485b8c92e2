import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stages by taps from the region map (120/121): the first stage's battle replays all its rounds and is won, which reaches
 * the next region; its result (123) plays it again, with its buttons each time it shows; the region's next stage and
 * the next region's first stage are won; the last region's monsters beat the new party; the regions' board then takes
 * the region reached as the HUD's.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleStageTest {
	@Test
	public void stagesPlayAsOftenAsChosenAndAWinReachesTheNextRegion() throws Exception {
		UiTestGame game = new UiTestGame().start();
		GameData.rng = new java.util.Random(0);	// the battles' rolls, the same each run
		game.tap(35, 90);	// events: the region map, the first region's box, go
		game.tap(120, 105);
		game.tap(160, 438);
		UiTestGame.waitFor(() -> Game.loopRunning && Game.scene.rounds > 0);
		assertEquals(Game.scene.units[2][9], Game.scene.hp[2]);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		assertEquals(Game.scene.rounds, Game.scene.round);
		assertEquals(0, Game.scene.hp[2] + Game.scene.hp[3]);
		assertEquals(0, Engine.resultCode);
		assertEquals(1, GameData.dState);
		assertEquals(1, Engine.reached);
		BufferedImage won = game.frame("won");
		game.tap(85, 420);	// again
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		assertEquals(2, UiTestGame.screen().childCount);
		game.tap(230, 420);

		play(game, 120, 105, true);	// the region's next stage
		assertEquals(1, Engine.stageLevel);
		assertEquals(0, Engine.resultCode);
		play(game, 48, 230, false);	// the next region's first
		assertEquals(4, Engine.stageLevel);
		assertEquals(0, Engine.resultCode);
		assertEquals(2, Engine.reached);
		BufferedImage lost = play(game, 269, 65, false);	// the last region's first: lost, which its result tells
		assertNotEquals(result(won), result(lost));
		assertEquals(24, Engine.stageLevel);
		assertEquals(1, Engine.resultCode);
		assertEquals(2, Engine.reached);

		game.tap(60, 457);	// the regions' board: the second region, reached, becomes the HUD's
		game.tap(60, 160);
		game.tap(60, 160);
		UiTestGame.waitFor(() -> Engine.region == 1);
		game.stop();
	}

	/** On the region map: the region's box, its next stage or the first, go; waits for its result, keeps its frame and closes it. */
	private static BufferedImage play(UiTestGame game, int x, int y, boolean next) throws Exception {
		game.tap(x, y);
		if (next) game.tap(245, 398);
		game.tap(160, 438);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		BufferedImage result = game.frame("result");
		game.tap(230, 420);
		return result;
	}

	/** The result's line of a stage's result frame, as pixels. */
	private static String result(BufferedImage frame) {
		return java.util.Arrays.toString(frame.getRGB(0, 196, 320, 24, null, 0, 320));
	}
}
