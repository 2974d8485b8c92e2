import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the player has is saved as records and comes back when the game starts again; no saved game starts a new one. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Test
	public void thePartyItemsFriendsAndRecordsComeBackAfterARestart() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Sprite leader = GameData.roles[0];
		leader.stats[64] = 9;
		GameData.grantReward(0, 0, 7, null);
		GameData.grantReward(5, 830140, 2, null);
		int sword = GameData.findRow(810002, GameData.levelTable, 33);
		leader.rowValues[GameData.levelTable[sword][3]] = sword;
		FriendEntry friend = new FriendEntry();
		friend.name = "f1";
		friend.note = "Ann";
		friend.level = 12;
		friend.eventDone = true;
		friend.addToList();
		ObfuscatedConfigRecord mail = new ObfuscatedConfigRecord();
		mail.mediaDuration = 1;
		mail.text = "mail";
		mail.initImageRows(1);
		mail.imageMatrix[0] = new int[] { 830140, 3 };
		GameData.firstServerRecords = new ObfuscatedConfigRecord[] { mail };
		GameData.markDirty(true, 11);
		UiTestGame.waitFor(() -> GameData.eleventhServerRecords != null);	// saved on the loop's next tick
		game.end();	// saves everything as the game ends
		String party = GameData.eighthServerRecords[0].countryCode;

		GameData.roles = null;
		Engine.menuItems = new LinkedNode[10];
		FriendEntry.friends.removeAllElements();
		GameData.firstServerRecords = GameData.eighthServerRecords = null;
		game.start();
		assertEquals(party, GameData.eighthServerRecords[0].countryCode);
		leader = GameData.roles[0];
		assertEquals(9, leader.stats[64]);
		assertEquals("7", leader.nextDigit[0]);
		assertNotNull(leader.animNodes.findByTag(810002));
		assertEquals(2, Engine.slotCount);
		assertEquals(2, Engine.menuItems[5].findByTag(830140).count);
		assertEquals(4, Engine.menuItems[5].findByTag(830140).param);
		friend = (FriendEntry) FriendEntry.friends.elementAt(0);
		assertEquals("Ann", friend.note);
		assertTrue(friend.eventDone);
		assertEquals("mail", GameData.firstServerRecords[0].text);
		assertArrayEquals(new int[] { 830140, 3 }, GameData.firstServerRecords[0].imageMatrix[0]);
		game.stop();
	}

	@Test
	public void aMissingOrEmptyStoreStartsANewGame() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());	// a store of its own
		GameData.loadTexts("/texts.txt");
		GameData.loadTables();
		LinkedNode.initPool();
		GameData.roles = Game.buildRoles((byte) 0, GameData.classTable[0][45]);
		Sprite leader = GameData.roles[0];
		ObfuscatedConfigRecord.syncStorage(false);	// missing: made, empty
		ObfuscatedConfigRecord.syncStorage(false);	// empty
		assertSame(leader, GameData.roles[0]);
		assertEquals(1, leader.stats[64]);
		assertEquals(0, FriendEntry.friends.size());
	}
}
