import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HUD's buttons open their screens: mail (the roster, whose leader the character screen shows), tasks, friends, settings (the help topics), events (the
 * regions' board and its notice); each acts on taps and closes back to the HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class HudScreensTest {
	@Test
	public void hudButtonsOpenScreensThatActAndClose() throws Exception {
		UiTestGame game = new UiTestGame().start();
		game.tap(34, 454, 73);	// the character screen's figures, before and after the companion leads
		String figures = figures(game);
		game.tap(211, 56);	// mail: the roster, the companion (row 1) leads
		assertEquals(2, UiTestGame.screen().type);
		game.tap(160, 165);
		game.tap(160, 165);
		game.tap(100, 240);	// its yes/no pair: yes
		assertEquals(1, Engine.partyOrder[0]);
		assertEquals(0, Engine.partyOrder[1]);
		game.tap(40, 320);	// back
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex < 0);
		game.tap(34, 454, 73);
		assertNotEquals(figures, figures(game));

		game.tap(162, 454);	// tasks, by their titles: the back button over the third row closes; task 1 starts its tutorial
		assertEquals(12, UiTestGame.screen().type);
		assertEquals("任务二：锻造武器", Engine.taskText(1));
		game.tap(40, 320);
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex < 0);
		assertEquals(-1, Engine.selection[15]);
		game.tap(162, 454);
		game.tap(160, 250);
		game.tap(100, 240);	// its yes/no pair: yes
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex < 0);
		assertEquals(1, Engine.tutorialGroup);
		assertEquals(1, Engine.options[5]);

		game.tap(261, 56);	// friends: its first line (select, confirm) turns it into the friend list
		assertEquals(4, UiTestGame.screen().type);
		game.tap(175, 39);
		game.tap(175, 39);
		assertEquals(141, UiTestGame.screen().type);
		game.tap(292, 42);
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex < 0);

		game.tap(287, 454);	// settings: its list of help topics, the first opens its page (22), whose hint tells the task's end
		assertEquals(8, UiTestGame.screen().type);
		game.tap(150, 180);
		assertEquals(22, UiTestGame.screen().type);
		assertEquals(Engine.getText(5192), Engine.popupText);
		game.tap(40, 320);
		game.tap(40, 320);
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex < 0);

		game.tap(35, 90);	// events: the region map, whose extra button opens the regions' board: a region not reached
		game.tap(60, 457);	// (tapped twice) tells so (135), whose button opens the banner (200)
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 1);
		game.tap(300, 160);
		game.tap(300, 160);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 135);
		game.tap(160, 282);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 200);
		game.tap(160, 240);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 135);
		game.stop();
	}

	/** The character screen's rows of figures (pw/dx/sp), as pixels; then it closes. */
	private static String figures(UiTestGame game) throws Exception {
		String rows = java.util.Arrays.toString(game.frame("character").getRGB(20, 150, 200, 90, null, 0, 200));
		game.tap(300, 95, 72);
		return rows;
	}
}
