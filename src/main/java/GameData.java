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
	// effectTable 9, weaponTable 19, monsterWeaponTable 14, levelTable (the item table) 33.
	static int[][] classTable, growthTable, skillTable, effectTable, weaponTable, monsterWeaponTable, passiveTable;
	static int[][] levelTable, recordTable;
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
	static Sprite[] dialogPos;

	// Friends.
	static FriendEntry[] invites, applications, searchResults;
	static ObfuscatedConfigRecord[] replyRecords, deletedRecords, inviteRecords, applyRecords;
	static Vector replyValues;
	static String[] responseNames = new String[100], responseNotes = new String[100];
	static int[][] responseValues = new int[100][bonusA.length];
	static int rewardAmount, bonusAmount, rewardItemId;

	// Saved server records, stored under storeNamePrefix + "_SERVER".
	static String storeNamePrefix;
	static ObfuscatedConfigRecord[] firstServerRecords, secondServerRecords, thirdServerRecords, fourthServerRecords,
			fifthServerRecords, sixthServerRecords, seventhServerRecords, eighthServerRecords, ninthServerRecords,
			tenthServerRecords, eleventhServerRecords, twelfthServerRecords, thirteenthServerRecords,
			fourteenthServerRecords, fifteenthServerRecords, sixteenthServerRecords, seventeenthServerRecords;

	// The point an opening panel grows from.
	static int sx, sy;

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
	static int[][] mode1Values = new int[100][serverUrls.length], mode2Values = new int[100][serverUrls.length],
			mode4Values = new int[100][serverUrls.length];
	static String[] mode1Ids = new String[100], mode2Ids = new String[100], mode4Ids = new String[100];
	static String[] mode1Names = new String[100], mode2Names = new String[100], mode4Names = new String[100];
	static boolean dFlag, dTracking;
	static int dState;
	static String vText, pText, gText;
	static int rsValue, hValue, lValue, csValue, verValue;

	public GameData() {
	}

	public void run() {
		// TODO(start)
	}

	protected void a(com.a.a.e.h g) {
		// TODO(start)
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
		return null; // TODO(start)
	}

	/** The text of the row of table whose column col holds id. */
	static String getText(int id, int[][] table, int col) {
		return null; // TODO(start)
	}

	static void showMessage(String text) {
		// TODO(ui)
	}

	static void showMessage(String text, int kind, int timer, Object anim) {
		// TODO(ui)
	}

	static void drawBackground(com.a.a.e.h g, boolean fullScreen, int mode) {
		// TODO(ui)
	}

	static Object loadSound(int id) {
		return null; // TODO(ui)
	}

	static void playSound(Object sound) {
		// TODO(ui)
	}

	static boolean sendRequest(int type) {
		return false; // TODO(online)
	}

	static void markDirty(boolean dirty, int part) {
		// TODO(save)
	}

	static void applyLoadedDataStepOne() {
		// TODO(save)
	}

	static void applyLoadedDataStepTwo() {
		// TODO(save)
	}

	static void applyLoadedDataStepThree() {
		// TODO(save)
	}

	static void logEvent(String event) {
		// TODO(analytics)
	}

	static void grantReward(int kind, int id, int amount, Object from) {
		// TODO(party)
	}

	static void grantBonus(int kind, int amount) {
		// TODO(party)
	}

	static int randomItemId(int kind, int classIndex) {
		return 0; // TODO(party)
	}

	static void addItem(int row, int kind, int count, Object from, int category) {
		// TODO(party)
	}

	static void prepareScene(int scene) {
		// TODO(battle)
	}

	static void setupBattle(int mode, int stage, int scene, int rule) {
		// TODO(battle)
	}

	static void loadTeams(Sprite[][] teams, int from) {
		// TODO(battle)
	}

	static void resetBattle() {
		// TODO(battle)
	}

	static void selectTeam(Sprite[] team) {
		// TODO(battle)
	}

	static void setState(byte state) {
		// TODO(battle)
	}

	// Opcode handlers of ActionNode.execute: start when a node starts, update once per frame while it runs.
	static void startOpcode0(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode1(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode2(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode3(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode4(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode5(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode6(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode7(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode8(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode9(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode10(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode11() {
		// TODO(map)
	}

	static void startOpcode12() {
		// TODO(map)
	}

	static void startOpcode13(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode14(ActionNode n) {
		// TODO(map)
	}

	static void startOpcode15(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode2(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode3(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode4(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode5(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode6(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode7(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode9(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode11(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode12(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode13(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode14(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode15(ActionNode n) {
		// TODO(map)
	}

	static void updateOpcode16(ActionNode n) {
		// TODO(map)
	}
}
