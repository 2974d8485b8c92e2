/*
 * Checks the party's rules without the device runner by calling the game's own methods on the
 * loaded texts and tables. newGame builds the roles once; every test then shares GameData.roles
 * and the menu lists, so items and counters one test adds remain for the tests that run after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The party's jobs and rules through the game's own calls, on the shipped tables. */
public class PartyTest {
	@BeforeClass
	public static void newGame() throws Exception {
		GameData.loadTexts("/texts.txt");
		GameData.loadTables();
		LinkedNode.initPool();
		GameData.roles = Game.buildRoles((byte) 0, Engine.heroClasses().tag);
		Game.refreshRoles();
	}

	@Test
	public void aNewGameHasThePartyTheTablesName() {
		Sprite leader = GameData.roles[0];
		assertEquals("剑士", Engine.heroClasses().text);
		assertEquals(2, Engine.slotCount);
		assertEquals(1, leader.stats[71]);
		assertEquals(1, leader.stats[64]);
		// 101 matches column 3 of the monster row below, the companion's class per the comment
		// there.
		assertEquals(101, GameData.roles[Engine.partyOrder[1]].stats[71]);
		assertEquals("重斩", leader.attackAnimNodes.findByTag(1001).text);
		assertEquals(0, leader.buffAnimNodes.findByTag(2001).type);
		assertEquals(810001, leader.animNodes.next.value);
		// One monster of the companion's class; the battle's fixed-size loops read the tables padded.
		GameData.monsterStats = new int[][] { { 0, 0, 4, 101, 1, 5, 5, 5, 0, 0, 0, 0, 0 } };
		GameData.monsterIds = new String[] { "1" };
		GameData.monsterNames = new String[] { "m" };
		GameData.monsterSkills = GameData.monsterPassives = new int[][] { { 0 } };
		GameData.monsterWeapons = new int[] { 900001 };
		// copyOf keeps the loaded rows and appends nulls up to 205 and 120 rows; the loop replaces
		// only those nulls with zero rows of 46 and 15 columns.
		GameData.classTable = java.util.Arrays.copyOf(GameData.classTable, 205);
		GameData.monsterWeaponTable = java.util.Arrays.copyOf(GameData.monsterWeaponTable, 120);
		for (int r = 0; r < 205; r++) {
			if (GameData.classTable[r] == null) GameData.classTable[r] = new int[46];
			if (r < 120 && GameData.monsterWeaponTable[r] == null) GameData.monsterWeaponTable[r] = new int[15];
		}
		String battle = new BattleSimulator().buildStateJson();
		// The JSON itself is the failure message, so a mismatch shows the whole state.
		assertTrue(battle, battle.contains("pw:10,dx:8,sp:6,hc:122,hm:122,wx:1,td:10,vp:0,as:[1001,1002],ps:[2001]"));
	}

	@Test
	public void equippingAnItemAddsItsStatsAndFillsTheEquipmentList() {
		Sprite leader = GameData.roles[0];
		int armour = GameData.findRow(820001, GameData.itemTable, 33), sword = GameData.findRow(810002, GameData.itemTable, 33);
		GameData.addItem(armour, 3, 1, null, GameData.itemTable[armour][0]);
		// A second add of the same row stacks onto one entry, giving a count of 2.
		GameData.addItem(armour, 3, 1, null, GameData.itemTable[armour][0]);
		assertEquals(2, Engine.menuItems[3].findByTag(820001).count);
		// Column 3 of the item row names the slot; the slot holds the row index, set here without
		// going through addItem.
		leader.rowValues[GameData.itemTable[armour][3]] = armour;
		leader.rowValues[GameData.itemTable[sword][3]] = sword;
		Game.refreshRoles();
		Game.refreshEquipment();
		assertEquals(5 + 6, leader.stats[19]);	// the armour's and the sword's
		assertEquals(GameData.findRow(810002, GameData.weaponTable, 19), leader.animNodes.findByTag(810002).type);
		assertEquals(2, leader.animNodes.count());
	}

	@Test
	public void rewardsAndBonusesGiveWhatTheyName() {
		GameData.grantReward(0, 0, 7, null);
		GameData.grantBonus(0, 3);
		GameData.grantReward(5, 830140, 2, null);
		assertEquals("7", GameData.roles[0].counters[0]);
		assertEquals("3", GameData.roles[0].counters[3]);
		assertEquals(4, Engine.menuItems[5].findByTag(830140).param);
		assertEquals(2, Engine.menuItems[5].findByTag(830140).count);
		int id = GameData.randomItemId(1, 0);
		assertTrue(id == 810001 || id == 810002);
	}

	@Test
	public void missesAndUsedUpItems() {
		assertEquals(-1, GameData.findRow(999999, GameData.itemTable, 33));
		assertEquals(-1, GameData.randomItemId(1, 3));
		GameData.grantReward(5, 830010, 1, null);
		// The count is cut to 0 by hand; refreshItems then drops the entry from the list.
		Engine.menuItems[5].findByTag(830010).count--;
		Game.refreshItems();
		assertNull(Engine.menuItems[5].findByTag(830010));
	}
}
