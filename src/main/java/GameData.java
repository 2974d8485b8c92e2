import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * The game's central class: the main Canvas and thread, and the static state every other file reads.
 * Engine, Game and GameCanvas are its subclasses, so Engine.x, Game.x and GameCanvas.x reach the same
 * statics; a member used under one of those names only is declared there.
 */
public class GameData extends com.a.a.e.b implements Runnable, GameLayoutData {
	static boolean engineStarted;
	static Random rng = new Random();

	// Data tables (loaded at start-up). Key columns: classTable 45, skillTable 30, passiveTable 14,
	// effectTable 9, weaponTable 19, monsterWeaponTable 14, itemTable 33.
	static int[][] classTable, growthTable, skillTable, effectTable, weaponTable, monsterWeaponTable, passiveTable;
	static int[][] itemTable, recordTable;
	static String[] texts;

	// The party: [0] is the leader; stats[71] > 0 marks an occupied slot.
	static Sprite[] roles;
	// Settings and account flags: [5] overlay, [6] panel animations, [13] the "vp" flag.
	static int[] options = new int[14];
	static boolean optionEnabled;

	// Opponents of the next battle, in the server key order (see memberKeys).
	static int[][] monsterStats, monsterSkills, monsterPassives;
	static String[] monsterIds, monsterNames;
	static int[] monsterWeapons, monsterDamage;
	static int battleMode, battleStage, battleScene, battleRule, battleSlot;
	static boolean[] battleFlags = new boolean[8];
	static Sprite[][] teams;

	// Online requests, by request type, and the waiting scene shown while one runs.
	static ServerRequest[] requestSlots = new ServerRequest[32];
	static GameLoop requestDialog;
	// Open and close animations of message dialogs.
	static Sprite[] dialogAnims = new Sprite[2];

	// Friends.
	static FriendEntry[] invites, applications, searchResults;
	static ServerRecord[] replyRecords, deletedRecords, inviteRecords, applyRecords;
	static Vector replyValues;
	static String[] responseNames = new String[100], responseNotes = new String[100];
	static int[][] responseValues = new int[100][statIndexes.length];
	static int rewardAmount, bonusAmount, rewardItemId;

	// Saved server records, stored under storeNamePrefix + "_SERVER". A record's md names its set (1 to 17);
	// the game keeps its bags in set 3, its party in set 8 and its friends in set 11 (gp a slot or bag, cc the values).
	static String storeNamePrefix = "rpg";
	static ServerRecord[] firstServerRecords, secondServerRecords, thirdServerRecords, fourthServerRecords,
			fifthServerRecords, sixthServerRecords, seventhServerRecords, eighthServerRecords, ninthServerRecords,
			tenthServerRecords, eleventhServerRecords, twelfthServerRecords, thirteenthServerRecords,
			fourteenthServerRecords, fifteenthServerRecords, sixteenthServerRecords, seventeenthServerRecords;
	// Save flags: markDirty(true, n) marks set n to be rebuilt from the game; the loop then saves all sets.
	static boolean[] dirtyParts = new boolean[18];
	static volatile boolean saveNeeded;

	// The point an opening panel grows from.
	static int sx, sy;
	// The tap released since the last tick (x << 16 | y), -1 when none; the loop hands it to Engine.tapX/tapY.
	private static final java.util.concurrent.atomic.AtomicInteger tap = new java.util.concurrent.atomic.AtomicInteger(-1);
	// The characters typed since the last tick ('\b' for the clear key), which the loop hands to Engine.typed.
	private static final StringBuffer keys = new StringBuffer();
	// The analytics logger, created at start with the hosting Activity; logEvent sends through it.
	static me.gall.tinybee.Logger logger;
	// Sound players by sound id (loadSound).
	private static final java.util.Hashtable sounds = new java.util.Hashtable();

	// Tables DataParser fills (sections a, e, b, c, j, o, k, s and the per-request modes).
	static String[] aIds = new String[10], aNames = new String[10], eIds = new String[10], eNames = new String[10];
	static int[][] aValues = new int[10][memberKeys.length], eValues = new int[10][memberKeys.length];
	static int[][] aAs = new int[10][25], aPs = new int[10][25], aEq = new int[10][25];
	static short[] blockOrder;
	static byte[] blockMarks;
	static int blockIndex, blockLength;
	static int[][][] blockProperties, blockBf;
	static int[][][][] blockBa;
	static int[][] blockNf;
	static int cCount, cIndex;
	static int[][] cMd, cGp, cTp, cEp;
	static String[][] cTe, cCc;
	static int[][][] cIm;
	static int[][] jValues = new int[10][5];
	static int[] oCodes = new int[10];
	static String[] oTexts = new String[10];
	static String[] kQs, kTs, kTf;
	static int[] kQd;
	static int[][] kFirstStats, kSecondStats;
	static int kIndex;
	static Vector sEntries = new Vector(), sSpecialEntries = new Vector();
	static int[][] memberSlots = new int[7][3];
	static int gameMode;
	static int[][] mode1Values = new int[100][spriteKeys.length], mode2Values = new int[100][spriteKeys.length],
			mode4Values = new int[100][spriteKeys.length];
	static String[] mode1Ids = new String[100], mode2Ids = new String[100], mode4Ids = new String[100];
	static String[] mode1Names = new String[100], mode2Names = new String[100], mode4Names = new String[100];
	static boolean dFlag, dTracking;
	static int dState;
	static String vText, pText, gText;
	static int rsValue, hValue, lValue, csValue, verValue;

