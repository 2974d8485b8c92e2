/** The central class as Widget names it: UI state, input tests and each screen type's tick, paint and close hook. */
class Engine extends GameData {
	// Root of the widget tree; processEvents and paint start here.
	static Widget rootWidget;
	// The pending tap point, -1 when there is none or it was used.
	static int screenWidth = -1, screenHeight = -1;
	// Selected index per widget slot (0-91), and the item confirmed this frame (-1 none).
	static int[] selection = new int[92];
	static int pendingTarget = -1;
	static boolean forceSettle;
	static int playMode, variantIndex, menuClicks, fadeStep, slotCount, resultCode, resultMode;
	static boolean altListMode, popupShown, dialogShown, lockedFlag, hasBonus;
	// Party slot -> index into roles.
	static int[] slotLevels;
	static int[] sideIndex;
	static LinkedNode[] menuItems = new LinkedNode[10];
	static LinkedNode listHead;
	static FriendEntry[] listEntries, rankEntries;
	static StringBuffer searchQuery, searchText;
	static Sprite selectCursor, infoPanel;
	static Sprite[] spritesA, spritesB;
	static com.a.a.e.i tutorialImage;
	// The stage (region * 4 + stage) opened last from the map, whether its result is still to show, and its actors' image.
	static int stageLevel;
	static boolean stagePlayed;
	static com.a.a.e.i actorImage;

	// Input, fed by the pointer handlers.
	static void resetLayout() {
		screenWidth = screenHeight = -1;
	}

	/** Whether the pending tap lies in the rectangle. */
	static boolean inRect(int x, int y, int w, int h) {
		return screenWidth >= x && screenWidth < x + w && screenHeight >= y && screenHeight < y + h;
	}

	/** Whether a hit counts; false when there is no fresh tap. */
	static boolean acceptHit(boolean hit) {
		return hit && screenWidth >= 0;
	}

	/** 0 for a tap in the upper half of the strip, 2 for the lower half. */
	static int touchZone(int centreY, int x, int y, int w, int h) {
		return !acceptHit(inRect(x, y, w, h)) ? -1 : screenHeight < centreY ? 0 : 2;
	}

	/** 3 for a tap on the previous-page arrow, 1 for the next-page arrow. */
	static int computeDirection(int cx, int y, int gap, int arrowW, int h) {
		return inRect(cx - (gap >> 1) - arrowW, y, arrowW, h) ? 3 : inRect(cx + (gap >> 1), y, arrowW, h) ? 1 : -1;
	}

	/** The selection in navMode 1/2, which scripts move (Widget.handleCommand2); their pointer-down confirms it. */
	static int computeDelta(Widget w) {
		forceSettle = false;
		pendingTarget = Widget.pointerDown ? selection[w.slot] : -1;
		return selection[w.slot];
	}

	static boolean hasBit(int flags, int bit) {
		return (flags >> bit & 1) != 0;
	}

	static String intToText(int n) {
		return String.valueOf(n);
	}

	static boolean handlePreTick(Widget w) {
		return false; // TODO(ui)
	}

	static void onMenuClosed() { // TODO(ui)
	}

	static void drawFocus(com.a.a.e.h g) { // TODO(ui)
	}

	static void paintOverlay(com.a.a.e.h g) { // TODO(ui)
	}

	/** The hero classes a new game may start with: one node each (type the classTable row, tag the class id, text its name); the first. */
	static LinkedNode newProfile() {
		LinkedNode head = LinkedNode.obtain();
		for (int r = 0; r < classTable.length; r++) {
			if (classTable[r][45] > 0 && classTable[r][45] <= growthTable.length) LinkedNode.addNode(head, r, classTable[r][45], 396 + r, 0, 0, 0);
		}
		return head.next;
	}

	static void prepareSlot(int slot) { // TODO(ui)
	}

	// Binds a list to a grid and sets the grid's totalItems.
	static void bindSlot(int kind, Widget grid, LinkedNode list) { // TODO(ui)
	}

	static void bindSlot(int kind, Widget grid, LinkedNode list, int slot) { // TODO(ui)
	}

	static void bindSlot(int kind, Widget grid, LinkedNode list, int slot, int mode) { // TODO(ui)
	}

