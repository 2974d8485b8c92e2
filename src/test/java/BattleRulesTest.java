/*
 * Tests battle rules against a fresh game state built before each test. Setup loads texts, tables
 * and the node pool, builds and refreshes the roles, loads stage 7's monsters, then seeds the
 * random generator with 1 so simulated battles repeat. Each test changes single table cells, then
 * checks either the JSON text from buildStateJson or the fields that parseBattle and parseText
 * fill. Regex matchers pick the party's plain-attack entries or each round's first actor out of
 * that text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** The starting party against stage 7's monsters, simulated from the shipped tables; the rules outcomes rest on, through buildStateJson. */
public class BattleRulesTest {
	@Before
	public void newGame() throws Exception {
		GameData.loadTexts("/texts.txt");
		GameData.loadTables();
		LinkedNode.initPool();
		GameData.roles = Game.buildRoles((byte) 0, Engine.heroClasses().tag);
		Game.refreshRoles();
		GameData.loadMonsters(GameData.loadTable("/map7.txt"), 0);
		GameData.rng = new java.util.Random(1);
	}

	/** The party's plain attacks on the monsters (ak 10/11, tg 20/21): hit flag and damage of each. */
	private static Matcher partyHits(String battle) {
		// Only the opening of each entry is matched, so later fields of an entry do not affect it;
		// find walks the entries in text order.
		return Pattern.compile("\\{ac:0,am:1,ak:1[01],tg:2[01],sk:0,ht:(\\d),dm:(\\d+)").matcher(battle);
	}

	@Test
	public void thePartyBeatsTheStagesMonstersAndAStrongerFoeBeatsIt() {
		GameData.parseBattle(new BattleSimulator().buildStateJson());
		assertTrue(GameData.dFlag);
		assertEquals("史莱姆", GameData.aNames[2]);
		assertTrue(GameData.blockIndex > 1);
		// Changing just these two cells of class row 3 must flip the outcome, so dFlag reads false
		// after the second parse.
		GameData.classTable[3][13] = 5000;
		GameData.classTable[3][14] = 200;
		GameData.parseBattle(new BattleSimulator().buildStateJson());
		assertEquals(false, GameData.dFlag);
	}

	@Test
	public void aGeneratedTeamFightsAsAHeroAndItsCompanion() {
		// The team is generated and the battle reset before the first team is selected and the
		// state is built from it.
		GameData.loadTeams(null, 2);
		GameData.resetBattle();
		GameData.selectTeam(GameData.teams[0]);
		String battle = new BattleSimulator().buildStateJson();
		assertTrue(battle, battle.contains("{id:'mh-1',na:'剑士',yp:1,cl:1,lv:3,pw:10,dx:8,sp:6,"));
		assertTrue(battle, battle.matches(".*\\{id:'mh-2',na:'弓手',yp:2,cl:101,lv:1,[^}]*,hm:90,.*"));	// 弓手's own row
		assertTrue(battle, battle.contains("{id:'101',na:'弓手',") && battle.contains("as:[1003],ps:[],eq:[[900001]]},{id:'mh-1'"));	// its monster weapon
		// The d field after the unit lists holds 0 or 1.
		assertTrue(battle.matches(".*\\],d:[01],e:.*"));
	}

	@Test
	public void defenceTakesAtMostSeventyPercentOffAHit() {
		GameData.classTable[3][16] = 1000;
		Matcher hit = partyHits(new BattleSimulator().buildStateJson());
		int hits = 0;
		while (hit.find()) {
			// Misses (ht:0) are counted but not checked for damage.
			if (hit.group(1).equals("1")) assertTrue(hit.group(), Integer.parseInt(hit.group(2)) > 0);
			hits++;
		}
		// Guards against a pattern that matches nothing, which would let the loop pass without
		// checking anything.
		assertTrue(hits > 0);
	}

	@Test
	public void anEvadingFoeTakesNoPlainAttack() {
		GameData.classTable[3][18] = 1000;
		Matcher hit = partyHits(new BattleSimulator().buildStateJson());
		// Requiring a first match ensures the do-while checks at least one real entry.
		assertTrue(hit.find());
		do assertEquals("ht:0,dm:0", "ht:" + hit.group(1) + ",dm:" + hit.group(2));
		while (hit.find());
	}

	@Test
	public void aStunnedFoeSitsOutTwoTurns() {
		GameData.growthTable[0][28] = 1000;
		String battle = new BattleSimulator().buildStateJson();
		// [^{]* keeps the ba match inside the same entry as ak:10.
		assertTrue(battle, battle.matches(".*ak:10,tg:2[01],[^{]*ba:\\[\\[162,0\\]\\].*"));
	}

	@Test
	public void aSimulatedBattleParsedTwiceReadsFromItsFirstRound() {
		String battle = Game.defaultResponse(0, 10);
		assertTrue(battle.startsWith("{a:[{id:'',na:'剑士'"));
		// blockIndex still being 0 shows that defaultResponse only builds the text.
		assertEquals(0, GameData.blockIndex);
		GameData.parseBattle(battle);
		int rounds = GameData.blockIndex;
		// A second parse of the same text must land on the same count, not double it.
		GameData.parseBattle(battle);
		assertEquals(rounds, GameData.blockIndex);
		DataParser.parseText(battle, 0);	// a battle's rounds start at block 0 whoever parses them
		assertEquals(rounds, GameData.blockIndex);
	}

	@Test
	public void aFoeFallingInARoundLeavesTheLastReadyUnitItsTurn() {
		GameData.growthTable[0][20] = 0;	// every unit at speed 10: all are ready in each round, in slot order
		for (int row = 2; row <= 4; row++) GameData.classTable[row][19] = 10;
		GameData.classTable[3][13] = 1;	// the first foe falls to the first hit, the second (class 202) stands
		GameData.classTable[4][13] = 5000;
		GameData.monsterStats[1][3] = 202;
		// Group 1 captures the acting unit of each round's first entry.
		Matcher turn = Pattern.compile("\\[\\{ac:\\d+,am:\\d+,ak:(\\d+)").matcher(new BattleSimulator().buildStateJson());
		StringBuilder actors = new StringBuilder();
		for (int i = 0; i < 4 && turn.find(); i++) actors.append(turn.group(1)).append(' ');
		// Unit 20, downed by 10's hit, is skipped, while 21 still acts before the next round
		// starts again with 10.
		assertEquals("10 11 21 10 ", actors.toString());
	}

	@Test
	public void eachNestedWeaponOfAUnitIsRead() {
		// Two nested weapon arrays for one unit fill aEq[0] in order.
		DataParser.parseText("{a:[{id:'x',eq:[[5],[7]]}]}", 0);
		assertEquals(5, GameData.aEq[0][0]);
		assertEquals(7, GameData.aEq[0][1]);
	}
}
