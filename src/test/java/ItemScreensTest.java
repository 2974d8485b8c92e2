import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Giving items (32, from the friends menu 4; its quantity panel 33 and popup 57). */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
	@Test
	public void givingAnItemTellsItAndLeavesTheBag() throws Exception {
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
		game.stop();
	}
}