	static void bindSlot(Widget grid, int kind) { // TODO(ui)
	}

	static void openOverlay(int kind) { // TODO(ui)
	}

	static void prepareBoard() { // TODO(ui)
	}

	static void setAllVisible(boolean visible) { // TODO(ui)
	}

	// Per screen type: tick (the active widget, once per frame), paint, and the hook after it closes.
	static void tick1(Widget w) { // TODO(ui)
	}

	static void tick2(Widget w) { // TODO(ui)
	}

	static void tick4(Widget w) { // TODO(ui)
	}

	static void tick5(Widget w) { // TODO(ui)
	}

	static void tick6(Widget w) { // TODO(ui)
	}

	static void tick7(Widget w) { // TODO(ui)
	}

	static void tick9(Widget w) { // TODO(ui)
	}

	static void tick10(Widget w) { // TODO(ui)
	}

	static void tick11(Widget w) { // TODO(ui)
	}

	static void tick12(Widget w) { // TODO(ui)
	}

	static void tick14(Widget w) { // TODO(ui)
	}

	static void tick15(Widget w) { // TODO(ui)
	}

	static void tick17(Widget w) { // TODO(ui)
	}

	static void tick18(Widget w) { // TODO(ui)
	}

	static void tick20(Widget w) { // TODO(ui)
	}

	static void tick25(Widget w) { // TODO(ui)
	}

	static void tick27(Widget w) { // TODO(ui)
	}

	static void tick32(Widget w) { // TODO(ui)
	}

	static void tick33(Widget w) { // TODO(ui)
	}

	static void tick34(Widget w) { // TODO(ui)
	}

	static void tick35(Widget w) { // TODO(ui)
	}

	static void tick36(Widget w) { // TODO(ui)
	}

	static void tick37(Widget w) { // TODO(ui)
	}

	static void tick38(Widget w) { // TODO(ui)
	}

	static void tick40(Widget w) { // TODO(ui)
	}

	static void tick41(Widget w) { // TODO(ui)
	}

	static void tick42(Widget w) { // TODO(ui)
	}

	static void tick43(Widget w) { // TODO(ui)
	}

	static void tick46(Widget w) { // TODO(ui)
	}

	static void tick47(Widget w) { // TODO(ui)
	}

	static void tick48(Widget w) { // TODO(ui)
	}

	static void tick52(Widget w) { // TODO(ui)
	}

	static void tick56(Widget w) { // TODO(ui)
	}

	static void tick57(Widget w) { // TODO(ui)
	}

	static void tick60(Widget w) { // TODO(ui)
	}

	static void tick63(Widget w) { // TODO(ui)
	}

	static void tick65(Widget w) { // TODO(ui)
	}

	static void tick67(Widget w) { // TODO(ui)
	}

	static void tick68(Widget w) { // TODO(ui)
	}

	static void tick69(Widget w) { // TODO(ui)
	}

	static void tick70(Widget w) { // TODO(ui)
	}

	static void tick71(Widget w) { // TODO(ui)
	}

	/**
	 * The HUD's bottom buttons 0 and 1 open screens 73 and 74 (the tutorial, questViews, leads from them to
	 * those) in its full-screen layer, as panels growing from the tap.
	 */
	static void tick72(Widget w) {
		if (w.selectedIndex == 0 || w.selectedIndex == 1) {
			Widget screen = w.subs[0];
			screen.init(73 + w.selectedIndex, -1);
			screen.show(-1, new PanelSprite(screen, 6, 0), new PanelSprite(screen, -6, 0));
		} else if (w.selectedIndex == 9) {
			// The region banner opens the region map: type 120 shows its map (121) as it is built.
			Widget screen = w.subs[0];
			screen.show(-1, null, null);
			screen.init(120, -1);
		}
		// TODO(ui): the HUD's other buttons
	}

	static void tick73(Widget w) { // TODO(ui)
	}

	static void tick74(Widget w) { // TODO(ui)
	}

	static void tick75(Widget w) { // TODO(ui)
	}

	static void tick76(Widget w) { // TODO(ui)
	}

	static void tick77(Widget w) { // TODO(ui)
	}

	static void tick78(Widget w) { // TODO(ui)
	}

	static void tick82(Widget w) { // TODO(ui)
	}

