import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The world menu (46, opened as the bag closes) by taps: its buttons' words; forge (115 -> 65: the bag's weapons, a
 * cell's options 96); skills (117 -> 71: the party's skills, on the second tab its passives; a cell's detail 95);
 * items (116 -> 70: the party, a member's equipment points 98); the battlefield (68 -> 102 -> the ring 105, whose
 * arrows step its place, -> 106 -> 155; the board 88 -> 92, 99 -> 103; 68's report 42 and blank screen 35).
 */
@RunWith(RobolectricTestRunner.class)
public class WorldMenuTest {
	private UiTestGame game;

	@Test
	public void theWorldMenusScreensShowThePartysListsAndAct() throws Exception {
		game = new UiTestGame().start();
		game.takeOffSword();
		worldMenu();
		assertEquals("锻造", Engine.words(UiTestGame.screen())[0]);
		game.tap(67, 175, 115);	// forge, enter: the bag's weapons; the sword's options
		game.tap(147, 124, 65);
		game.tap(49, 170, 96);
		assertEquals("铁剑", Engine.pickedNode.text);
		game.tap(260, 113, 65);
		game.tap(276, 404, 115);
		game.tap(147, 198, 46);

		game.tap(67, 265, 117);	// skills, enter: the party's three skills; the second tab, the passive; its detail
		game.tap(147, 224, 71);
		assertEquals(3, UiTestGame.screen().subs[0].totalItems);
		game.tap(210, 105);
		game.tap(65, 178, 95);
		assertEquals("坚韧", Engine.pickedNode.text);
		game.tap(268, 136, 71);
		game.tap(277, 396, 117);
		game.tap(147, 298, 46);

		game.tap(67, 355, 116);	// items, enter: the party's members; the leader's equipment, its sword taken off
		game.tap(147, 333, 70);
		assertEquals("弓手", UiTestGame.screen().subs[1].focusItem.next.text);
		game.tap(54, 89, 98);
		assertEquals("空", UiTestGame.screen().subs[0].focusItem.text);
		game.tap(267, 132, 70);
		game.tap(276, 404, 116);
		game.tap(147, 408, 46);

		game.tap(240, 287, 68);	// the battlefield: a half, 102; its ring, whose arrows step the place picked
		game.tap(80, 300, 102);
		game.tap(160, 435, 105);
		game.tap(160, 270);
		assertEquals(0, Engine.choice);
		game.tap(190, 400);
		assertEquals(1, Engine.choice);
		game.tap(190, 360);
		game.tap(190, 360);
		assertEquals(6, Engine.choice);
		game.tap(260, 368, 106);	// its confirm asks 106, whose second button opens 155
		game.tap(215, 360, 155);
		game.tap(257, 320, 106);
		game.tap(260, 152, 102);
		game.tap(160, 395, 88);	// the board: a place lists the party (92); the amount (99) and its OK (103)
		game.tap(157, 171, 92);
		game.tap(305, 123, 88);
		game.tap(164, 375, 99);
		game.tap(100, 455, 103);
		game.tap(92, 255, 102);
		game.tap(295, 25, 46);
		game.tap(240, 287, 68);	// 68's bottom button: the report (42), closed by a tap
		game.tap(130, 405, 42);
		game.tap(160, 240, 46);
		game.tap(240, 287, 68);	// 68's small button: the blank screen (35), closed by a tap
		game.tap(212, 99, 35);
		game.tap(160, 240, 46);
		game.stop();
	}

	/** The world menu, as the bag opened from the HUD closes. */
	private void worldMenu() throws Exception {
		game.tap(100, 454, 74);
		game.tap(300, 140, 46);
	}
}
