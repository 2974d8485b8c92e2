import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system menu (47) opens the battle rule (34), the choices (48), the bag's items (38), the notice (49) and the quit question (27). */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {
	@Test
	public void systemMenuScreensActAndClose() throws Exception {
		ScreenTestGame game = new ScreenTestGame();
		game.open(47, 0, 0, 320, 480);
		assertFalse("HUD hidden", Engine.rootWidget.visible);
		game.tap(90, 195);	// battle rule: the third
		assertEquals(34, ScreenTestGame.screen().type);
		game.tap(50, 200);
		assertEquals(2, Engine.battleRule);
		assertEquals(47, ScreenTestGame.screen().type);

		game.tap(90, 275);	// seven choices: the first is asked again in 63
		game.tap(90, 170);
		assertEquals(63, ScreenTestGame.screen().type);
		assertEquals(0, ScreenTestGame.screen().index);
		game.tap(275, 130);
		game.tap(275, 130);

		game.tap(90, 235);	// the bag's items: the second cell, tapped twice, is named in the popup
		game.tap(96, 155);
		assertEquals("item8", ScreenTestGame.screen().subs[1].currentItem.text);
		game.tap(96, 155);
		assertEquals(57, ScreenTestGame.screen().type);
		assertEquals("item8", Engine.popupText);
		game.tap(160, 240);
		game.tap(40, 320);	// the grid's back button closes 38
		assertEquals(47, ScreenTestGame.screen().type);

		game.tap(90, 315);	// the notice
		assertEquals("敬请期待", Engine.getText(ScreenTestGame.screen().index));
		game.tap(275, 130);
		game.tap(90, 360);	// quit? no
		assertEquals(27, ScreenTestGame.screen().type);
		game.tap(220, 420);
		game.tap(160, 360);	// panel animations on
		assertEquals(1, Engine.options[6]);
		game.tap(160, 360);	// and off
		game.tap(280, 140);	// the corner close: the HUD shows again
		ScreenTestGame.waitFor(() -> Engine.rootWidget.visible);
		assertEquals(72, ScreenTestGame.screen().type);

		game.open(47, 0, 0, 320, 480);	// quit? yes: the game ends
		game.tap(90, 360);
		game.tap(90, 420);
		assertFalse(GameData.engineStarted);
		game.stop();
	}
}
