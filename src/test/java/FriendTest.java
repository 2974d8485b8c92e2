import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.server.StubServer;

/**
 * The friend jobs through the friends menu (screen 4, opened as the HUD's button does) against the server
 * stand-in, where three other players (p1-p3) are: the ranking, applying, accepting an invite sent to the id the
 * server gave this player, sync, search by a typed note, the gift box, a friend PK and removing a friend; the ranking
 * with the server failing.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	private UiTestGame game;

	@Test
	public void theFriendJobsReachTheServerAndChangeTheList() throws Exception {
		game = new UiTestGame();
		UiTestGame.post("p1", "101", null);
		UiTestGame.post("p2", "101", null);
		UiTestGame.post("p3", "101", null);
		game.start();
		UiTestGame.waitFor(() -> GameData.requestSlots[2] != null && !GameData.requestSlots[2].busy);	// login and the party's upload
		String me = Game.accountId;	// the id the server gave this new player
		assertEquals("P4", Engine.roles[0].id);

		game.friends(4, 144);	// the ranking: the other players by level
		UiTestGame.waitFor(() -> Engine.rankEntries.length == 3);
		assertArrayEquals(new String[] { "F2", "F1", "F3" }, names(Engine.rankEntries));
		game.tap(160, 135);
		game.tap(160, 191);
		game.tap(87, 80);	// apply to F2 and F1
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 118 && GameData.requestSlots[15].succeeded);
		assertEquals("F1,F2", request("121").param("cid"));
		game.tap(267, 315);
		game.tap(292, 42);
		UiTestGame.post("p1", "122", me);	// F1 accepts, F3 invites this player by its id
		UiTestGame.post("p3", "121", me);

		game.friends(2, 143);	// the invites: sync gets F3's invite and F1 as a friend
		game.tap(232, 80);
		UiTestGame.waitFor(() -> GameData.invites != null && FriendEntry.friends.size() == 1);
		assertEquals("F1", GameData.applications[0].name);
		game.tap(160, 135);
		game.tap(87, 80);	// accept F3
		UiTestGame.waitFor(() -> FriendEntry.friends.size() == 2);
		assertEquals("F3", request("122").param("cid"));
		game.tap(292, 42);
		UiTestGame.post("p2", "122", me);

		game.friends(0, 141);	// sync: the server's friends by level
		game.tap(87, 80);
		UiTestGame.waitFor(() -> FriendEntry.friends.size() == 3);
		assertArrayEquals(new String[] { "F2", "F1", "F3" }, names((FriendEntry[]) FriendEntry.friends.toArray(new FriendEntry[0])));
		game.tap(292, 42);

		game.friends(1, 140);	// search by the note typed (nothing found: 142), then the friend found: gift box (opened: 138) and PK
		game.launcher.get().type("thief");
		game.tap(160, 112);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 142);
		game.tap(292, 42);
		game.friends(1, 140);
		game.launcher.get().type("arch");
		UiTestGame.ticks(2);
		assertEquals("arch", Engine.searchQuery.toString());
		game.tap(160, 112);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 134);
		assertEquals("F1", Game.selectedEntry.name);
		GameData.rng = new Random(0);	// a roll of 60: the bonus
		game.tap(73, 292);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 118);
		assertTrue("the bonus", GameData.parseNumber(Game.roles[0].counters[3]) > 0);
		game.server.await("/analysis/Open_FriednBox", 1, 10000);
		game.tap(267, 315);
		game.tap(73, 292);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 138);
		game.tap(212, 455);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 134);
		game.tap(159, 295);
		assertEquals("F1", request("104").param("cid"));
		game.server.await("/analysis/Battle_FriendPK", 1, 10000);
		assertEquals(4, GameData.battleMode);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 100);	// the PK replays, then its result shows in the friends menu's place
		assertOpponent("archer", 2, 30, 810101);	// fought against F1's party
		assertEquals(Engine.resultText(), Engine.messageText);	// its text until tapped; OK, its notice (114), closed by a tap
		game.tap(160, 100);
		game.tap(257, 320);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 114);
		game.tap(160, 240);
		game.friends(1, 140);	// a PK against F2: its party
		game.launcher.get().type("mage");
		game.tap(160, 112);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 134);
		game.tap(159, 295);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 100);
		assertOpponent("mage", 1, 50, 810001);
		game.tap(160, 100);
		game.tap(257, 320);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 114);
		game.tap(160, 240);

		game.friends(0, 141);	// mark F1 in its popup, then remove the marked friends
		game.tap(160, 191);
		game.tap(159, 245);
		game.tap(250, 295);
		game.tap(232, 80);
		game.tap(57, 315);	// its confirm (152)
		UiTestGame.waitFor(() -> FriendEntry.friends.size() == 2);
		assertEquals("F1", request("123").param("cid"));
		game.tap(267, 315);
		game.tap(292, 42);

		game.server.fail("/rpg1.shtml", 1);	// the ranking, the server failing: the waiting scene, then 5302
		game.friends(4, 144);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 118 && UiTestGame.screen().index == 5302);
		game.stop();
	}

	/** The battle's only opponent: the friend's leader, of its class, level, skill and weapon. */
	private static void assertOpponent(String name, int cl, int lv, int weapon) {
		assertEquals(1, GameData.monsterStats.length);
		assertEquals(name, GameData.monsterNames[0]);
		assertArrayEquals(new int[] { cl, lv, 12, 6, 5 }, java.util.Arrays.copyOfRange(GameData.monsterStats[0], 3, 8));
		assertEquals(1000 + cl, GameData.monsterSkills[0][0]);
		assertEquals(weapon, GameData.monsterWeapons[0]);
	}

	private static String[] names(FriendEntry[] list) {
		String[] n = new String[list.length];
		for (int i = 0; i < n.length; i++) n[i] = list[i].name;
		return n;
	}

	/** The last game server request with this id. */
	private StubServer.Request request(String id) throws Exception {
		StubServer.Request[] found = new StubServer.Request[1];
		UiTestGame.waitFor(() -> {
			for (StubServer.Request r : game.server.received("/rpg1.shtml")) {
				if (id.equals(r.param("id"))) found[0] = r;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