	public GameData() {
	}

	/**
	 * The main loop: loads the texts and the UI sheet and the saved game (or starts a new one), builds the root
	 * widget (the HUD, type 72), then ticks, saves what was marked dirty and paints every 50 ms until the MIDlet
	 * is destroyed (g()), and saves all as it ends. A tap lives for one tick.
	 */
	public void run() {
		Sprite ui = new Sprite(0, 0, -1);
		try {
			loadTexts("/texts.txt");
			loadTables();
			loadSheet(0, "/ui.txt");
			ui.setImage(com.a.a.e.i.u("/ui.png"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		logger = me.gall.tinybee.TinybeeLogger.create(com.game.platform.MIDletActivity.current(), "rpg", null, null);
		logger.init();
		Widget.initPool();
		LinkedNode.initPool();
		Engine.listHead = Engine.friendMenu();
		// A new game's party, until a saved one replaces it.
		roles = Game.buildRoles((byte) 0, classTable[0][45]);
		ServerRecord.syncStorage(false);
		Game.refreshRoles();
		Game.goOnline();
		Widget.setUiSheet(ui);
		Engine.rootWidget = Widget.obtain();
		Engine.rootWidget.setBoundsSimple(72, 0, 0, 320, 480, true);
		Engine.rootWidget.activate();
		while (!IMARPGAndroid.instance.isDestroyed()) {
			Game.tickCount++;
			int t = tap.getAndSet(-1);
			Engine.tapX = t < 0 ? -1 : t >> 16;
			Engine.tapY = t < 0 ? -1 : t & 0xFFFF;
			synchronized (keys) {
				Engine.typed = keys.toString();
				keys.setLength(0);
			}
			Engine.rootWidget.processEvents();
			Engine.clearTap();
			if (saveNeeded) saveGame();
			I();
			J();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		markDirty(true, 2);
		markDirty(true, 3);
		markDirty(true, 8);
		markDirty(true, 11);
		saveGame();
		logger.finish();
		engineStarted = false;
	}

	protected void a(com.a.a.e.h g) {
		g.g(0, 0, 320, 480);
		if (Engine.rootWidget != null && !Engine.rootWidget.visible) drawBackground(g, true, 0);	// the HUD hidden under a screen
		if (Engine.rootWidget != null) Engine.rootWidget.paint(g);
		Engine.drawTextPanel(g, Engine.messageText, 30, 200, 260, 80);
	}

	protected void pointerPressed(int x, int y) {
		GameCanvas.pointerX = sx = x;
		GameCanvas.pointerY = sy = y;
		GameCanvas.pointerPressed = true;
		GameCanvas.pointerDragged = false;
	}

	// A move of more than 5 px from the press point makes it a drag, which is no tap.
	protected void pointerDragged(int x, int y) {
		GameCanvas.pointerX = x;
		GameCanvas.pointerY = y;
		GameCanvas.pointerDragged |= Math.abs(x - sx) > 5 || Math.abs(y - sy) > 5;
	}

	protected void pointerReleased(int x, int y) {
		GameCanvas.pointerPressed = false;
		if (!GameCanvas.pointerDragged) tap.set(x << 16 | y);
	}

	/** A key: a character typed, or MIDP's clear key (-8), which takes the last one off. */
	protected void keyPressed(int code) {
		keys.append(code == -8 ? '\b' : (char) code);
	}

	/** Texts, one "id<TAB>text" line each after the header, into texts[id]. An absent file gives none. */
	static void loadTexts(String path) throws IOException {
		LineTextReader in = new LineTextReader();
		in.load(path);
		String[][] rows = new String[in.lineCount][];
		int last = 0;
		for (int i = 0; i < rows.length; i++) {
			rows[i] = split(in.getOrDefault(String.valueOf(i), ""), "\t");
			last = Math.max(last, parseNumber(rows[i][0]));
		}
		texts = new String[last + 1];
		for (int i = 0; i < rows.length; i++) texts[parseNumber(rows[i][0])] = rows[i][1];
	}

	/**
	 * Sprite sheet posIndex's frame tables: after the header, one comma-separated line each for
	 * Sprite.frameRects, frameParts, frameStarts, framesUsed, frameNumIndices, frameDurations, frameOffsets.
	 */
	static void loadSheet(int posIndex, String path) throws IOException {
		LineTextReader in = new LineTextReader();
		in.load(path);
		if (Sprite.frameRects == null) {
			Sprite.frameRects = new short[16][];
			Sprite.frameParts = new short[16][];
			Sprite.frameStarts = new short[16][];
			Sprite.framesUsed = new byte[16][];
			Sprite.frameNumIndices = new short[16][];
			Sprite.frameDurations = new byte[16][];
			Sprite.frameOffsets = new byte[16][];
		}
		short[][] shorts = new short[7][];
		for (int line = 0; line < 7; line++) {
			String[] v = split(in.getOrDefault(String.valueOf(line), ""), ",");
			shorts[line] = new short[v.length];
			for (int i = 0; i < v.length; i++) shorts[line][i] = (short) parseNumber(v[i]);
		}
		Sprite.frameRects[posIndex] = shorts[0];
		Sprite.frameParts[posIndex] = shorts[1];
		Sprite.frameStarts[posIndex] = shorts[2];
		Sprite.framesUsed[posIndex] = sheetBytes(shorts[3]);
		Sprite.frameNumIndices[posIndex] = shorts[4];
		Sprite.frameDurations[posIndex] = sheetBytes(shorts[5]);
		Sprite.frameOffsets[posIndex] = sheetBytes(shorts[6]);
	}

	/** A table of ints: one comma-separated row per line after the header (lines under 1024 bytes). */
	static int[][] loadTable(String path) throws IOException {
		LineTextReader in = new LineTextReader();
		in.load(path);
		int[][] rows = new int[in.lineCount][];
		for (int r = 0; r < rows.length; r++) {
			String[] v = split(in.getOrDefault(String.valueOf(r), ""), ",");
			rows[r] = new int[v.length];
			for (int i = 0; i < v.length; i++) rows[r][i] = parseNumber(v[i]);
		}
		return rows;
	}

	/** The data tables, one file each (their header lines tell the columns). */
	static void loadTables() throws IOException {
		classTable = fullTable(loadTable("/class.txt"), 205, false);
		growthTable = loadTable("/growth.txt");
		skillTable = fullTable(loadTable("/skill.txt"), 490, false);
		passiveTable = fullTable(loadTable("/passive.txt"), 150, false);
		weaponTable = fullTable(loadTable("/weapon.txt"), 400, false);
		monsterWeaponTable = fullTable(loadTable("/monsterWeapon.txt"), 120, false);
		effectTable = fullTable(loadTable("/effect.txt"), 198, true);
		itemTable = loadTable("/item.txt");
		recordTable = loadTable("/record.txt");
	}

	/**
	 * The table with the row count BattleSimulator's loops read: the rows the file has not are all -1, so no
	 * key finds them; byId puts each row at the row its column 0 names (the effect table, row = id).
	 */
	static int[][] fullTable(int[][] t, int rows, boolean byId) {
		int[][] full = new int[rows][];
		int width = 0;
		for (int r = 0; r < t.length; r++) {
			full[byId ? t[r][0] : r] = t[r];
			width = Math.max(width, t[r].length);
		}
		for (int r = 0; r < rows; r++) {
			if (full[r] == null) java.util.Arrays.fill(full[r] = new int[width], -1);
		}
		return full;
	}

	private static byte[] sheetBytes(short[] v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
		return b;
	}

	/** The first row whose column col holds key, or -1. */
	static int findRow(int key, int[][] table, int col) {
		for (int r = 0; r < table.length; r++) {
			if (table[r] != null && table[r][col] == key) return r;
		}
		return -1;
	}

	/** A random int from min to max - 1. */
	static int randomInt(int min, int max) {
		return max > min ? min + rng.nextInt(max - min) : min;
	}

	static String[] split(String s, String sep) {
		Vector parts = new Vector();
		int from = 0;
		for (int at; (at = s.indexOf(sep, from)) >= 0; from = at + sep.length()) parts.addElement(s.substring(from, at));
		parts.addElement(s.substring(from));
		String[] out = new String[parts.size()];
		parts.copyInto(out);
		return out;
	}

	static int parseNumber(String s) {
		return Integer.parseInt(s.trim());
	}

	static String readString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	static String getText(int id) {
		return texts != null && id >= 0 && id < texts.length ? texts[id] : null;
	}

	/** The text of the row of table whose column col holds id: the text under that id, when the row is there. */
	static String getText(int id, int[][] table, int col) {
		return findRow(id, table, col) >= 0 ? getText(id) : null;
	}

	/** Opens the message dialog with text, until tapped (see Engine.handlePreTick); a null text opens none. */
	static void showMessage(String text) {
		showMessage(text, 0, -1, null);
	}

	/** The same, closing by itself after timer ticks when timer > 0; kind and anim are not used. */
	static void showMessage(String text, int kind, int timer, Object anim) {
		Engine.messageText = text;
		Engine.messageTimer = timer;
	}

	/** The dark backdrop behind a composite animation: the whole screen, or the middle panel band (0, 100, 320, 240). */
	static void drawBackground(com.a.a.e.h g, boolean fullScreen, int mode) {
		g.g(0, 0, 320, 480);
		g.setColor(0x101820);
		if (fullScreen) g.f(0, 0, 320, 480);
		else g.f(0, 100, 320, 240);
	}

	/** The sound id (resource "/<id>.wav") as a player of the device, null when the game has none; loaded once. */
	static Object loadSound(int id) {
		Object sound = sounds.get(id);
		if (sound == null) {
			java.io.InputStream in = javax.microedition.enhance.MIDPHelper.q("/" + id + ".wav");
			try {
				if (in != null) sounds.put(id, sound = javax.microedition.media.Manager.createPlayer(in, "audio/x-wav"));
			} catch (IOException e) {
				return null;
			}
		}
		return sound;
	}

	static void playSound(Object sound) {
		if (sound != null) ((javax.microedition.media.Player) sound).start();
	}

	/**
	 * Opens request type as requestSlots[type] and starts it on its own thread; false when it could not be
	 * opened. Its reply fills the tables of gameMode type (DataParser) and a battle's from block 0.
	 */
	static boolean sendRequest(int type) {
		gameMode = type;
		blockIndex = 0;
		ServerRequest request = requestSlots[type] = new ServerRequest(type, battleSlot);
		if (request.connection == null) {
			return false;
		}
		request.thread = new Thread(request);
		request.thread.start();
		return true;
	}

	/**
	 * The friend records of a reply to a sync (request 9) or an accept (17), from its c records by md: 4001
	 * a friend who removed the player, 4002 an invite, 4003 an application accepted (their cc is
	 * "name,note,level,sortOrder,locked"), 4004 an invite that can no longer be accepted (cc "name,note").
	 */
	static void takeFriendRecords() {
		Vector[] kinds = { new Vector(), new Vector(), new Vector(), new Vector() };
		for (int i = 0; i < cCount; i++) {
			if (cMd[i][0] >= 4001 && cMd[i][0] <= 4004) {
				kinds[cMd[i][0] - 4001].addElement(newRecord(0, 0, null, cCc[i][0]));
			}
		}
		cCount = 0;
		deletedRecords = records(kinds[0]);
		inviteRecords = records(kinds[1]);
		applyRecords = records(kinds[2]);
		replyRecords = records(kinds[3]);
	}

	/** The vector's records as an array. */
	private static ServerRecord[] records(Vector v) {
		ServerRecord[] r = new ServerRecord[v.size()];
		v.copyInto(r);
		return r;
	}

	/** Marks record set part (1 to 17) as changed, or not; a change is saved on the loop's next tick. */
	static void markDirty(boolean dirty, int part) {
		dirtyParts[part] = dirty;
		saveNeeded |= dirty;
	}

	/**
	 * Rebuilds the sets marked dirty from the regions (2: the furthest reached and the HUD's), the bags (3), the party
	 * (8: a member's tp its place in the party's order) and the friends (11), then stores all seventeen.
	 */
	static void saveGame() {
		saveNeeded = false;
		Vector[] sets = new Vector[18];
		for (int i = 0; i < sets.length; i++) sets[i] = new Vector();
		sets[2].addElement(newRecord(2, 0, "", Engine.reached + "," + Engine.region));
		for (int kind = 3; kind <= 5; kind++) {
			for (LinkedNode n = Engine.menuItems[kind] == null ? null : Engine.menuItems[kind].next; n != null; n = n.next) {
				sets[3].addElement(newRecord(3, kind, "", n.tag + "," + n.count + "," + n.param));
			}
		}
		for (int i = 0; i < roles.length; i++) {
			StringBuffer cc = new StringBuffer();
			for (int k = 0; k < roles[i].stats.length; k++) cc.append(roles[i].stats[k]).append(',');
			for (int k = 0; k < roles[i].counters.length; k++) cc.append(roles[i].counters[k]).append(',');
			for (int k = 0; k < roles[i].rowValues.length; k++) cc.append(roles[i].rowValues[k]).append(',');
			ServerRecord r = newRecord(8, i, roles[i].name, cc.toString());
			for (int k = 0; k < Engine.slotCount; k++) {
				if (Engine.partyOrder[k] == i) r.order = k;
			}
			if (roles[i].stats[71] > 0) sets[8].addElement(r);
		}
		for (int i = 0; i < FriendEntry.friends.size(); i++) {
			FriendEntry f = (FriendEntry) FriendEntry.friends.elementAt(i);
			sets[11].addElement(newRecord(11, i, "", f.name + "," + f.note + "," + f.level + "," + f.sortOrder + "," + (f.locked ? 1 : 0)
					+ "," + (f.enabled ? 1 : 0) + "," + (f.giftOpened ? 1 : 0) + "," + (f.battleAccepted ? 1 : 0)));
		}
		if (dirtyParts[2]) secondServerRecords = records(sets[2]);
		if (dirtyParts[3]) thirdServerRecords = records(sets[3]);
		if (dirtyParts[8]) eighthServerRecords = records(sets[8]);
		if (dirtyParts[11]) eleventhServerRecords = records(sets[11]);
		java.util.Arrays.fill(dirtyParts, false);
		ServerRecord.syncStorage(true);
	}

	private static ServerRecord newRecord(int set, int slot, String text, String values) {
		ServerRecord r = new ServerRecord();
		r.recordSet = set;
		r.slot = slot;
		r.text = text;
		r.values = values;
		return r;
	}

	/** Loading, step one: the parsed c records into the seventeen sets by their md. Nothing when no c records came. */
	static void applyLoadedDataStepOne() {
		if (cCount == 0) return;
		Vector[] sets = new Vector[18];
		for (int i = 0; i < sets.length; i++) sets[i] = new Vector();
		for (int i = 0; i < cCount; i++) {
			ServerRecord r = newRecord(cMd[i][0], cGp[i][0], cTe[i][0], cCc[i][0]);
			r.order = cTp[i][0];
			r.endPoints = cEp[i][0];
			r.idPairs = cIm[i];
			if (r.recordSet >= 1 && r.recordSet <= 17) sets[r.recordSet].addElement(r);
		}
		firstServerRecords = records(sets[1]);
		secondServerRecords = records(sets[2]);
		thirdServerRecords = records(sets[3]);
		fourthServerRecords = records(sets[4]);
		fifthServerRecords = records(sets[5]);
		sixthServerRecords = records(sets[6]);
		seventhServerRecords = records(sets[7]);
		eighthServerRecords = records(sets[8]);
		ninthServerRecords = records(sets[9]);
		tenthServerRecords = records(sets[10]);
		eleventhServerRecords = records(sets[11]);
		twelfthServerRecords = records(sets[12]);
		thirteenthServerRecords = records(sets[13]);
		fourteenthServerRecords = records(sets[14]);
		fifteenthServerRecords = records(sets[15]);
		sixteenthServerRecords = records(sets[16]);
		seventeenthServerRecords = records(sets[17]);
	}

	/**
	 * Loading, step two: the regions of set 2, the party of set 8 (a leader of another class first brings that
	 * class's party; the members in the order their tp gives) and the bags of set 3 replace the game's.
	 */
	static void applyLoadedDataStepTwo() {
		if (cCount == 0) return;
		for (int i = 0; secondServerRecords != null && i < secondServerRecords.length; i++) {
			String[] v = split(secondServerRecords[i].values, ",");
			Engine.reached = parseNumber(v[0]);
			Engine.region = parseNumber(v[1]);
		}
		ServerRecord[] set = eighthServerRecords == null ? new ServerRecord[0] : eighthServerRecords;
		Engine.partyOrder = new int[roles.length];
		Engine.slotCount = set.length;
		for (int i = 0; i < set.length; i++) {
			Engine.partyOrder[set[i].order] = set[i].slot;
			String[] v = split(set[i].values, ",");
			if (set[i].slot == 0 && parseNumber(v[71]) != roles[0].stats[71]) roles = Game.buildRoles((byte) 0, parseNumber(v[71]));
			Sprite role = roles[set[i].slot];
			role.name = set[i].text;
			int at = 0;
			for (int k = 0; k < role.stats.length; k++) role.stats[k] = parseNumber(v[at++]);
			for (int k = 0; k < role.counters.length; k++) role.counters[k] = v[at++];
			for (int k = 0; k < role.rowValues.length; k++) role.rowValues[k] = parseNumber(v[at++]);
		}
		for (int kind = 3; kind <= 5; kind++) {
			if (Engine.menuItems[kind] != null) {
				Engine.menuItems[kind].recycleChildren();
				Engine.menuItems[kind].next = null;
			}
		}
		set = thirdServerRecords == null ? new ServerRecord[0] : thirdServerRecords;
		for (int i = 0; i < set.length; i++) {
			String[] v = split(set[i].values, ",");
			addItem(findRow(parseNumber(v[0]), itemTable, 33), set[i].slot, parseNumber(v[1]), null, parseNumber(v[2]));
		}
	}

	/** Loading, step three: the friends of set 11 replace the list; then the party's bonuses, bags and equipment follow. */
	static void applyLoadedDataStepThree() {
		if (cCount == 0) return;
		FriendEntry.friends.removeAllElements();
		for (int i = 0; eleventhServerRecords != null && i < eleventhServerRecords.length; i++) {
			String[] v = split(eleventhServerRecords[i].values, ",");
			FriendEntry f = new FriendEntry();
			f.name = v[0];
			f.note = v[1];
			f.level = parseNumber(v[2]);
			f.sortOrder = parseNumber(v[3]);
			f.locked = v[4].equals("1");
			f.enabled = v[5].equals("1");
			f.giftOpened = v[6].equals("1");
			f.battleAccepted = v[7].equals("1");
			f.updateStatus();
			f.addToList();
		}
		Game.refreshRoles();
		Game.refreshItems();
		Game.refreshEquipment();
		// The records are applied: a later reply without c records applies none again.
		cCount = 0;
	}

	static void logEvent(String event) {
		logger.send(event);
	}

	/**
	 * Gives the leader a reward: kind 0 adds amount to currency id (counters[id]); any other kind adds
	 * amount of item id to the bag of that kind.
	 */
	static void grantReward(int kind, int id, int amount, Object from) {
		if (kind == 0) {
			roles[0].counters[id] = String.valueOf(parseNumber(roles[0].counters[id]) + amount);
		} else {
			int row = findRow(id, itemTable, 33);
			addItem(row, kind, amount, from, itemTable[row][0]);
		}
	}

	/** Adds amount to the leader's bonus counter of that kind (counters[3 + kind]). */
	static void grantBonus(int kind, int amount) {
		grantReward(0, 3 + kind, amount, null);
	}

	/** A random id of the items of that kind (item column 1) that a hero of classIndex may use, or -1. */
	static int randomItemId(int kind, int classIndex) {
		Vector ids = new Vector();
		for (int r = 0; r < itemTable.length; r++) {
			if (itemTable[r][1] == kind && (itemTable[r][2] == classIndex || itemTable[r][2] < 0)) {
				ids.addElement(Integer.valueOf(itemTable[r][33]));
			}
		}
		return ids.isEmpty() ? -1 : ((Integer) ids.elementAt(randomInt(0, ids.size()))).intValue();
	}

	/**
	 * Adds count of the item in itemTable row to the bag Engine.menuItems[kind]: one node per item
	 * (type row, tag and value the item id, param its category), whose count grows.
	 */
	static void addItem(int row, int kind, int count, Object from, int category) {
		if (Engine.menuItems[kind] == null) Engine.menuItems[kind] = LinkedNode.obtain();
		LinkedNode bag = Engine.menuItems[kind];
		int id = itemTable[row][33];
		if (bag.findByTag(id) == null) LinkedNode.addNode(bag, row, id, id, 0, category, 0);
		LinkedNode item = bag.findByTag(id);
		item.value = id;
		item.count += count;
	}

	/** A new battle scene (4: a friend PK's) for a battle to come: a server's reply or, failing that, simulated when it starts. */
	static void prepareScene(int scene) {
		Game.scene = new Game.Scene();
		blockIndex = 0;
	}

	/** The battle's mode (0 a stage's or a built-in, 3 carrying damage over, 4 a friend PK), stage, scene and rule; no flag set. */
	static void setupBattle(int mode, int stage, int scene, int rule) {
		battleMode = mode;
		battleStage = stage;
		battleScene = scene;
		battleRule = rule;
		java.util.Arrays.fill(battleFlags, false);
	}

	/** The opponent teams: those given, or else one team made from the tables at the leader's level plus from. */
	static void loadTeams(Sprite[][] given, int from) {
		teams = given != null ? given : new Sprite[][] { Game.buildRoles((byte) 3, roles[0].stats[64] + from) };
	}

	/** No damage carried over from an earlier fight. */
	static void resetBattle() {
		monsterDamage = new int[10];
	}

	/**
	 * The opponents of the next battle from a party: its leader fights as a hero (type 1), the others as
	 * companions (type 2), each with its stats, skills, passives and weapon.
	 */
	static void selectTeam(Sprite[] team) {
		int n = 0;
		for (int i = 0; i < team.length; i++) {
			if (team[i].stats[71] > 0) n++;
		}
		newMonsters(n);
		for (int i = 0, m = 0; i < team.length; i++) {
			Sprite s = team[i];
			if (s.stats[71] <= 0) continue;
			int row = findRow(s.stats[71], classTable, 45);
			int[] v = monsterStats[m];
			v[2] = i == 0 ? 1 : 2;
			v[3] = s.stats[71];
			v[4] = s.stats[64];
			System.arraycopy(s.stats, 6, v, 5, 3);
			v[9] = classTable[row][13];
			v[10] = s.stats[61];
			monsterIds[m] = String.valueOf(m + 1);
			monsterNames[m] = s.name;
			monsterWeapons[m] = s.animNodes.next == null ? 0 : s.animNodes.next.tag;
			int k = 0;
			for (LinkedNode l = s.attackAnimNodes.next; l != null; l = l.next) monsterSkills[m][k++] = l.tag;
			k = 0;
			for (LinkedNode l = s.buffAnimNodes.next; l != null; l = l.next) monsterPassives[m][k++] = l.tag;
			m++;
		}
	}

	/**
	 * A stage's monsters from its table (see /map7.txt): after the map, actors and steps, one row each of
	 * type, class id, level, pw, dx, sp, max HP, row, weapon id, skill id and passive id; region r's are of the
	 * class r ids on (class.txt: 201 the first region's, 207 the last's, each stronger); named by their class.
	 */
	static void loadMonsters(int[][] t, int region) {
		blockIndex = 0;
		int n = t[0].length > 4 ? t[0][4] : 0, first = 1 + t[0][1] + t[0][2] + t[0][3];
		newMonsters(n);
		for (int i = 0; i < n; i++) {
			int[] a = t[first + i];
			System.arraycopy(a, 0, monsterStats[i], 2, 6);
			monsterStats[i][3] += region;
			monsterStats[i][9] = a[6];
			monsterStats[i][10] = a[7];
			monsterWeapons[i] = a[8];
			monsterSkills[i][0] = a[9];
			monsterPassives[i][0] = a[10];
			monsterIds[i] = String.valueOf(i + 1);
			monsterNames[i] = getText(396 + findRow(monsterStats[i][3], classTable, 45));
		}
	}

	private static void newMonsters(int n) {
		monsterStats = new int[n][memberKeys.length];
		monsterSkills = new int[n][25];
		monsterPassives = new int[n][25];
		monsterIds = new String[n];
		monsterNames = new String[n];
		monsterWeapons = new int[n];
	}

	/** Parses a battle's text from its first round, its units read afresh. */
	static void parseBattle(String text) {
		blockIndex = 0;
		java.util.Arrays.fill(aIds, null);
		java.util.Arrays.fill(aNames, null);
		java.util.Arrays.fill(eIds, null);
		DataParser.parseText(text, 0);
	}

	/**
	 * Enters a game state; 9 is a battle: the one parsed last, or, when none came (no round), the party
	 * against monsterStats simulated here. It is kept in Game.battle, the result told (its d: dState 1 won, 2
	 * not, Engine.resultCode 0 won, 1 not (as the result screen's texts 2904/2905 say); resultMode the battle's mode) and its rounds replayed: on a stage after its script, else on
	 * its own scene screen once the one open has closed, and then the result screen (type 100).
	 */
	static void setState(byte state) {
		if (state != 9) return;
		if (blockIndex == 0) parseBattle(new BattleSimulator().buildStateJson());
		dState = dFlag ? 1 : 2;
		Game.battle = new BattleRecord(blockMarks, blockOrder, blockProperties, blockBa, blockNf, blockBf, blockLength,
				blockIndex, dState);
		Game.battle.setUnits(aValues, aIds, aNames, aAs, aPs, aEq);
		Game.battle.setEndUnits(eValues, eIds, eNames);
		Engine.resultCode = dFlag ? 0 : 1;
		Engine.resultMode = battleMode;
		if (Game.scene.script != null) {
			Game.scene.startReplay();
		} else {
			new Thread(() -> {
				Game.awaitLoops();
				Game.scene.startReplay();
				Game.requestDialog = new GameLoop(battleScene);
				Game.requestDialog.open();
				Game.awaitLoops();
				// The result in the HUD's layer, in place of the screen there (whose buttons go with it).
				Engine.openScreen(Engine.rootWidget.subs[0], 100, dState, 0, 0, 320, 480);
			}).start();
		}
	}

	/**
	 * Opcode handlers of ActionNode.execute: start when a step starts, update once per frame while it runs.
	 * The steps act on Game.scene's stage; arg1 names an actor unless told, args[0] is a speed in px a frame.
	 * 0 puts actor arg1 at (arg2, param); 1 starts its children; 2 runs its children one after another;
	 * 3 waits arg1 frames; 4 walks actor arg1 to (arg2, param), 10 to actor arg2; 5 walks actor arg1
	 * param px in direction arg2; 6 shows text arg1 over actor arg2 for param frames; 7 moves the view's
	 * centre to (arg1, arg2); 8 sets actor arg1's animation arg2; 9 waits for a tap; 11 and 12 lock and
	 * unlock taps; 13 and 14 show and hide actor arg1; 15 plays actor arg1's animation arg2 once;
	 * 16 waits for all its children.
	 */
	static void startOpcode0(ActionNode n) {
		Game.scene.actors[n.arg1].setPosition(n.arg2, n.param);
	}

	static void startOpcode1(ActionNode n) {
		for (int i = 0; i < n.childCount; i++) n.children[i].activate();
	}

	static void startOpcode2(ActionNode n) {
		n.subState = 0;
	}

	static void startOpcode3(ActionNode n) {
		// Nothing to set: the step's ticks count the frames waited.
	}

	// Walks set the target into extra (x) and targetY (y).
	static void startOpcode4(ActionNode n) {
		n.extra = n.arg2;
		n.targetY = n.param;
	}

	static void startOpcode5(ActionNode n) {
		n.extra = n.param;
		Game.scene.actors[n.arg1].setAnim(n.arg2);
	}

	static void startOpcode6(ActionNode n) {
		Game.scene.line = getText(n.arg1);
		Game.scene.speaker = n.arg2;
	}

	static void startOpcode7(ActionNode n) {
		n.extra = n.args[0] > 0 ? n.args[0] : 1;
	}

	static void startOpcode8(ActionNode n) {
		Game.scene.actors[n.arg1].setAnim(n.arg2);
	}

	static void startOpcode9(ActionNode n) {
		Game.scene.tapped = false;
	}

	static void startOpcode10(ActionNode n) {
		Sprite to = Game.scene.actors[n.arg2];
		n.extra = to.posX;
		n.targetY = to.posY;
	}

	static void startOpcode11() {
		Game.scene.locked = true;
	}

	static void startOpcode12() {
		Game.scene.locked = false;
	}

	static void startOpcode13(ActionNode n) {
		Game.scene.shown[n.arg1] = true;
	}

	static void startOpcode14(ActionNode n) {
		Game.scene.shown[n.arg1] = false;
	}

	static void startOpcode15(ActionNode n) {
		Sprite s = Game.scene.actors[n.arg1];
		s.looping = false;
		s.setAnim(n.arg2);
	}

	/** Starts the first child not yet done; done after the last. */
	static void updateOpcode2(ActionNode n) {
		while (n.subState < n.childCount && n.children[n.subState].state == 3) n.subState++;
		if (n.subState == n.childCount) n.state = 3;
		else if (n.children[n.subState].state == 0) n.children[n.subState].activate();
	}

	static void updateOpcode3(ActionNode n) {
		if (n.ticks >= n.arg1) n.state = 3;
	}

	/** A step toward (extra, targetY), facing it; done there or when it moves no more. */
	static void updateOpcode4(ActionNode n) {
		Sprite s = Game.scene.actors[n.arg1];
		int x = s.posX, y = s.posY;
		int dir = GameCanvas.directionAnim(x, y, n.extra, n.targetY);
		if (dir >= 0) {
			s.moveToNearestPoint(n.extra, n.targetY, 0);
			s.moveSprite(dir, Math.min(n.args[0], Math.abs(dir == 1 || dir == 3 ? n.extra - x : n.targetY - y)), true, true);
		}
		if (dir < 0 || x == s.posX && y == s.posY) n.state = 3;
	}

	/** A step of the walk in a direction; it slides past a wall's corner and is done when it moves no more. */
	static void updateOpcode5(ActionNode n) {
		Sprite s = Game.scene.actors[n.arg1];
		int x = s.posX, y = s.posY;
		if (n.extra > 0) s.moveSprite(n.arg2, Math.min(n.args[0], n.extra), true, true);
		n.extra -= n.args[0];
		if (n.extra <= 0 || x == s.posX && y == s.posY) n.state = 3;
	}

	static void updateOpcode6(ActionNode n) {
		if (n.ticks >= n.param) {
			Game.scene.line = null;
			n.state = 3;
		}
	}

	static void updateOpcode7(ActionNode n) {
		Game.Scene scene = Game.scene;
		scene.setCenter(scene.centerX + Math.max(-n.extra, Math.min(n.extra, n.arg1 - scene.centerX)),
				scene.centerY + Math.max(-n.extra, Math.min(n.extra, n.arg2 - scene.centerY)));
		if (scene.centerX == n.arg1 && scene.centerY == n.arg2) n.state = 3;
	}

	static void updateOpcode9(ActionNode n) {
		if (Game.scene.tapped) n.state = 3;
	}

	static void updateOpcode11(ActionNode n) {
		n.state = 3;
	}

	static void updateOpcode12(ActionNode n) {
		n.state = 3;
	}

	static void updateOpcode13(ActionNode n) {
		n.state = 3;
	}

	static void updateOpcode14(ActionNode n) {
		n.state = 3;
	}

	static void updateOpcode15(ActionNode n) {
		Sprite s = Game.scene.actors[n.arg1];
		if (s.animFinished) {
			s.looping = true;
			n.state = 3;
		}
	}

	static void updateOpcode16(ActionNode n) {
		if (n.allChildrenDone()) n.state = 3;
	}
}
