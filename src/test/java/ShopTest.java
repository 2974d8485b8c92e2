import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * By taps from the HUD: the equipment (6) takes the sword off into the bag and its bag (17) puts it back on; the bag's
 * options (75) sell it; the shop (78) and its buy panel (67) buy with enough gold and refuse with too little; the bag
 * uses what was bought; a new character's class (37) starts a new party, and its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Test
	public void buySellEquipTakeOffAndUseByTaps() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Sprite leader = Engine.roles[0];
		game.takeOffSword();	// the sword in the bag, its stat (19: +3) gone
		assertEquals(1, Engine.bagItem(810001).count);
		assertEquals(-1, leader.rowValues[0]);
		assertEquals(0, leader.stats[19]);
		game.tap(40, 35);	// the empty point 0: the equipment's bag (17), whose sword goes back on
		game.tap(42, 131);
		game.tap(100, 135);
		assertEquals(17, UiTestGame.screen().type);
		game.tap(110, 139);
		assertEquals(3, leader.stats[19]);
		assertNull(Engine.bagItem(810001));
		game.tap(40, 320);
		game.takeOffSword();

		game.tap(100, 454);	// the bag: the sword's options (75), sell: its price, 20 gold
		game.tap(60, 175);
		game.tap(90, 354);
		UiTestGame.waitFor(() -> "20".equals(leader.counters[0]) && Engine.bagItem(810001) == null);
		game.tap(300, 140);	// closed: the world menu, then the HUD
		game.tap(160, 450);

		game.tap(302, 54);	// the shop: the first offer (a book, 8 gold) bought
		assertEquals(78, UiTestGame.screen().type);
		game.tap(80, 190);
		game.tap(120, 392);
		assertEquals("12", leader.counters[0]);
		assertEquals(1, Engine.bagItem(830070).count);
		game.tap(160, 240);
		game.tap(240, 300);	// the fourth (50 gold): too little gold, nothing bought
		game.tap(120, 392);
		assertEquals("金币不足", Engine.messageText);
		assertEquals("12", leader.counters[0]);
		assertNull(Engine.bagItem(830090));
		game.tap(160, 240);
		game.tap(300, 120);

		game.tap(100, 454);	// the bag's consumables: the book used, the leader's level goes up
		game.tap(230, 117);
		game.tap(60, 175);
		game.tap(234, 354);
		UiTestGame.waitFor(() -> leader.stats[64] == 2 && Engine.bagItem(830070) == null);
		game.tap(300, 140);
		game.tap(160, 450);

		game.tap(287, 454);	// settings, the system menu, a new character: the second class leads a new party
		game.tap(120, 145);
		game.tap(120, 145);
		game.tap(90, 155);
		game.tap(100, 180);
		game.tap(100, 180);
		assertEquals(2, Engine.roles[0].stats[71]);
		assertEquals(1, Engine.roles[0].stats[64]);
		game.tap(160, 240);
		game.tap(40, 322);	// the class list's back button closes the screen
		assertEquals(47, UiTestGame.screen().type);
		assertTrue(GameData.engineStarted);
		game.stop();
	}
}