	static void tick88(Widget w) { // TODO(ui)
	}

	static void tick89(Widget w) { // TODO(ui)
	}

	static void tick90(Widget w) { // TODO(ui)
	}

	static void tick91(Widget w) { // TODO(ui)
	}

	static void tick92(Widget w) { // TODO(ui)
	}

	static void tick93(Widget w) { // TODO(ui)
	}

	static void tick94(Widget w) { // TODO(ui)
	}

	static void tick95(Widget w) { // TODO(ui)
	}

	static void tick96(Widget w) { // TODO(ui)
	}

	static void tick97(Widget w) { // TODO(ui)
	}

	static void tick98(Widget w) { // TODO(ui)
	}

	static void tick99(Widget w) { // TODO(ui)
	}

	static void tick100(Widget w) { // TODO(ui)
	}

	static void tick101(Widget w) { // TODO(ui)
	}

	static void tick102(Widget w) { // TODO(ui)
	}

	static void tick103(Widget w) { // TODO(ui)
	}

	static void tick105(Widget w) { // TODO(ui)
	}

	static void tick106(Widget w) { // TODO(ui)
	}

	static void tick107(Widget w) { // TODO(ui)
	}

	static void tick108(Widget w) { // TODO(ui)
	}

	static void tick109(Widget w) { // TODO(ui)
	}

	static void tick110(Widget w) { // TODO(ui)
	}

	static void tick111(Widget w) { // TODO(ui)
	}

	static void tick112(Widget w) { // TODO(ui)
	}

	static void tick113(Widget w) { // TODO(ui)
	}

	static void tick114(Widget w) { // TODO(ui)
	}

	static void tick115(Widget w) { // TODO(ui)
	}

	static void tick116(Widget w) { // TODO(ui)
	}

	static void tick117(Widget w) { // TODO(ui)
	}

	/** The waiting screen: once RequestWorker has its reply (index 1) it closes and wakes the worker's wait. */
	static void tick119(Widget w) {
		if (w.index == 1) {
			w.close();
			synchronized (w) {
				w.notifyAll();
			}
		}
	}

	/**
	 * The region map (inside type 120): a region's box opens its stage choice (sub 0), a stage played
	 * shows its result (sub 1) once its scene has ended, and closing the map closes type 120 too.
	 */
	static void tick121(Widget w) {
		if (w.state == -1) {
			w.parent.state = -1;
		} else if (stagePlayed && !Game.loopRunning) {
			stagePlayed = false;
			selection[w.subs[1].slot] = 0;
			w.subs[1].show(-1, null, null);
		} else if (w.selectedIndex >= 0 && w.selectedIndex < regionNames.length) {
			selection[w.subs[0].slot] = 0;
			w.subs[0].show(-1, null, null);
		}
	}

	/** The stage choice: previous and next step through the region's stages, confirm opens the chosen one. */
	static void tick122(Widget w) {
		if (w.selectedIndex >= 0) {
			openStage(selection[61] * w.totalItems + w.selectedIndex);
			w.state = -1;
		}
	}

	/** A stage's result: confirm plays it again. */
	static void tick123(Widget w) {
		if (w.selectedIndex >= 0) {
			openStage(stageLevel);
			w.state = -1;
		}
	}

