import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD's buttons open their screens: mail (the roster), tasks, friends, settings; each acts on taps and closes back to the HUD. */
@RunWith(RobolectricTestRunner.class)
public class HudScreensTest {
	@Test
	public void hudButtonsOpenScreensThatActAndClose() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.menuItems[0] = UiTestGame.list(7, 8);
		game.tap(211, 56);	// mail: the roster, the companion (row 1) leads
		assertEquals(2, UiTestGame.screen().type);
		game.tap(160, 165);
		game.tap(160, 165);
		game.tap(100, 240);	// its yes/no pair: yes
		assertEquals(1, Engine.slotLevels[0]);
		assertEquals(0, Engine.slotLevels[1]);
		game.tap(40, 320);	// back
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);

		game.tap(162, 454);	// tasks: task 1 starts its tutorial
		assertEquals(12, UiTestGame.screen().type);
		game.tap(160, 250);
		game.tap(100, 240);	// its yes/no pair: yes
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);
		assertEquals(1, Engine.tutorialGroup);
		assertEquals(1, Engine.options[5]);

		game.tap(261, 56);	// friends: its first line (select, confirm) turns it into the friend list
		assertEquals(4, UiTestGame.screen().type);
		game.tap(175, 39);
		game.tap(175, 39);
		assertEquals(141, UiTestGame.screen().type);
		game.tap(292, 42);
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);

		game.tap(287, 454);	// settings: its list's row opens the hint screen
		assertEquals(8, UiTestGame.screen().type);
		game.tap(150, 180);
		assertEquals(22, UiTestGame.screen().type);
		game.stop();
	}
}
