import java.io.IOException;
import java.io.InputStream;

/** The central class as the online code names it: session, requests and the GameLoop scene. */
class Game extends GameData {
	// The pd of every request and the game server (settings game.platform, game.server); accountId: the login reply's leader id.
	static String platformId = System.getProperty("game.platform", "rpg-android");
	static String serverUrl = System.getProperty("game.server", "http://game.server.example/rpg1.shtml");
	static String accountId, feedbackCid, feedbackContent;
	// The version this client is; a version reply with a higher ver opens the update page.
	static int clientVersion = 100;
	static int selectedSlot, targetId;
	static StringBuffer cidBuffer, feedbackInput;
	static FriendEntry[] enemies;
	static FriendEntry selectedEntry;
	static boolean requestFailed;
	// GameLoop's state: the engine ticks tickCount; the GameLoop waits on it when it ends.
	static volatile long tickCount;
	static boolean loopRunning, canvasReleased, canvasCreated, skipPause;
	static Scene scene;
	static Object savedState;

	/** What a GameLoop shows: a frame counter and a centre, updated and drawn once per frame. */
	static class Scene {
		int frame, centerX, centerY;

		void setFrame(int frame) {
			this.frame = frame;
		}

		void setCenter(int x, int y) {
			centerX = x;
			centerY = y;
		}

		void update() {
			// TODO(battle)
		}

		void draw(com.a.a.e.h g, int x, int y) {
			// TODO(battle)
		}
	}

	static void restoreState(Object state) {
		// TODO(battle)
	}

	/** The whole reply body as UTF-8 text. */
	static String readResponse(InputStream in, int type) throws IOException {
		return new String(in.readAllBytes(), "UTF-8");
	}

	/** At start: the version check (request 8), then login (request 1), on their own thread. */
	static void goOnline() {
		new Thread(() -> {
			if (sendRequest(8) && awaitReply(8)) openUpdate();
			if (sendRequest(1)) awaitReply(1);
		}).start();
	}

	/** Waits until request type has its reply; whether it succeeded. */
	static boolean awaitReply(int type) {
		while (requestSlots[type].busy) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return requestSlots[type].succeeded;
	}

	/**
	 * Request 29 (version check) or 30 (feedback, or a card code when feedbackCid is 2000) through
	 * RequestWorker on its own thread: screen, a sub of the form, shows the waiting screen, then the error
	 * message if one comes; a newer version opens the update page.
	 */
	static void startWorker(int type, Widget screen) {
		RequestWorker.requestType = type;
		RequestWorker.screen3 = screen;
		new Thread(() -> {
			new RequestWorker().run();
			if (type == 29) openUpdate();
		}).start();
	}

	/** Opens the update page the last version reply named (v), when its version (ver) is newer than this client. */
	static void openUpdate() {
		if (verValue > clientVersion) {
			String url = vText == null ? "" : vText;
			new UpdateChecker(url, url).run();
		}
	}

	/** The reply used when the server gives none: a locally simulated battle. */
	static String defaultResponse(int index, int type) {
		return null; // TODO(battle)
	}

	static Sprite[] buildRoles(byte kind, int id) {
		return null; // TODO(online)
	}

	/** After the login reply: its first role is the account's leader, whose id is the account id; its records apply as saved ones do. */
	static void applyLoginData() {
		accountId = mode1Ids[0];
		applyLoadedDataStepOne();
		applyLoadedDataStepTwo();
		applyLoadedDataStepThree();
	}

	static void refreshRoles() {
		// TODO(online)
	}

	static void refreshItems() {
		// TODO(online)
	}

	static void refreshEquipment() {
		// TODO(online)
	}
}
