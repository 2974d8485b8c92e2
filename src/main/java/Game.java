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
	static FriendEntry selectedEntry;
	static boolean requestFailed;
	// GameLoop's state: the engine ticks tickCount; the GameLoop waits on it when it ends.
	static volatile long tickCount;
	static boolean loopRunning, canvasReleased, canvasCreated, skipPause;
	static Scene scene;
	static Object savedState;
	// The battle parsed last, kept from the next reply (BattleRecord's rounds, units and result).
	static BattleRecord battle;

	/** What a GameLoop shows: a frame counter and a centre, updated and drawn once per frame; on a stage, its map, actors and script. */
	static class Scene {
		int frame, centerX, centerY;
		// The stage's actors ([0] the leader), which of them show, and the line one of them says.
		Sprite[] actors = new Sprite[0];
		boolean[] shown;
		String line;
		int speaker;
		// The scripted sequence, run once per frame; the stage ends when it is done or left untouched.
		ActionNode script;
		// A tap since the last wait for one (opcode 9); while locked taps count for nothing (opcodes 11, 12).
		boolean tapped, locked;
		// The battle's replay (rounds -1: none): the round to play next, each round's actions (actionKeys
		// columns), the units (memberKeys columns), their names and HP as the rounds leave it.
		int round, rounds = -1;
		int[][][] actions;
		int[][] units, ends;
		String[] names;
		int[] hp;

		Scene() {
		}

		/**
		 * A stage from its table (see /map7.txt): the first row holds the counts, then come the map's rows,
		 * the actors and the script's steps, each step added to the step it names as parent.
		 */
		Scene(int[][] t, com.a.a.e.i image) {
			int rows = t[0][1], n = t[0][2];
			GameCanvas.mapCells = new int[rows][];
			System.arraycopy(t, 1, GameCanvas.mapCells, 0, rows);
			actors = new Sprite[n];
			shown = new boolean[n];
			for (int i = 0; i < n; i++) {
				int[] a = t[1 + rows + i];
				actors[i] = new Sprite(i, a[0], 0);
				actors[i].setImage(image);
				actors[i].setPosition(a[1], a[2]);
				actors[i].range[2] = actors[i].range[3] = 15;
				shown[i] = a[3] != 0;
			}
			ActionNode.initPool();
			ActionNode[] steps = new ActionNode[t[0][3]];
			for (int s = 0; s < steps.length; s++) {
				int[] a = t[1 + rows + n + s];
				steps[s] = ActionNode.obtain();
				steps[s].init(a[1], a[2]);
				steps[s].setArgs(a[3], a[4], a[5], a[6], 1);
				if (a[0] >= 0) steps[a[0]].addChild(steps[s]);
			}
			script = steps[0];
		}

		void setFrame(int frame) {
			this.frame = frame;
		}

		void setCenter(int x, int y) {
			centerX = x;
			centerY = y;
		}

		/** Replays Game.battle from its first round, its units at the HP they start with. */
		void startReplay() {
			actions = battle.getRoundActions();
			units = battle.getUnitValues();
			ends = battle.getEndValues();
			names = battle.getUnitNames();
			hp = new int[units.length];
			for (int i = 0; i < units.length; i++) hp[i] = units[i][8];
			round = 0;
			rounds = battle.rounds;
		}

		/** A round's actions: each takes its damage (dm) off the unit whose td is the target (tg); the last leaves the end's HP (e). */
		void playRound(int r) {
			for (int[] a : actions[r]) {
				for (int i = 0; i < units.length; i++) {
					if (a[2] != 0 && names[i] != null && units[i][11] == a[3]) hp[i] = Math.max(0, hp[i] - a[6]);
				}
			}
			for (int i = 0; r == rounds - 1 && i < units.length; i++) hp[i] = ends[i][8];
		}

		/** The script, then the battle's rounds, one every 2 frames; the scene screen closes when both are done. */
		void update() {
			frame++;
			for (int i = 0; i < actors.length; i++) actors[i].advanceFrame();
			boolean ended = script == null || script.execute();
			if (ended && round < rounds) {
				if (frame % 2 == 0) playRound(round++);
			} else if ((script != null || rounds >= 0) && (ended || Game.requestDialog.isFinished())) {
				Game.requestDialog.close();
			}
		}

		/** The map's walls on the floor, the shown actors and the line said, with (centerX, centerY) at the screen's centre. */
		void draw(com.a.a.e.h g, int x, int y) {
			int left = centerX - 160 - x, top = centerY - 240 - y;
			int[][] cells = GameCanvas.mapCells;
			if (script != null && cells != null) {
				g.setColor(0x6B8E23);
				g.f(0, 0, 320, 480);
				g.setColor(0x5A5A5A);
				for (int r = 0; r < cells.length; r++) {
					for (int c = 0; c < cells[r].length; c++) {
						if (cells[r][c] != 0) g.f(c * 16 - left, r * 16 - top, 16, 16);
					}
				}
			}
			for (int i = 0; i < actors.length; i++) {
				if (shown[i]) actors[i].drawSprite(g, left, top);
			}
			if (line != null) {
				g.setFont(screen);
				g.setColor(0xFFFFFF);
				g.drawString(line, actors[speaker].posX - left + 8, actors[speaker].posY - top - 2, 33);
			}
			if (rounds >= 0) drawUnits(g);
		}

		/** The battle's units, the party (td under 20) in the lower half, the opponents in the upper: name and HP bar; off a stage on a plain floor. */
		void drawUnits(com.a.a.e.h g) {
			if (script == null) {
				g.setColor(0x2F4F4F);
				g.f(0, 0, 320, 480);
			}
			g.setFont(screen);
			for (int i = 0, n[] = new int[2]; i < units.length; i++) {
				if (names[i] == null) continue;
				int side = units[i][11] < 20 ? 1 : 0, x = 10 + n[side]++ * 75, y = 120 + side * 200;
				g.setColor(side == 0 ? 0x8B0000 : 0x00008B);
				g.f(x, y, 70, 40);
				g.setColor(0x00C000);
				g.f(x + 2, y + 30, 66 * hp[i] / Math.max(1, units[i][9]), 8);
				g.setColor(0xFFFFFF);
				g.drawString(names[i], x + 35, y + 2, 17);
			}
		}
	}

	/** Replays a kept battle (a BattleRecord) on the scene. */
	static void restoreState(Object state) {
		if (state instanceof BattleRecord) {
			battle = (BattleRecord) state;
			scene.startReplay();
		}
	}

	/** Waits until no scene screen runs. */
	static void awaitLoops() {
		while (loopRunning) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The whole reply body as UTF-8 text. */
	static String readResponse(InputStream in, int type) throws IOException {
		return new String(in.readAllBytes(), "UTF-8");
	}

	/** At start: the version check (request 8), then login (request 1) and the party's upload (request 2), on their own thread. */
	static void goOnline() {
		new Thread(() -> {
			if (sendRequest(8) && awaitReply(8)) openUpdate();
			if (sendRequest(1)) awaitReply(1);
			if (sendRequest(2)) awaitReply(2);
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
		RequestWorker.layer = screen;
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
		blockIndex = 0;
		return new BattleSimulator().buildStateJson();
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
		int item = findRow(classTable[row][29], itemTable, 33);
		if (item >= 0) party[0].rowValues[itemTable[item][3]] = item;
		equip(party[0]);
		return party;
	}

	/**
	 * The party a friend PK's reply names (its units, a) as the opponent teams, or null when it names none: each
	 * unit's name, class, level, pw/dx/sp, class value (wx, sent one higher), weapons, skills and passives.
	 */
	static Sprite[][] replyTeams() {
		int n = 0;
		while (n < aIds.length && aIds[n] != null) n++;
		Sprite[] team = new Sprite[n];
		for (int i = 0; i < n; i++) {
			Sprite role = team[i] = newRole(-1, 0);
			int[] v = aValues[i];
			role.id = aIds[i];
			role.name = aNames[i];
			role.stats[71] = v[3];
			role.stats[64] = v[4];
			System.arraycopy(v, 5, role.stats, 6, 3);
			role.stats[61] = v[10] - 1;
			for (int k = 0; k < 25; k++) {
				int a = aAs[i][k] > 0 ? findRow(aAs[i][k], skillTable, 30) : -1, p = aPs[i][k] > 0 ? findRow(aPs[i][k], passiveTable, 14) : -1;
				int w = aEq[i][k] > 0 ? findRow(aEq[i][k], weaponTable, 19) : -1;
				if (a >= 0) role.startAnim(aAs[i][k], skillTable[a][0], 0);
				if (p >= 0) role.startAnim(aPs[i][k], passiveTable[p][0], 1);
				if (w >= 0) LinkedNode.addNode(role.animNodes, w, aEq[i][k], aEq[i][k], 0, k, 0);
			}
		}
		return n == 0 ? null : new Sprite[][] { team };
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
			role.name = getText(396 + row);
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

	/** After the login reply: its first role is the account's leader, whose id is the account id and the party's; its records apply as saved ones do. */
	static void applyLoginData() {
		accountId = mode1Ids[0];
		applyLoadedDataStepOne();
		applyLoadedDataStepTwo();
		applyLoadedDataStepThree();
		if (accountId != null) roles[0].id = accountId;
	}

	/**
	 * The occupied slots (Engine.slotCount, partyOrder: in the party's order so far, the roster's leader first, then
	 * those new to it by index) and each member's equipment bonuses: stats 17-34 are the sums of the equipped items'
	 * stat and amount (item columns 6 and 7).
	 */
	static void refreshRoles() {
		int[] order = Engine.partyOrder;
		int count = order == null ? 0 : Engine.slotCount;
		Engine.slotCount = 0;
		Engine.partyOrder = new int[roles.length];
		for (int k = 0; k < count; k++) {
			if (order[k] < roles.length && roles[order[k]].stats[71] > 0) Engine.partyOrder[Engine.slotCount++] = order[k];
		}
		for (int i = 0; i < roles.length; i++) {
			boolean placed = false;
			for (int k = 0; k < Engine.slotCount; k++) placed |= Engine.partyOrder[k] == i;
			if (roles[i].stats[71] > 0 && !placed) Engine.partyOrder[Engine.slotCount++] = i;
			java.util.Arrays.fill(roles[i].stats, 17, 35, 0);
			roles[i].stats[26] = 100;
			for (int point = 0; point < roles[i].rowValues.length; point++) {
				int row = roles[i].rowValues[point];
				if (row >= 0 && itemTable[row][6] > 0) roles[i].stats[itemTable[row][6]] += itemTable[row][7];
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
			int id = role.rowValues[point] < 0 ? 0 : itemTable[role.rowValues[point]][33];
			int row = findRow(id, weaponTable, 19);
			if (row >= 0) LinkedNode.addNode(role.animNodes, row, id, id, 0, point, 0);
		}
		for (LinkedNode n = role.animNodes.next; n != null; n = n.next) n.value = n.tag;
	}
}
