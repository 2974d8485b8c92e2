import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The party's screens from the HUD: the leader's panel turns into its equipment, where a point takes an item
 * from the bag and its menu takes it off; upgrade lets the team choose the member whose lists its tabs show, a cell its figures; the skills open a skill's panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyScreensTest {
	@Test
	public void equipmentAndUpgradeActOnTheParty() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.menuItems[0] = UiTestGame.list(7, 8);
		Engine.roles[0].stats[71] = Engine.roles[1].stats[71] = 1;	// a class each, as the party's refresh counts members
		GameData.grantReward(3, 820001, 1, null);	// an armour: stat 19 +5 while equipped
		game.tap(40, 35);	// portrait: the leader's panel
		assertEquals(11, UiTestGame.screen().type);
		game.tap(40, 130);	// tab 0 (selected already, so one tap confirms it): equipment
		assertEquals(6, UiTestGame.screen().type);
		game.tap(100, 165);	// empty point 1 (select, confirm): the bag, whose first item it takes
		game.tap(100, 165);
		assertEquals(17, UiTestGame.screen().type);
		game.tap(110, 139);
		UiTestGame.waitFor(() -> Engine.roles[0].rowValues[1] == 2 && Engine.roles[0].stats[19] == 5);
		game.tap(100, 165);	// the point now has an item: its menu, where row 1 takes it off
		assertEquals(20, UiTestGame.screen().type);
		game.tap(160, 172);
		game.tap(160, 172);
		assertEquals(-1, Engine.roles[0].rowValues[1]);
		assertEquals(0, Engine.roles[0].stats[19]);
		game.tap(40, 320);	// back to the HUD
		UiTestGame.waitFor(() -> Engine.rootWidget.parentIndex < 0);
		game.tap(40, 35);	// the leader's panel, tab 2 (select, confirm): the items (9)
		game.tap(180, 130);
		game.tap(180, 130);
		assertEquals(9, UiTestGame.screen().type);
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
