import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The party's screens from the HUD: the character screen's (73) buttons open the leader's panel (11, whose tabs are
 * the equipment 6 and the items 9, whose tabs fill its grid and whose cell the info names), the skills (10, a skill's panel 25), the points
 * (110 -> 111 -> the adjuster 101, and the yes/no 108 -> 93) and the equipment (6); upgrade (7) lets the team choose
 * the member whose lists its tabs show, a cell the member's figures now and at the next level (52).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyScreensTest {
	private UiTestGame game;

	@Test
	public void theCharacterScreenAndUpgradeOpenThePartysScreens() throws Exception {
		game = new UiTestGame().start();
		game.takeOffSword();	// the bag holds the sword
		game.tap(34, 454, 73);
		game.tap(269, 133, 11);	// 属性: the leader's panel; its second tab (select, confirm): the items, whose weapon tab puts
		assertEquals("物品", Engine.words(UiTestGame.screen())[1]);	// the weapons in the grid, a cell named in the info
		game.tap(112, 131);
		game.tap(112, 131, 9);
		Widget items = UiTestGame.screen();
		game.tap(40, 157);
		assertEquals(Engine.menuItems[4].next, items.subs[1].currentItem);
		assertEquals(1, items.subs[1].totalItems);
		game.tap(40, 157, 58);
		game.tap(110, 139);
		assertEquals("铁剑", items.subs[0].currentItem.text);
		game.tap(40, 320, 73);
		game.tap(274, 244, 10);	// 技能: the skills, whose first row opens its panel
		game.tap(148, 183, 25);
		assertEquals(Engine.roles[0].attackAnimNodes.next, UiTestGame.screen().currentItem);
		game.tap(40, 320, 10);
		game.tap(40, 320, 73);
		game.tap(224, 281, 6);	// 装备: the equipment
		game.tap(40, 320, 73);

		game.tap(273, 209, 110);	// 加点: the points; an option, confirmed: its two options (111)
		game.tap(257, 252);
		assertEquals(4, Engine.choice);
		game.tap(90, 412, 111);
		game.tap(95, 370, 101);	// the adjuster: + + -, confirmed with its amount
		game.tap(225, 285);
		game.tap(225, 285);
		game.tap(110, 285);
		assertEquals(2, Engine.amount);
		game.tap(165, 332, 111);
		game.tap(225, 370, 108);	// the yes/no question, yes: its notice (93), closed by a tap
		game.tap(239, 277, 93);
		game.tap(160, 240, 111);
		game.tap(252, 112, 73);
		game.tap(300, 95, 72);

		game.tap(133, 57, 5);	// level: upgrade, first the team: the leader
		game.tap(72, 200, 7);
		game.tap(56, 141);	// tab 0: the leader's skills in the grid; a cell: the figures, HP 120 now, 140 at the next level
		assertEquals(Engine.roles[0].attackAnimNodes.next, Engine.rootWidget.subs[0].subs[1].currentItem);
		game.tap(111, 138, 52);
		assertEquals("生命", Engine.getText(UiTestGame.screen().values[0]));
		assertEquals(120, UiTestGame.screen().values[1]);
		assertEquals(140, UiTestGame.screen().values[2]);
		game.tap(280, 288);
		game.tap(40, 320, 72);
		game.stop();
	}
}
