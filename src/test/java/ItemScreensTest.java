import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Giving items (32, from the friends menu 4; its quantity panel 33 and popup 57), the yes/no pair (56), the list panel (41, 43), the blank screen (35), the world menu (46). */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
	@Test
	public void itemAndDialogScreensAct() throws Exception {
		UiTestGame game = new UiTestGame().start();
		game.takeOffSword();	// the bag holds the sword
		game.tap(261, 56);	// the friends menu's last line: giving items
		game.tap(175, 179);
		game.tap(175, 179);
		assertEquals(32, UiTestGame.screen().type);
		game.tap(40, 170);	// the sword: its quantity told, and the bag as it was (no request gives items)
		assertEquals(33, UiTestGame.screen().type);
		game.tap(100, 275);
		assertEquals("铁剑 x1", Engine.popupText);
		assertEquals(1, Engine.bagItem(810001).count);
		game.tap(160, 240);
		game.tap(40, 320);
		assertEquals(72, UiTestGame.screen().type);

		UiTestGame.open(56, 79, 210, 162, 60);	// as 2 and 12 open their pair
		game.tap(100, 240);
		assertEquals(0, Engine.rootWidget.subs[0].index);
		UiTestGame.open(41, 0, 0, 0, 0);	// a tap shows the details (43); a tap on those closes both
		game.tap(160, 200);
		assertEquals(43, UiTestGame.screen().type);
		game.tap(160, 200);
		assertEquals(72, UiTestGame.screen().type);
		UiTestGame.open(35, 0, 0, 320, 480);
		game.tap(160, 200);
		assertEquals(72, UiTestGame.screen().type);

		UiTestGame.open(46, 0, 0, 320, 480);	// the world menu's item 12 opens 115
		game.tap(60, 170);
		assertEquals(115, UiTestGame.screen().type);
		UiTestGame.open(46, 0, 0, 320, 480);	// its item 1 opens 139
		game.tap(240, 365);
		assertEquals(139, UiTestGame.screen().type);
		game.stop();
	}
}
