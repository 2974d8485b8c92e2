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

	/**
	 * A party of four slots built from the tables. Kind 0 is a new game's party, led by hero class id at
	 * level 1; any other kind (3: an opponent round) is led by the first hero class at level id. The
	 * leader's class brings its companion (classTable column 27) and its weapon (column 29, equipped).
	 */
	static Sprite[] buildRoles(byte kind, int id) {
		int row = findRow(kind == 0 ? id : classTable[0][45], classTable, 45);
		int mate = findRow(classTable[row][27], classTable, 45);
		Sprite[] party = { newRole(row, kind == 0 ? 1 : id), newRole(mate, mate < 0 ? 0 : classTable[mate][5] + 1),
				newRole(-1, 0), newRole(-1, 0) };
		party[0].stats[79] = 1;
		int item = findRow(classTable[row][29], levelTable, 33);
		if (item >= 0) party[0].rowValues[levelTable[item][3]] = item;
		equip(party[0]);
		return party;
	}

	/** A member of the class in classTable row (-1: an empty slot) at level, with its skills and passive. */
	private static Sprite newRole(int row, int level) {
		Sprite role = new Sprite();
		role.stats = new int[80];
		role.stateInfo = new int[198];
		role.rowValues = new int[CARD_ENTRIES.length];
		java.util.Arrays.fill(role.rowValues, -1);
		role.attackAnimNodes = LinkedNode.obtain();
		role.buffAnimNodes = LinkedNode.obtain();
		role.animNodes = LinkedNode.obtain();
		if (row >= 0) {
			int[] c = classTable[row];
			role.remainDigit = getText(396 + row);
			role.stats[71] = c[45];
			role.stats[64] = level;
			role.stats[61] = c[9];
			System.arraycopy(c, 10, role.stats, 6, 3);
			// pw/dx/sp percentages count from 100 (BattleSimulator.percentBonus), as HP's (26) does.
			role.stats[12] = role.stats[13] = role.stats[14] = 100;
			for (int k = 24; k <= 25; k++) {
				if (c[k] >= 0) role.startAnim(skillTable[c[k]][30], skillTable[c[k]][0], 0);
			}
			if (c[28] >= 0) role.startAnim(passiveTable[c[28]][14], passiveTable[c[28]][0], 1);
			for (LinkedNode n = role.attackAnimNodes.next; n != null; n = n.next) n.value = n.tag;
			for (LinkedNode n = role.buffAnimNodes.next; n != null; n = n.next) n.value = n.tag;
		}
		return role;
	}

	static void applyLoginData() {
		// TODO(online)
	}

	/**
	 * The occupied slots (Engine.slotCount, slotLevels) and each member's equipment bonuses: stats 17-34
	 * are the sums of the equipped items' stat and amount (item columns 6 and 7).
	 */
	static void refreshRoles() {
		Engine.slotCount = 0;
		Engine.slotLevels = new int[roles.length];
		for (int i = 0; i < roles.length; i++) {
			if (roles[i].stats[71] > 0) Engine.slotLevels[Engine.slotCount++] = i;
			java.util.Arrays.fill(roles[i].stats, 17, 35, 0);
			roles[i].stats[26] = 100;
			for (int point = 0; point < roles[i].rowValues.length; point++) {
				int row = roles[i].rowValues[point];
				if (row >= 0 && levelTable[row][6] > 0) roles[i].stats[levelTable[row][6]] += levelTable[row][7];
			}
		}
	}

	/** Drops the used-up items (count 0) from the bags that addItem fills (Engine.menuItems[3..5]). */
	static void refreshItems() {
		for (int kind = 3; kind <= 5; kind++) {
			for (LinkedNode n = Engine.menuItems[kind] == null ? null : Engine.menuItems[kind].next, next; n != null; n = next) {
				next = n.next;
				if (n.count <= 0) {
					n.unlink();
					n.recycle();
				}
			}
		}
	}

	/** Rebuilds every member's equipment list from what is equipped (rowValues). */
	static void refreshEquipment() {
		for (int i = 0; i < roles.length; i++) equip(roles[i]);
	}

	/** The equipment list: one node per equipped weapon (type its weaponTable row, tag and value the item id). */
	private static void equip(Sprite role) {
		role.animNodes.recycleChildren();
		role.animNodes.next = null;
		for (int point = 0; point < role.rowValues.length; point++) {
			int id = role.rowValues[point] < 0 ? 0 : levelTable[role.rowValues[point]][33];
			int row = findRow(id, weaponTable, 19);
			if (row >= 0) LinkedNode.addNode(role.animNodes, row, id, id, 0, point, 0);
		}
		for (LinkedNode n = role.animNodes.next; n != null; n = n.next) n.value = n.tag;
	}
}
