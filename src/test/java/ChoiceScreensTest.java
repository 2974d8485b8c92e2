import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens of options opened in the HUD's layer as their openers do: the adjuster's + and - step the
 * amount and confirm closes with it; the six-option screen keeps the option picked when confirmed; the
 * world menu's popup 117 opens its grid screen 71 in its layer, and closing both goes back to the HUD; 68's
 * half opens 102 in its place, whose second button opens the ring (105).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {
	@Test
	public void optionsStepPickAndOpenTheirScreens() throws Exception {
		UiTestGame game = new UiTestGame().start();
		UiTestGame.open(101);
		game.tap(225, 285);
		UiTestGame.waitFor(() -> Engine.amount == 2);
		game.tap(225, 285);
		UiTestGame.waitFor(() -> Engine.amount == 3);
		game.tap(110, 285);
		UiTestGame.waitFor(() -> Engine.amount == 2);
		game.tap(165, 332);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);
		assertEquals(2, Engine.amount);

		UiTestGame.open(110);
		game.tap(257, 252);
		UiTestGame.waitFor(() -> Engine.choice == 4);
		game.tap(90, 412);	// its confirm: the two options (111), whose second asks 108, whose yes tells 93
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 111);
		game.tap(225, 370);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 108);
		game.tap(239, 277);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 93);
		game.tap(160, 240);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 111);
		game.tap(252, 112);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);

		UiTestGame.open(117);
		game.tap(147, 224);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 71);
		game.tap(277, 396);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 117);
		game.tap(147, 298);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);

		UiTestGame.open(68);	// the two-sided choice: a half opens 102 in its place, whose second button opens the ring
		game.tap(80, 300);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 102);
		game.tap(160, 435);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 105);
		game.tap(260, 368);	// the ring's confirm asks 106, whose second button opens 155
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 106);
		game.tap(215, 360);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 155);
		game.tap(257, 320);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 106);
		game.tap(260, 152);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 102);
		game.tap(160, 395);	// the board (88), its button below the amount (99), its confirm the OK (103)
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 88);
		game.tap(157, 171);	// a place: the party list (92)
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 92);
		game.tap(305, 123);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 88);
		game.tap(164, 375);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 99);
		game.tap(100, 455);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 103);
		game.tap(92, 255);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 102);
		game.tap(295, 25);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);

		UiTestGame.open(1);	// the board's region not reached yet (tapped twice) tells so (135), whose button opens the banner (200)
		game.tap(280, 20);
		Thread.sleep(300);
		game.tap(280, 20);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 135);
		game.tap(160, 282);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 200);
		game.tap(160, 240);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 135);
		game.tap(286, 137);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 1);
		game.tap(30, 20);
		Thread.sleep(300);
		game.tap(30, 20);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);
		UiTestGame.open(68);	// 68's bottom button: the frame (42), closed by a tap
		game.tap(130, 405);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 42);
		game.tap(160, 240);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);
		game.stop();
	}
}
