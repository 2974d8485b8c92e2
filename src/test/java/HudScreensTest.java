import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD's buttons open their screens: the regions' board, mail (the roster), tasks, friends, settings; each acts on taps and closes back to the HUD. */
@RunWith(RobolectricTestRunner.class)
public class HudScreensTest {
	@Test
	public void hudButtonsOpenScreensThatActAndClose() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.menuItems[0] = UiTestGame.list(7, 8);
		Engine.reached = 6;
		game.tap(35, 90);	// events: the region map, whose extra button opens the regions' board
		game.tap(60, 457);
		Widget layer = Engine.rootWidget.subs[0], board = layer.subs[layer.parentIndex].subs[2];
		assertEquals(1, board.type);
		game.tap(110, 160);	// region 2: the first tap selects it, the second confirms
		game.tap(110, 160);
		UiTestGame.waitFor(() -> !board.visible);
		game.tap(290, 455);	// the map's close
		UiTestGame.waitFor(() -> Engine.rootWidget.visible && Engine.rootWidget.parentIndex < 0);
		assertEquals(2, Engine.region);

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
