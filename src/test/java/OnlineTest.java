import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.game.server.StubServer;

/** The online jobs against the server stand-in: upload, login, version check, feedback and card code, errors. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private UiTestGame game;

	@Before
	public void startServer() throws Exception {
		game = new UiTestGame();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void partyUploadReachesTheServerAsThePartysText() throws Exception {
		Game.roles = new Sprite[] { hero() };
		assertTrue(GameData.sendRequest(2));
		StubServer.Request r = request("101");
		assertEquals(DataParser.formatGroups(Game.roles), r.param("obj"));
		assertEquals(Game.platformId, r.param("pd"));
	}

	@Test
	public void loginFillsTheTablesItsReplyCarries() throws Exception {
		Game.roles = new Sprite[] { hero() };
		assertTrue(GameData.sendRequest(2) && Game.awaitReply(2));
		assertTrue(GameData.sendRequest(1) && Game.awaitReply(1));
		assertEquals("10010100100", GameData.mode1Ids[0]);
		assertEquals("Hero", GameData.mode1Names[0]);
		assertEquals(30, GameData.mode1Values[0][4]);	// lv
		assertEquals("10010100100", Game.accountId);
	}

	@Test
	public void aRequestThatCannotBeOpenedIsNotStarted() {
		String url = Game.serverUrl;
		Game.serverUrl = "no url";
		assertFalse(GameData.sendRequest(4));
		Game.serverUrl = url;
	}

	@Test
	public void aNewerVersionOpensTheUpdatePage() throws Exception {
		game.server.gameVersion = 101;
		startGame();
		UiTestGame.waitFor(() -> shadowOf(game.launcher.get()).peekNextStartedActivity() != null);
		Intent open = shadowOf(game.launcher.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://updates.example/rpg/101", open.getDataString());
	}

	@Test
	public void feedbackIsSentAndConfirmed() throws Exception {
		Widget form = startGame();
		Game.feedbackCid = "1";
		Game.feedbackContent = "good game";
		Game.startWorker(30, form);
		assertEquals("good game", request("181").param("con"));
		UiTestGame.waitFor(() -> RequestWorker.requestType == -1);
		assertEquals(119, form.type);	// the waiting screen closed, and no message followed
		assertFalse(form.visible);
	}

	@Test
	public void aCardCodeIsRefused() throws Exception {
		Widget form = startGame();
		Game.feedbackCid = "2000";
		Game.feedbackContent = "CARD-0001";
		Game.feedbackInput = new StringBuffer("CARD-0001");
		Game.startWorker(30, form);
		UiTestGame.waitFor(() -> form.visible && form.type == 118);
		assertEquals(5302, form.index);
		assertEquals("CARD-0001", Game.feedbackInput.toString());	// kept: nothing was granted
		assertTrue(Engine.rootWidget.visible);
	}

	@Test
	public void aServerErrorShowsTheErrorMessageAndTheGameGoesOn() throws Exception {
		Widget form = startGame();
		game.server.fail("/rpg1.shtml", 1);
		Game.startWorker(29, form);
		UiTestGame.waitFor(() -> form.visible && form.type == 118 && form.index == 5302);
		UiTestGame.waitFor(() -> (game.launcher.get().frame().getRGB(30, 190) & 0xFFFFFF) == 0xFFFFDA);	// the message box
		game.tap(260, 310);	// its close button
		UiTestGame.waitFor(() -> !form.visible);
		game.tap(34, 454);	// the HUD's first button still opens its screen
		UiTestGame.waitFor(() -> form.visible && form.type == 73);
	}

	/** Starts the game, waits for the HUD and the login at start; the HUD's screen layer is the form. */
	private Widget startGame() throws Exception {
		game.start();
		request("152");
		UiTestGame.waitFor(() -> !GameData.requestSlots[1].busy);
		return Engine.rootWidget.subs[0];
	}

	private static Sprite hero() {
		Sprite s = new Sprite();
		s.curDigit = "10010100100";
		s.remainDigit = "Hero";
		s.stats = new int[80];
		s.stats[64] = 30;
		LinkedNode.initPool();
		s.attackAnimNodes = LinkedNode.obtain();
		s.buffAnimNodes = LinkedNode.obtain();
		s.animNodes = LinkedNode.obtain();
		return s;
	}

	/** The first game server request with this id, waiting up to 10 s. */
	private StubServer.Request request(String id) throws Exception {
		StubServer.Request[] found = new StubServer.Request[1];
		UiTestGame.waitFor(() -> {
			for (StubServer.Request r : game.server.received("/rpg1.shtml")) {
				if (id.equals(r.param("id"))) {
					found[0] = r;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
