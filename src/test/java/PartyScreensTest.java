import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The party's screens from the HUD: the leader's panel turns into its items, whose cell the info names; upgrade lets the team choose the member whose lists its tabs show, a cell its figures; the skills open a skill's panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyScreensTest {
	@Test
	public void equipmentAndUpgradeActOnTheParty() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.roles[0].stats[71] = Engine.roles[1].stats[71] = 1;	// a class each, as the party's refresh counts members
		game.takeOffSword();	// the bag holds the sword
		game.tap(40, 35);	// the leader's panel, tab 2 (select, confirm): the items (9), a cell named in the info
		game.tap(180, 130);
		game.tap(180, 130);
		assertEquals(9, Engine.rootWidget.subs[0].type);
		game.tap(110, 139);
		assertEquals("铁剑", Engine.rootWidget.subs[0].subs[0].currentItem.text);
		game.tap(40, 320);
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);

		game.tap(133, 57);	// level: upgrade, first the team: the companion
		assertEquals(5, UiTestGame.screen().type);
		game.tap(177, 200);
		game.tap(56, 141);	// tab 0: the companion's skill in the grid
		Widget grid = Engine.rootWidget.subs[0].subs[1];
		assertEquals(1, Engine.rootWidget.subs[0].values[0]);
		assertEquals(Engine.roles[1].attackAnimNodes.next, grid.currentItem);
		assertEquals(1, grid.totalItems);
		game.tap(111, 138);	// a cell: its figures (52), closed back to upgrade
		assertEquals(52, UiTestGame.screen().type);
		game.tap(280, 288);
		game.tap(40, 320);	// the back button leaves upgrade
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);

		game.tap(40, 35);	// the leader's panel, tab 1 (select, confirm): skills, whose first row opens its panel
		game.tap(110, 130);
		game.tap(110, 130);
		assertEquals(10, UiTestGame.screen().type);
		game.tap(148, 183);
		assertEquals(25, UiTestGame.screen().type);
		assertEquals(Engine.roles[0].attackAnimNodes.next, UiTestGame.screen().currentItem);
		game.stop();
	}
}
