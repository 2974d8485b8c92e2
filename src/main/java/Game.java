import java.io.IOException;
import java.io.InputStream;

/** The central class as the online code names it: session, requests and the GameLoop scene. */
class Game extends GameData {
	static String platformId, serverUrl, accountId, feedbackCid, feedbackContent;
	static int clientVersion, selectedSlot, targetId;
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
		return null; // TODO(online)
	}

	/** The reply used when the server gives none: a locally simulated battle. */
	static String defaultResponse(int index, int type) {
		return null; // TODO(battle)
	}

	static Sprite[] buildRoles(byte kind, int id) {
		return null; // TODO(online)
	}

	static void applyLoginData() {
		// TODO(online)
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
