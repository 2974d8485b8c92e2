import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.game.server.StubServer;

/** The online jobs against the server stand-in: login and the party's upload, the version check, the feedback and card-code form. */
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
	public void aNewPlayerGetsAnIdAndItsPartyIsUploadedAfterLogin() throws Exception {
		game.start();
		StubServer.Request upload = request("101", 1);
		assertEquals("P1", Game.accountId);
		assertTrue(upload.param("obj"), upload.param("obj").startsWith("{id:'P1',na:'剑士',yp:1,cl:1,lv:1,"));
		game.tap(287, 454);	// play: settings, the system menu, a new character of the second class
		game.tap(120, 145);
		game.tap(120, 145);
		game.tap(90, 155);
		game.tap(100, 180);
		game.tap(100, 180);
		game.end();	// started again: the same id, the party as played
		game.start();
		assertTrue(request("101", 2).param("obj").startsWith("{id:'P1',na:'枪兵',yp:1,cl:2,"));
	}

	@Test
	public void aNewerVersionOpensTheUpdatePage() throws Exception {
		game.server.gameVersion = 101;
		game.start();
		UiTestGame.waitFor(() -> shadowOf(game.launcher.get()).peekNextStartedActivity() != null);
		Intent open = shadowOf(game.launcher.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://updates.example/rpg/101", open.getDataString());
	}

	@Test
	public void theFormSendsATypedCardCodeAndFeedback() throws Exception {
		game.start();
		request("101", 1);
		game.tap(302, 54);	// the shop's recharge: the form, where a card code is typed
		game.tap(210, 405);
		assertEquals(131, UiTestGame.screen().type);
		game.launcher.get().type("CARD-0001");
		game.tap(220, 315);
		game.tap(167, 372);	// sent: refused (unpaid), the error message; the text stays
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 118 && UiTestGame.screen().index == 5302);
		assertEquals("CARD-0001", request("181", 1).param("con"));
		assertEquals("CARD-0001", Game.feedbackInput.toString());
		game.tap(260, 310);
		game.server.acceptCode("CARD-0001");	// a paid code: sent again, its gift is told, the text emptied, the form closed
		game.tap(167, 372);
		UiTestGame.waitFor(() -> "反馈礼包".equals(Engine.messageText) && UiTestGame.screen().type == 78);
		assertEquals("", Game.feedbackInput.toString());
		game.tap(160, 240);

		game.tap(210, 405);	// feedback: typed, sent with cid 1
		game.launcher.get().type("good game");
		game.tap(115, 315);
		game.tap(167, 372);
		StubServer.Request feedback = request("181", 3);
		assertEquals("good game", feedback.param("con"));
		assertEquals("1", feedback.param("cid"));
		UiTestGame.waitFor(() -> RequestWorker.requestType == -1 && UiTestGame.screen().type == 131);
	}

	/** The n-th game server request with this id, waiting up to 15 s. */
	private StubServer.Request request(String id, int n) throws Exception {
		StubServer.Request[] found = new StubServer.Request[1];
		UiTestGame.waitFor(() -> {
			int k = 0;
			for (StubServer.Request r : game.server.received("/rpg1.shtml")) {
				if (id.equals(r.param("id")) && ++k == n) found[0] = r;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
