import java.util.Vector;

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
	// The message dialog (showMessage): its text, null when none is up, and the ticks it stays up (<= 0: until tapped).
	static String messageText;
	static int messageTimer;
	// The tutorial step paintOverlay shows (questViews[group][step]); the kind of the panel openOverlay opened.
	static int tutorialGroup, tutorialStep, overlayKind;
	// The region the HUD names (regionNames), chosen on the region board; the furthest reached.
	static int region, reached;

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

	/** True while the message dialog is up: a tap, or the end of its timer, closes it, and the screens below skip their tick. */
	static boolean handlePreTick(Widget w) {
		if (messageText == null) return false;
		if (acceptHit(true) || messageTimer > 0 && --messageTimer == 0) {
			messageText = null;
			resetLayout();
		}
		return true;
	}

	/** A top-level screen opened with hasMenu has closed: the HUD it hid shows again. */
	static void onMenuClosed() {
		setAllVisible(true);
	}

	/** The focus highlight: a frame just outside the widget that takes input (drawn before it, so it stays outside). */
	static void drawFocus(com.a.a.e.h g) {
		Widget w = rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		g.g(0, 0, 320, 480);
		g.setColor(0xFFD700);
		int[] b = w.bounds;
		g.f(b[0] - 2, b[1] - 2, b[2] + 4, 2);
		g.f(b[0] - 2, b[1] + b[3], b[2] + 4, 2);
		g.f(b[0] - 2, b[1], 2, b[3]);
		g.f(b[0] + b[2], b[1], 2, b[3]);
	}

	/**
	 * The tutorial over the world menu: its step questViews[tutorialGroup][tutorialStep] is either a text
	 * ({textId, screen}) or a place to tap ({x, y, w, h, ...}), which gets a frame.
	 */
	static void paintOverlay(com.a.a.e.h g) {
		int[] step = questViews[tutorialGroup][tutorialStep];
		if (step.length == 2) {
			drawTextPanel(g, getText(step[0]), 20, 360, 280, 60);
		} else {
			g.g(0, 0, 320, 480);
			g.setColor(0xFFD700);
			g.f(step[0], step[1], step[2], 3);
			g.f(step[0], step[1] + step[3] - 3, step[2], 3);
			g.f(step[0], step[1], 3, step[3]);
			g.f(step[0] + step[2] - 3, step[1], 3, step[3]);
		}
	}

	static LinkedNode newProfile() {
		return null; // TODO(party)
	}

	/** A grid's selection slot starts on its first cell; called just before the grid is bound to it. */
	static void prepareSlot(int slot) {
		selection[slot] = 0;
	}

	/**
	 * Binds a grid to a list: the grid shows the nodes after the head list (none when list is null), from its
	 * first page, and totalItems counts them. kind (-1 for any) is kept in grid.index for the grid's paint.
	 */
	static void bindSlot(int kind, Widget grid, LinkedNode list) {
		grid.currentItem = grid.focusItem = list == null ? null : list.next;
		grid.totalItems = grid.currentItem == null ? 0 : grid.currentItem.count();
		grid.scrollOffset = 0;
		grid.index = kind;
	}

	/** The same, with the grid's selection slot. */
	static void bindSlot(int kind, Widget grid, LinkedNode list, int slot) {
		bindSlot(kind, grid, list);
		grid.slot = slot;
	}

	/** The same; mode (0 in every call) is not used. */
	static void bindSlot(int kind, Widget grid, LinkedNode list, int slot, int mode) {
		bindSlot(kind, grid, list, slot);
	}

	/** Binds a grid to the bag, the party's items (menuItems[0]). */
	static void bindSlot(Widget grid, int kind) {
		bindSlot(kind, grid, menuItems[0]);
	}

	/**
	 * A full-screen panel (kind: 2 or 3 a dialog, 4 a grid screen) opens over the world menu: the menu
	 * (type 46) is not painted until the panel's close hook clears dialogShown.
	 */
	static void openOverlay(int kind) {
		overlayKind = kind;
		dialogShown = true;
	}

	/** The region board (type 1): the regions open to choose are those up to the furthest reached. */
	static void prepareBoard() {
		reached = Math.max(reached, region);
	}

	/** Shows or hides the HUD (the root's own paint; screens opened in it still paint). */
	static void setAllVisible(boolean visible) {
		rootWidget.visible = visible;
	}

	/** Opens a screen of the given type in host (a layer), at the given bounds, as a panel growing from the tap. */
	static void openScreen(Widget host, int type, int x, int y, int w, int h) {
		host.setBoundsSimple(type, x, y, w, h, true);
		host.show(-1, new PanelSprite(host, 6, 0), new PanelSprite(host, -6, 0));
	}

	/**
	 * A button of any size: the 16x16 button tile (frames 25/26 of the UI sheet) over the rect b through
	 * Sprite.drawTouchable, so that it shows pressed while the pointer is down on it, and the label centred.
	 */
	static void drawButton(com.a.a.e.h g, Widget w, int[] b, String label) {
		g.g(b[0], b[1], b[2], b[3]);
		for (int x = 0; x < b[2]; x += 16) {
			for (int y = 0; y < b[3]; y += 16) {
				Widget.game.drawTouchable(g, w, b, b[0] + Math.min(x, b[2] - 16), b[1] + Math.min(y, b[3] - 16), 25, 1);
			}
		}
		g.g(0, 0, 320, 480);
		if (label != null) {
			g.setFont(screen);
			g.setColor(0xFFFFFF);
			g.drawString(label, b[0] + b[2] / 2, b[1] + (b[3] - tileHeight) / 2, 17);
		}
	}

	/** Every button (child) of w, each with its label (labels[i] for child i, none where absent). */
	static void drawButtons(com.a.a.e.h g, Widget w, String[] labels) {
		for (int i = 0; i < w.childCount; i++) drawButton(g, w, w.children[i].bounds, labels != null && i < labels.length ? labels[i] : null);
	}

	/** A text in a dark panel with a light border, wrapped to the panel's width and centred; nothing for a null text. */
	static void drawTextPanel(com.a.a.e.h g, String text, int x, int y, int w, int h) {
		if (text == null) return;
		g.g(0, 0, 320, 480);
		g.setColor(0xE0E0E0);
		g.f(x, y, w, h);
		g.setColor(0x203040);
		g.f(x + 2, y + 2, w - 4, h - 4);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		Vector lines = new Vector();
		for (int from = 0, to; from < text.length(); from = to) {
			for (to = from + 1; to < text.length() && screen.stringWidth(text.substring(from, to + 1)) <= w - 12; to++);
			lines.addElement(text.substring(from, to));
		}
		int top = y + (h - lines.size() * tileHeight) / 2;
		for (int i = 0; i < lines.size(); i++) g.drawString((String) lines.elementAt(i), x + w / 2, top + i * tileHeight, 17);
	}

	/** A list row: a band (highlighted when selected) with a text on the left and a value on the right, either may be null. */
	static void drawRow(com.a.a.e.h g, int x, int y, int w, int h, String text, String value, boolean selected) {
		g.g(0, 0, 320, 480);
		g.setColor(selected ? 0x3C6E9E : 0x2A3A4A);
		g.f(x, y + 1, w, h - 2);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		if (text != null) g.drawString(text, x + 6, y + (h - tileHeight) / 2, 20);
		if (value != null) g.drawString(value, x + w - 6, y + (h - tileHeight) / 2, 24);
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
			Game.scene = new Game.Scene(loadTable("/map" + levelTerrain[level] + ".txt"), actorImage);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		stageLevel = level;
		stagePlayed = true;
		Game.requestDialog = new GameLoop(level);
		Game.requestDialog.open();
	}

	static void tick134(Widget w) { // TODO(ui)
	}

	static void tick140(Widget w) { // TODO(ui)
	}

	static void tick141(Widget w) { // TODO(ui)
	}

	static void tick143(Widget w) { // TODO(ui)
	}

	static void tick144(Widget w) { // TODO(ui)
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
		g.drawString(regionNames[region], layoutTable[0], layoutTable[1], 17);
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

	static void paint134(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint140(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint141(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint143(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint144(com.a.a.e.h g, Widget w) { // TODO(ui)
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

	static void onDeactivate118(Widget w) { // the message box leaves nothing to restore
	}

	static void onDeactivate134(Widget w) { // TODO(ui)
	}

	// Screens 100-200. Their texts: type * 100 + i labels button child i, type * 100 + 50 is the title; a close
	// button says 12004. A choice confirmed on a choice screen stays in selection[slot] for its opener.

	/** The amount the adjuster (type 101) sets, 1 to 99; the option picked on a screen of options and a confirm (105, 110). */
	static int amount = 1, choice;

	/**
	 * A dialog screen: a panel round its buttons (and its bounds when smaller than the screen) with the
	 * type's title over body, the buttons with their labels; full-screen tap-outs and buttons off the
	 * screen or of no size are not drawn.
	 */
	static void paintPanel(com.a.a.e.h g, Widget w, String body) {
		int[] r = w.bounds;
		boolean whole = r[2] >= 320 && r[3] >= 360;
		int x0 = whole ? 320 : r[0], y0 = whole ? 480 : r[1], x1 = whole ? 0 : r[0] + r[2], y1 = whole ? 0 : r[1] + r[3];
		for (int i = 0; i < w.childCount; i++) {
			int[] b = w.children[i].bounds;
			if (!shown(b)) continue;
			x0 = Math.min(x0, b[0]);
			y0 = Math.min(y0, b[1]);
			x1 = Math.max(x1, b[0] + b[2]);
			y1 = Math.max(y1, b[1] + b[3]);
		}
		x0 = Math.max(0, Math.min(x0 - 12, 30));
		x1 = Math.min(320, Math.max(x1 + 12, 290));
		int top = Math.max(0, Math.min(y0 - 24, y1 - 150)), bottom = Math.min(480, y1 + 12);
		g.g(0, 0, 320, 480);
		g.setColor(0x8B4513);
		g.f(x0, top, x1 - x0, bottom - top);
		g.setColor(w.style[3] >= 0 ? w.style[3] : 0xFFFFDA);
		g.f(x0 + 4, top + 4, x1 - x0 - 8, bottom - top - 8);
		g.setFont(screen);
		g.setColor(0);
		String title = getText(w.type * 100 + 50);
		if (title != null) g.drawString(title, 160, top + 8, 17);
		drawTextPanel(g, body, x0 + 16, top + 12 + tileHeight, x1 - x0 - 32, 2 * tileHeight + 12);
		for (int i = 0; i < w.childCount; i++) {
			Widget b = w.children[i];
			if (shown(b.bounds)) drawButton(g, w, b.bounds, getText(b.state == 4 ? 12004 : w.type * 100 + i));
		}
	}

	/** Whether a button is drawn: neither a full-screen tap-out nor off the screen nor of no size. */
	private static boolean shown(int[] b) {
		return b[2] > 1 && b[3] > 1 && b[0] + b[2] <= 320 && b[2] * b[3] < 320 * 300;
	}

	/** Opens screen type in host, a layer of the screen, as a panel growing from the tap. */
	static void openIn(Widget host, int type) {
		host.init(type, -1);
		host.show(-1, new PanelSprite(host, 6, 0), new PanelSprite(host, -6, 0));
	}

	/** A choice screen's tick: the item confirmed closes it; selection[slot] keeps it for the opener. */
	static void closeOnChoice(Widget w) {
		if (confirmed(w) >= 0) w.state = -1;
	}

	/** The item confirmed this frame, -1 for none; a closing screen's tick sees last frame's selectedIndex, which counts for none. */
	static int confirmed(Widget w) {
		return w.state == -1 ? -1 : w.selectedIndex;
	}

	/** The battle result's text, as the builder of type 100 picks it from resultCode. */
	static String resultText() {
		return getText(resultCode == 0 ? 2904 : resultCode == 1 || resultCode == 2 ? 2905 : resultCode == 9 ? 2906 : resultCode == 61 ? 2907 : 2902);
	}

	/** The name of the item (levelTable row keyed index at column 33) a screen shows, "" when none. */
	static String itemName(int id) {
		String name = levelTable == null ? null : getText(id, levelTable, 33);
		return name == null ? "" : name;
	}

	/** The battle result: OK closes it. */
	static void tick100(Widget w) {
		closeOnChoice(w);
	}

	/** The adjuster: + and - step the amount (1 to 99), confirm closes with it. */
	static void tick101(Widget w) {
		int item = confirmed(w);
		if (item == 1 || item == 2) amount = Math.max(1, Math.min(99, amount + (item == 1 ? 1 : -1)));
		else closeOnChoice(w);
	}

	static void tick102(Widget w) {
		closeOnChoice(w);
	}

	static void tick103(Widget w) {
		closeOnChoice(w);
	}

	/** Items 0-8 pick a place round the centre (choice); item 9 confirms it and closes, showing the world menu again. */
	static void tick105(Widget w) {
		int item = confirmed(w);
		if (item == 9) {
			dialogShown = false;
			w.state = -1;
		} else if (item >= 0) {
			choice = item;
		}
	}

	static void tick106(Widget w) {
		closeOnChoice(w);
	}

	static void tick107(Widget w) {
		closeOnChoice(w);
	}

	static void tick108(Widget w) {
		closeOnChoice(w);
	}

	/** The row buttons (items 5-9) move the cursor to their row, the config button (item 0) closes. */
	static void tick109(Widget w) {
		if (confirmed(w) >= 5) {
			w.values[1] = w.selectedIndex - 5;
			if (selectCursor != null) selectCursor.setPosition(w.values[1] * 31 + 60, 40);
		} else {
			closeOnChoice(w);
		}
	}

	/** Items 0-5 pick one of the six (choice); item 6 confirms it and closes. */
	static void tick110(Widget w) {
		int item = confirmed(w);
		if (item == 6) w.state = -1;
		else if (item >= 0) choice = item;
	}

	static void tick111(Widget w) {
		closeOnChoice(w);
	}

	static void tick112(Widget w) {
		closeOnChoice(w);
	}

	static void tick113(Widget w) {
		closeOnChoice(w);
	}

	/** A screen with no button: a tap closes it. */
	static void tick114(Widget w) {
		if (acceptHit(true)) w.state = -1;
	}

	/** The world menu's popups: their first option opens its grid screen (65, 70, 71) in the popup's layer. */
	static void tick115(Widget w) {
		openOrClose(w, 65);
	}

	static void tick116(Widget w) {
		openOrClose(w, 70);
	}

	static void tick117(Widget w) {
		openOrClose(w, 71);
	}

	static void tick139(Widget w) {
		closeOnChoice(w);
	}

	/** Item 0 opens type in the first layer; another item closes the popup. */
	private static void openOrClose(Widget w, int type) {
		if (confirmed(w) == 0) openIn(w.subs[0], type);
		else closeOnChoice(w);
	}

	static void tick124(Widget w) {
		closeOnChoice(w);
	}

	static void tick125(Widget w) {
		closeOnChoice(w);
	}

	static void tick126(Widget w) {
		closeOnChoice(w);
	}

	static void tick127(Widget w) {
		closeOnChoice(w);
	}

	static void tick128(Widget w) {
		closeOnChoice(w);
	}

	/** Previous and next step the value (Widget moves selection[slot]), confirm closes with it. */
	static void tick130(Widget w) {
		closeOnChoice(w);
	}

	static void tick131(Widget w) {
		closeOnChoice(w);
	}

	static void tick132(Widget w) {
		closeOnChoice(w);
	}

	static void tick133(Widget w) {
		closeOnChoice(w);
	}

	static void tick135(Widget w) {
		closeOnChoice(w);
	}

	static void tick150(Widget w) {
		closeOnChoice(w);
	}

	static void tick151(Widget w) {
		closeOnChoice(w);
	}

	static void tick152(Widget w) {
		closeOnChoice(w);
	}

	/** An information screen: its close button (Widget's close action) is all it has. */
	static void tick153(Widget w) {
	}

	static void tick155(Widget w) {
		closeOnChoice(w);
	}

	/** The same for type 156, whose tick Widget calls without the widget. */
	static void tick156() {
	}

	/** An unseen screen of key navigation only: a tap closes it. */
	static void tick159(Widget w) {
		tick114(w);
	}

	static void tick163(Widget w) {
		closeOnChoice(w);
	}

	static void tick167(Widget w) {
		closeOnChoice(w);
	}

	/** The banner: its one button, the banner itself, closes it (Widget's close action). */
	static void tick200(Widget w) {
	}

	static void paint100(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, resultText());
	}

	static void paint101(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, intToText(amount));
	}

	static void paint102(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint105(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint106(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint107(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint108(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(2902));
	}

	/** The config screen: its rows, the cursor on the chosen one (values[1]). */
	static void paint109(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
		g.setColor(0xFFD700);
		g.f(20, w.values[1] * 31 + 25, 4, 31);
	}

	/** The six options, the one picked underlined. */
	static void paint110(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
		if (choice < 6) {
			int[] b = w.children[choice + 1].bounds;
			g.setColor(0xFFD700);
			g.f(b[0] - 3, b[1] + b[3], b[2] + 6, 3);
		}
	}

	static void paint111(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	/** The item menu: the item's name over its buttons. */
	static void paint112(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, itemName(w.index));
	}

	/** The item's switches: its name and values[0..2] as on/off. */
	static void paint113(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, itemName(w.index) + " " + w.values[0] + w.values[1] + w.values[2]);
	}

	static void paint115(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint116(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint117(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	/** The help screen: the tutorial picture above its buttons. */
	static void paint124(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
		if (tutorialImage != null) g.a(tutorialImage, 160, 150, 17);
	}

	static void paint125(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint126(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint127(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint128(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	/** The adjuster: the value chosen (selection[slot] + 1) between previous and next. */
	static void paint130(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, intToText(selection[w.slot] + 1));
	}

	static void paint131(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint132(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint133(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint135(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint138(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint139(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint150(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint151(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(2902));
	}

	static void paint152(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(2902));
	}

	/** The information screen: the text its opener names (index). */
	static void paint153(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(w.index));
	}

	static void paint155(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint156(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(w.index));
	}

	static void paint163(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(2902));
	}

	static void paint167(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	/** The result closed: its message goes with it. */
	static void onDeactivate100(Widget w) {
		messageText = null;
	}

	/** Its full-screen panel closed: the world menu under it paints again (openOverlay(2) hid it). */
	static void onDeactivate102(Widget w) {
		dialogShown = false;
	}

	/** The config screen closed: its cursor goes back to the first row. */
	static void onDeactivate109(Widget w) {
		if (selectCursor != null) selectCursor.setPosition(60, 40);
	}

	static void onDeactivate112(Widget w) { // opening it sets nothing to undo
	}

	static void onDeactivate113() { // opening it sets nothing to undo
	}

	static void onDeactivate131(Widget w) { // opening it sets nothing to undo
	}

	/** The confirm dialogs closed: the message they opened (text 2902) goes with them. */
	static void onDeactivate152(Widget w) {
		messageText = null;
	}

	static void onDeactivate155() { // opening it sets nothing to undo
	}

	static void onDeactivate156() { // opening it sets nothing to undo
	}

	static void onDeactivate163(Widget w) {
		messageText = null;
	}
}