	/**
	 * Opens stage level (region * 4 + stage) on the scene screen, a GameLoop: its table is
	 * /map<levelTerrain[level]>.txt, its actors' sheets 1 (the leader) and 2.
	 */
	static void openStage(int level) {
		try {
			if (actorImage == null) {
				loadSheet(1, "/leader.txt");
				loadSheet(2, "/npc.txt");
				actorImage = com.a.a.e.i.u("/actors.png");
			}
			if (Game.scene != null && Game.scene.script != null) Game.scene.script.recycle();
			int[][] t = loadTable("/map" + levelTerrain[level] + ".txt");
			Game.scene = new Game.Scene(t, actorImage);
			// The stage's battle against its monsters, replayed after its script.
			loadMonsters(t);
			setupBattle(0, level, levelTerrain[level], 0);
			setState((byte) 9);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		stageLevel = level;
		stagePlayed = true;
		Game.requestDialog = new GameLoop(level);
		Game.requestDialog.open();
	}

	static void tick124(Widget w) { // TODO(ui)
	}

	static void tick125(Widget w) { // TODO(ui)
	}

	static void tick126(Widget w) { // TODO(ui)
	}

	static void tick127(Widget w) { // TODO(ui)
	}

	static void tick128(Widget w) { // TODO(ui)
	}

	static void tick130(Widget w) { // TODO(ui)
	}

	static void tick131(Widget w) { // TODO(ui)
	}

	static void tick132(Widget w) { // TODO(ui)
	}

	static void tick133(Widget w) { // TODO(ui)
	}

	static void tick134(Widget w) { // TODO(ui)
	}

	static void tick135(Widget w) { // TODO(ui)
	}

	static void tick139(Widget w) { // TODO(ui)
	}

	static void tick140(Widget w) { // TODO(ui)
	}

	static void tick141(Widget w) { // TODO(ui)
	}

	static void tick143(Widget w) { // TODO(ui)
	}

	static void tick144(Widget w) { // TODO(ui)
	}

	static void tick150(Widget w) { // TODO(ui)
	}

	static void tick151(Widget w) { // TODO(ui)
	}

	static void tick152(Widget w) { // TODO(ui)
	}

	static void tick153(Widget w) { // TODO(ui)
	}

	static void tick155(Widget w) { // TODO(ui)
	}

	static void tick159(Widget w) { // TODO(ui)
	}

	static void tick163(Widget w) { // TODO(ui)
	}

	static void tick167(Widget w) { // TODO(ui)
	}

	static void tick200(Widget w) { // TODO(ui)
	}

	static void tick156() { // TODO(ui)
	}

	static void paint1(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint2(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint4(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint5(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint6(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint7(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint9(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint10(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint11(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint12(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint14(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint15(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint16(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint18(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint19(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint20(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint24(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint25(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint27(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint32(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint33(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint34(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint36(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint37(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint38(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint39(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint40(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint41(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint45(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint46(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint47(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint48(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint49(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint52(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint56(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint57(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint58(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint59(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint61(com.a.a.e.h g) { // TODO(ui)
	}

	static void paint63(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint65(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint67(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint68(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint69(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint70(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint71(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	/** The HUD: backdrop, its buttons from the UI sheet (frame 3 + 2k, pressed 4 + 2k), the region name on top. */
	static void paint72(com.a.a.e.h g, Widget w) {
		g.setColor(0x2F4F4F);
		g.f(0, 0, 320, 480);
		for (int k = 0; k < w.childCount; k++) {
			int[] b = w.children[k].bounds;
			Widget.game.drawTouchable(g, w, b, b[0], b[1], 3 + 2 * k, 1);
		}
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(regionNames[0], layoutTable[0], layoutTable[1], 17);
	}

	static void paint73(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint74(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint75(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint76(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint77(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint78(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint88(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint89(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint90(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint91(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint92(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint93(com.a.a.e.h g) { // TODO(ui)
	}

	static void paint94(com.a.a.e.h g) { // TODO(ui)
	}

	static void paint95(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint96(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint97(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint98(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint99(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint100(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint101(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint102(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint105(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint106(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint107(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint108(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint109(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint110(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint111(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint112(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint113(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint115(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint116(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint117(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	/** The message box: the text w.index names, and its close button (235, 294, 64, 43). */
	static void paint118(com.a.a.e.h g, Widget w) {
		paintBox(g, getText(w.index));
		g.setColor(0x2E5EAA);
		g.f(235, 294, 64, 43);
		g.setColor(0xFFFFFF);
		g.drawString("确定", 267, 306, 17);
	}

	/** The waiting screen shown while a request runs. */
	static void paint119(com.a.a.e.h g) {
		paintBox(g, "请稍候...");
	}

	private static void paintBox(com.a.a.e.h g, String text) {
		g.setColor(0x8B4513);
		g.f(16, 176, 288, 176);
		g.setColor(0xFFFFDA);
		g.f(20, 180, 280, 168);
		g.setFont(screen);
		g.setColor(0);
		g.drawString(text, 160, 220, 17);
	}

	/** The region map: the sea, each region's box (the chosen one lit) with its name, and the close button. */
	static void paint121(com.a.a.e.h g, Widget w) {
		int group = selection[w.parent.slot];
		g.setColor(0x1E6FA8);
		g.f(0, 0, 320, 480);
		g.setFont(screen);
		for (int i = 0; i < regionNames.length; i++) {
			int[] box = SLOT_BUTTON_RECTS[group][i];
			g.setColor(i == selection[w.slot] ? 0xF0D080 : 0xC2B280);
			g.f(box[0], box[1], box[2], box[3]);
			g.setColor(0);
			g.drawString(regionNames[i], stagePathsC[group][i][0], stagePathsC[group][i][1] - 8, 17);
		}
		drawMapButton(g, SLOT_SCREEN_CLOSE_RECT, 0, 0, 12004);
	}

	/** The stage choice panel: the region, the chosen stage between previous and next, go and close. */
	static void paint122(com.a.a.e.h g, Widget w) {
		int x = w.bounds[0], y = w.bounds[1];
		g.setColor(0x3B2F2F);
		g.f(x, y, w.bounds[2], w.bounds[3]);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(regionNames[selection[61]], x + 160, y + 60, 17);
		g.drawString(difficultyNames[selection[w.slot]], x + 160, y + STEP_PREV_RECT[1] + 10, 17);
		drawMapButton(g, STEP_PREV_RECT, x, y, 12001);
		drawMapButton(g, STEP_NEXT_RECT, x, y, 12002);
		drawMapButton(g, STEP_CONFIRM_RECT, x, y, 12003);
		drawMapButton(g, STEP_CLOSE_RECT, x, y, 12004);
	}

	/** A stage's result: the stage and its end, play again and close. */
	static void paint123(com.a.a.e.h g, Widget w) {
		g.setColor(0x2F2F4F);
		g.f(w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(regionNames[stageLevel / 4] + " " + difficultyNames[stageLevel % 4], 160, 160, 17);
		g.drawString(getText(12006), 160, 200, 17);
		for (int k = 0; k < w.childCount; k++) drawMapButton(g, w.children[k].bounds, 0, 0, w.children[k].state == 4 ? 12004 : 12005);
	}

	/** A button of the map screens: a solid box at rect + (x, y) with its word. */
	static void drawMapButton(com.a.a.e.h g, int[] rect, int x, int y, int textId) {
		g.setColor(0xD2691E);
		g.f(rect[0] + x, rect[1] + y, rect[2], rect[3]);
		g.setColor(0xFFFFFF);
		g.drawString(getText(textId), rect[0] + x + rect[2] / 2, rect[1] + y + (rect[3] - 16) / 2, 17);
	}

	static void paint124(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint125(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint126(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint127(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint128(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint130(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint131(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint132(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint133(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint134(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint135(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint138(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint139(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint140(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint141(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint143(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint144(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint150(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint151(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint152(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint153(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint155(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint156(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint163(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint167(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void onDeactivate47() { // TODO(ui)
	}

	static void onDeactivate49() { // TODO(ui)
	}

	static void onDeactivate63() { // TODO(ui)
	}

	static void onDeactivate65() { // TODO(ui)
	}

	static void onDeactivate68(Widget w) { // TODO(ui)
	}

	static void onDeactivate70() { // TODO(ui)
	}

	static void onDeactivate71() { // TODO(ui)
	}

	static void onDeactivate74() { // TODO(ui)
	}

	static void onDeactivate75(Widget w) { // TODO(ui)
	}

	static void onDeactivate78() { // TODO(ui)
	}

	static void onDeactivate100(Widget w) { // TODO(ui)
	}

	static void onDeactivate102(Widget w) { // TODO(ui)
	}

	static void onDeactivate109(Widget w) { // TODO(ui)
	}

	static void onDeactivate112(Widget w) { // TODO(ui)
	}

	static void onDeactivate113() { // TODO(ui)
	}

	static void onDeactivate118(Widget w) { // the message box leaves nothing to restore
	}

	static void onDeactivate131(Widget w) { // TODO(ui)
	}

	static void onDeactivate134(Widget w) { // TODO(ui)
	}

	static void onDeactivate152(Widget w) { // TODO(ui)
	}

	static void onDeactivate155() { // TODO(ui)
	}

	static void onDeactivate156() { // TODO(ui)
	}

	static void onDeactivate163(Widget w) { // TODO(ui)
	}

}
