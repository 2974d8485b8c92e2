import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What play changed by taps (friends added and removed, items taken off, sold, bought and used, gold, the region reached
 * and chosen, the leader chosen) is saved and comes back when the game starts again; no saved game starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private UiTestGame game;

	@Test
	public void whatPlayChangedComesBackAfterARestart() throws Exception {
		game = new UiTestGame();
		UiTestGame.post("p1", "101", null);	// two other players, who invite this one
		UiTestGame.post("p2", "101", null);
		game.start();
		UiTestGame.waitFor(() -> GameData.requestSlots[2] != null && !GameData.requestSlots[2].busy);
		UiTestGame.post("p1", "121", Game.accountId);
		UiTestGame.post("p2", "121", Game.accountId);
		game.friends(2, 143);	// friends: sync, mark both invites, accept; then remove F2 (the first by level)
		game.tap(232, 80);
		UiTestGame.waitFor(() -> GameData.invites != null && GameData.invites.length == 2);
		game.tap(160, 135);
		game.tap(160, 191);
		game.tap(87, 80);
		UiTestGame.waitFor(() -> FriendEntry.friends.size() == 2);
		game.tap(292, 42);
		game.friends(0, 141);
		game.tap(160, 135);
		game.tap(159, 245);
		game.tap(250, 295);
		game.tap(232, 80);
		game.tap(57, 315);
		UiTestGame.waitFor(() -> FriendEntry.friends.size() == 1);
		game.tap(267, 315);
		game.tap(292, 42);

		game.takeOffSword();	// items: the sword taken off and sold (20 gold), two books bought (16), one used
		game.tap(100, 454);
		game.tap(60, 175);
		game.tap(90, 354);
		game.tap(300, 140);
		game.tap(160, 450);
		game.tap(302, 54);
		game.tap(235, 190);
		game.tap(120, 392);
		game.tap(160, 240);
		game.tap(300, 120);
		game.tap(100, 454);
		game.tap(230, 117);
		game.tap(60, 175);
		game.tap(234, 354);
		UiTestGame.waitFor(() -> Engine.roles[0].stats[64] == 2);
		game.tap(300, 140);
		game.tap(160, 450);

		game.tap(35, 90);	// the first stage won: the second region reached, and chosen on the board
		game.tap(120, 105);
		game.tap(160, 438);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 123);
		game.tap(230, 420);
		game.tap(60, 457);
		game.tap(60, 160);
		game.tap(60, 160);
		UiTestGame.waitFor(() -> Engine.region == 1);
		game.tap(290, 455);

		game.tap(211, 56);	// mail: the companion leads, at once
		game.tap(160, 165);
		game.tap(160, 165);
		game.tap(100, 240);
		assertTrue(Engine.memberText(0).startsWith("弓手"));
		game.tap(40, 320);

		game.end();	// quit, and start again in the same store
		game.start();
		assertTrue(Engine.memberText(0).startsWith("弓手"));
		assertEquals(-1, Engine.roles[0].rowValues[0]);
		assertNull(Engine.bagItem(810001));
		assertEquals(1, Engine.bagItem(830070).count);
		assertEquals("4", Engine.roles[0].counters[0]);
		assertEquals(2, Engine.roles[0].stats[64]);
		assertEquals(1, Engine.reached);
		assertEquals(1, Engine.region);
		assertEquals(1, FriendEntry.friends.size());
		assertEquals("F1", ((FriendEntry) FriendEntry.friends.elementAt(0)).name);
		game.stop();
	}

	/** A new game's party and tables, with a record store of its own. */
	private static void newGameInOwnStore() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());
		GameData.loadTexts("/texts.txt");
		GameData.loadTables();
		LinkedNode.initPool();
		GameData.roles = Game.buildRoles((byte) 0, GameData.classTable[0][45]);
	}

	@Test
	public void aQuoteInAFriendsNoteIsSavedAndLoaded() throws Exception {
		newGameInOwnStore();
		FriendEntry.friends.removeAllElements();
		FriendEntry f = new FriendEntry();
		f.name = "F1";
		f.note = "it's me";
		f.addToList();
		for (int part = 1; part <= 17; part++) GameData.markDirty(true, part);	// the whole game saved
		GameData.saveGame();
		FriendEntry.friends.removeAllElements();
		ServerRecord.syncStorage(false);
		assertEquals(1, FriendEntry.friends.size());
		assertEquals("it's me", ((FriendEntry) FriendEntry.friends.elementAt(0)).note);
	}

	@Test
	public void aMissingOrEmptyStoreStartsANewGame() throws Exception {
		newGameInOwnStore();
		Sprite leader = GameData.roles[0];
		ServerRecord.syncStorage(false);	// missing: made, empty
		ServerRecord.syncStorage(false);	// empty
		assertSame(leader, GameData.roles[0]);
		assertEquals(1, leader.stats[64]);
		assertEquals(0, FriendEntry.friends.size());
	}
}
