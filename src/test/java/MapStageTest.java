import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The region map from the HUD's events button: a region and its first stage opens stage map 7 on the
 * scene screen, whose script walks the leader up against the walls and the other actor to it, then ends
 * and shows the result; closing the result and the map goes back to the HUD. Frames go to target/frames/mapN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class MapStageTest {
	@Test
	public void choosingARegionAndAStageOpensItAndItsSequenceRuns() throws Exception {
		UiTestGame game = new UiTestGame().start();
		game.tap(35, 90);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 121);
		assertEquals(0xC2B280, game.frame("map").getRGB(40, 200) & 0xFFFFFF);	// region 1's box
		game.tap(120, 100);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 122);
		game.frame("map");
		game.tap(160, 437);
		UiTestGame.waitFor(() -> Game.loopRunning && Game.scene.actors.length == 2);
		BufferedImage stage = game.frame("map");
		assertEquals(0x5A5A5A, stage.getRGB(8, 8) & 0xFFFFFF);		// the map's border wall
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		assertEquals("slid past the wall's end, stopped at the next", 80, Game.scene.actors[0].posX);
		assertEquals(272, Game.scene.actors[0].posY);
		assertEquals("walked to the leader and stopped beside it", 96, Game.scene.actors[1].posX);
		assertEquals(280, Game.scene.actors[1].posY);
		assertSame(IMARPGAndroid.engine, com.a.a.e.e.a(IMARPGAndroid.instance).current());
		game.frame("map");
		game.tap(230, 420);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 121);
		game.tap(290, 455);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72 && !Engine.rootWidget.subs[0].visible);
		game.stop();
	}
}
