import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings (8): its first tab opens the config screen (109), its second the system menu (47), which opens the
 * battle rule (34), the choices (48: yes opens help 124 or the title 126 -> 128 -> 132), the bag's items (38), the
 * notice (49) and the quit question (27).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {
	@Test
	public void systemMenuScreensActAndClose() throws Exception {
		UiTestGame game = new UiTestGame().start();
		game.takeOffSword();	// the bag holds the sword
		game.tap(287, 454);	// the HUD's settings (8): its first tab opens the config screen (109)
		game.tap(50, 145);
		assertEquals(109, UiTestGame.screen().type);
		game.tap(60, 102);	// its third row takes the cursor; its config button closes it
		assertEquals(2, UiTestGame.screen().values[1]);
		game.tap(160, 400);
		game.tap(120, 145);	// 8's second tab, tapped twice, opens the system menu in its place
		game.tap(120, 145);
		assertEquals(47, UiTestGame.screen().type);
		assertFalse("HUD hidden", Engine.rootWidget.visible);
		game.tap(90, 195);	// battle rule: the third
		assertEquals(34, UiTestGame.screen().type);
		game.tap(50, 200);
		assertEquals(2, Engine.battleRule);
		assertEquals(47, UiTestGame.screen().type);

		game.tap(90, 275);	// seven choices: the first is asked again in 63
		game.tap(90, 170);
		assertEquals(63, UiTestGame.screen().type);
		assertEquals(0, UiTestGame.screen().index);
		game.tap(87, 383);	// yes: help (124), closed back to 48
		assertEquals(124, UiTestGame.screen().type);
		game.tap(275, 140);
		game.tap(220, 235);	// the fourth choice, yes: the title (126), its start the menu of four (128), its second item 132
		game.tap(87, 383);
		game.tap(160, 375);
		assertEquals(128, UiTestGame.screen().type);
		game.tap(160, 208);
		assertEquals(132, UiTestGame.screen().type);
		game.tap(290, 160);
		game.tap(290, 80);
		game.tap(280, 130);
		assertEquals(48, UiTestGame.screen().type);
		game.tap(155, 366);	// the seventh choice, yes: its confirm (163), then the quit question (27), no
		game.tap(87, 383);
		assertEquals(163, UiTestGame.screen().type);
		game.tap(160, 311);
		assertEquals(27, UiTestGame.screen().type);
		game.tap(220, 420);
		assertEquals(48, UiTestGame.screen().type);
		game.tap(275, 130);

		game.tap(90, 235);	// the bag's items: the sword's cell (selected first, so one tap confirms it) is named in the popup
		game.tap(56, 155);
		assertEquals(57, UiTestGame.screen().type);
		assertEquals("铁剑", Engine.popupText);
		game.tap(160, 240);
		game.tap(40, 320);	// the grid's back button closes 38
		assertEquals(47, UiTestGame.screen().type);

		game.tap(90, 315);	// the notice
		assertEquals("敬请期待", Engine.getText(UiTestGame.screen().index));
		game.tap(275, 130);
		game.tap(90, 360);	// quit? no
		assertEquals(27, UiTestGame.screen().type);
		game.tap(220, 420);
		game.tap(160, 360);	// panel animations on
		assertEquals(1, Engine.options[6]);
		game.tap(160, 360);	// and off
		game.tap(280, 140);	// the corner close: the HUD shows again
		UiTestGame.waitFor(() -> Engine.rootWidget.visible);
		assertEquals(72, UiTestGame.screen().type);

		game.tap(287, 454);	// again the system menu; quit? yes: the game ends
		game.tap(120, 145);
		game.tap(120, 145);
		game.tap(90, 360);
		game.tap(90, 420);
		assertFalse(GameData.engineStarted);
		game.stop();
	}
}
