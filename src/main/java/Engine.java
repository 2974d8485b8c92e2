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
	// The message dialog (showMessage): its text, null when none is up, and the ticks it stays up (<= 0: until tapped).
	static String messageText;
	static int messageTimer;
	// The tutorial step paintOverlay shows (questViews[group][step]); the kind of the panel openOverlay opened.
	static int tutorialGroup, tutorialStep, overlayKind;
	// The text the open popup (57) shows; the labels of a confirm and a cancel button.
	static String popupText;
	static final String[] OK_CANCEL = { "确定", "取消" };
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

	/** Quit: the screen darkens a step each tick; confirm ends the game (notifyDestroyed), close goes back. */
	static void tick27(Widget w) {
		if (fadeStep < 8) fadeStep++;
		if (w.selectedIndex >= 0) IMARPGAndroid.instance.af();
	}

	/**
	 * Giving items away (the ranking's panel): tab k (selection) shows the bag's list menuItems[k] in the grid; a tap
	 * on an item's cell names it in the info and opens the quantity panel (33) for it.
	 */
	static void tick32(Widget w) {
		Widget grid = w.subs[0], panel = w.subs[2];
		if (grid.extraStyle == null) grid.extraStyle = new int[5];	// no page arrows (as in 38)
		int tab = selection[w.slot];
		if (tab >= 0 && grid.index != tab) bindSlot(tab, grid, menuItems[tab]);
		int[] b = grid.bounds;
		int left = b[0] - b[2] / 2, top = b[1] - b[3] / 2;
		if (!acceptHit(inRect(left, top, b[2] * grid.columns, b[3] * grid.visibleRows))) return;
		int cell = (screenWidth - left) / b[2] + (screenHeight - top) / b[3] * grid.columns;
		resetLayout();
		LinkedNode item = grid.focusItem == null ? null : grid.focusItem.nodeAt(cell);
		if (item == null) return;
		w.subs[1].currentItem = item;
		w.subs[1].values[1] = item.type;
		if (panel.childCount == 0) panel.init(33, -1);
		selection[panel.slot] = 0;
		panel.show(-1, null, null);
	}

	/**
	 * The quantity panel of 32's item (its info's): next/prev step the quantity from 1 to the item's count (the
	 * selection + 1); confirm takes that many out of the bag and tells it in 32's popup; cancel closes.
	 */
	static void tick33(Widget w) {
		LinkedNode item = w.parent.subs[1].currentItem;
		w.totalItems = item == null ? 0 : Math.max(1, item.count);
		if (w.selectedIndex < 0 || item == null) return;
		int given = w.selectedIndex + 1;
		item.count = w.totalItems - given;
		if (item.count <= 0) {
			item.unlink();
			item.recycle();
			bindSlot(w.parent.subs[0].index, w.parent.subs[0], menuItems[w.parent.subs[0].index]);
		}
		w.parent.subs[1].currentItem = null;
		w.deactivate(true);
		openPopup(w.parent.subs[3], item.text + " -" + given);
	}

	/** The battle rule (one of four big buttons): the confirmed one becomes battleRule, and the screen closes. */
	static void tick34(Widget w) {
		if (w.selectedIndex >= 0) {
			battleRule = w.selectedIndex;
			w.state = -1;
		}
	}

	// A blank screen that waits for one tap and closes on it.
	static void tick35(Widget w) {
		if (acceptHit(true)) {
			resetLayout();
			w.state = -1;
		}
	}

	/** The info panel of 37 and 38: it describes what their list or grid (the owner's first sub) has selected. */
	static void tick36(Widget w) {
		w.currentItem = w.parent.subs[0].currentItem;
		w.values[1] = w.currentItem == null ? -1 : w.currentItem.type;
	}

	/**
	 * A new character's class (newProfile's list): a row tapped twice is chosen (it stays in the list's selection)
	 * and named in the popup; the list's back button closes the screen.
	 */
	static void tick37(Widget w) {
		Widget list = w.subs[0];
		if (!list.visible) w.state = -1;
		else if (list.selectedIndex >= 0 && list.currentItem != null) openPopup(w.subs[1], list.currentItem.text);
	}

	/**
	 * The bag's items of kind 1 in the grid (bound once there is a bag): a cell tapped twice names its item in the
	 * popup; the grid's back button closes the screen.
	 */
	static void tick38(Widget w) {
		Widget grid = w.subs[0];
		if (grid.extraStyle == null) grid.extraStyle = new int[5];	// no page arrows; a pooled widget's reset left none, which the grid's tick reads
		if (grid.currentItem == null && menuItems[0] != null && menuItems[0].next != null) bindSlot(grid, 1);
		if (!grid.visible) w.state = -1;
		else if (grid.state == 7 && grid.selectedIndex == selection[grid.slot] && grid.currentItem != null) openPopup(w.subs[2], grid.currentItem.text);
	}

	// The rewards list takes no input but its close button, a tap on its lower part.
	static void tick40(Widget w) {
	}

	/** The list panel: a tap on it opens its details panel (43). */
	static void tick41(Widget w) {
		if (w.selectedIndex >= 0) w.subs[0].show(-1, null, null);
	}

	// The frame closes on a tap.
	static void tick42(Widget w) {
		tick35(w);
	}

	// The details panel of 41 closes on a tap, and the list panel (which has no close button) with it.
	static void tick43(Widget w) {
		tick35(w);
		if (w.state == -1) w.parent.state = -1;
	}

	/**
	 * The world menu: its buttons open, in its layer, the panel their item names (the tutorial, questViews, leads from
	 * item 12 to 115, 14 to 117, 13 to 116 and 3 to 68, which shows while popupShown).
	 */
	static void tick46(Widget w) {
		int type = w.selectedIndex == 12 ? 115 : w.selectedIndex == 13 ? 116 : w.selectedIndex == 14 ? 117 : w.selectedIndex == 3 ? 68 : -1;
		if (type < 0) return;
		popupShown = type == 68;
		openScreen(w.subs[0], type, 0, 0, 320, 480);
	}

	/**
	 * The system menu (the HUD hidden): rows 0, 1, 3, 4, 5 open a new character's class (37, once classes are
	 * loaded), the battle rule (34), the bag's items (38), the seven choices (48) and the notice (49) in its layer;
	 * 6 asks to quit (27); 7 turns the panel animations (options[6]) on or off.
	 */
	static void tick47(Widget w) {
		int item = w.selectedIndex;
		if (item == 7) options[6] = 1 - options[6];
		int[] types = { 37, 34, -1, 38, 48, 49, 27 };
		if (item < 0 || item >= types.length || types[item] < 0 || item == 0 && classTable == null) return;
		boolean panel = item == 0 || item == 3 || item == 5;
		openScreen(w.subs[0], types[item], 0, panel ? 100 : 0, 320, panel ? 240 : 480);
	}

	/** Seven choices: the confirmed one (kept in its index) is asked again in the layer's two-button panel (63). */
	static void tick48(Widget w) {
		if (w.selectedIndex >= 0) {
			openScreen(w.subs[0], 63, 0, 100, 320, 240);
			w.subs[0].index = w.selectedIndex;
		}
	}

	// The upgrade's figures take no tap but the close button (keys scroll them).
	static void tick52(Widget w) {
	}

	/** The yes/no pair: the answer (0 yes, 1 no) goes into its index for the screen that opened it, and the pair closes. */
	static void tick56(Widget w) {
		if (w.selectedIndex >= 0) {
			w.index = w.selectedIndex;
			w.state = -1;
		}
	}

	/** The popup closes on a tap on it (it has no selection slot, so its button takes no hit). */
	static void tick57(Widget w) {
		if (acceptHit(inRect(w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]))) {
			resetLayout();
			w.state = -1;
		}
	}

	/** Opens a screen's popup (57) with the text it shows. */
	static void openPopup(Widget popup, String text) {
		popupText = text;
		popup.show(-1, null, null);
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

	static void tick121(Widget w) { // TODO(ui)
	}

	static void tick122(Widget w) { // TODO(ui)
	}

	static void tick123(Widget w) { // TODO(ui)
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

	/** The quit question over a shade that grows down the screen with the fade, and its two buttons. */
	static void paint27(com.a.a.e.h g, Widget w) {
		g.g(0, 0, 320, 480);
		g.setColor(0x101820);
		g.f(0, 0, 320, fadeStep * 60);
		drawTextPanel(g, "退出游戏?", 40, 200, 240, 80);
		drawButtons(g, w, OK_CANCEL);
	}

	/** Giving items: the two tabs (the shown one framed) and the back button; the grid, info and panels paint themselves. */
	static void paint32(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] { "X", "1", "2" });
		int[] b = w.children[1 + selection[w.slot]].bounds;
		drawTextPanel(g, "", b[0], b[1] + b[3] - 3, b[2], 3);
	}

	/** The quantity panel: the item and how many, the confirm and cancel halves, the +/- buttons and the back button 32 gave it. */
	static void paint33(com.a.a.e.h g, Widget w) {
		LinkedNode item = w.parent.subs[1].currentItem;
		if (item != null) drawTextPanel(g, item.text + " x" + (selection[w.slot] + 1), w.bounds[0] + 4, w.bounds[1] + 10, 112, 50);
		drawButtons(g, w, new String[] { OK_CANCEL[0], OK_CANCEL[1], "+", "-", "X" });
	}

	/** The four battle rules, the current one marked. */
	static void paint34(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.childCount; i++) drawButton(g, w, w.children[i].bounds, (i == battleRule ? "* " : "") + (i + 1));
	}

	/** The info panel: the name of what is selected. */
	static void paint36(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** The classes: four rows of the list from its scroll position (the selected one lit) and the list's back button. */
	static void paint37(com.a.a.e.h g, Widget w) {
		Widget list = w.subs[0];
		for (int i = 0; i < list.childCount - 1; i++) {
			int[] b = list.children[i].bounds;
			LinkedNode row = list.focusItem == null ? null : list.focusItem.nodeAt(i);
			drawRow(g, b[0], b[1], b[2], b[3], row == null ? null : row.text, null, list.scrollOffset + i == selection[list.slot]);
		}
		drawButton(g, list, list.children[list.childCount - 1].bounds, "X");
	}

	// The bag's grid paints its cells (58); its back button.
	static void paint38(com.a.a.e.h g, Widget w) {
		drawButtons(g, w.subs[0], new String[] { "X" });
	}

	/** A record: its eight values, a row each. */
	static void paint39(com.a.a.e.h g, Widget w) {
		int h = w.bounds[3] / 8;
		for (int i = 0; i < 8; i++) drawRow(g, w.bounds[0], w.bounds[1] + i * h, w.bounds[2], h, String.valueOf(i + 1), String.valueOf(w.values[i]), false);
	}

	/** The rewards: the two header values, then a row per reward (values kind, item id, amount, -), and the close button. */
	static void paint40(com.a.a.e.h g, Widget w) {
		drawRow(g, w.bounds[0] + 20, w.bounds[1] + 6, w.bounds[2] - 40, 24, String.valueOf(w.values[0]), String.valueOf(w.values[1]), true);
		for (int r = 0; r < Math.min(w.totalItems, w.visibleRows); r++) {
			int id = w.values[3 + 4 * r];
			String name = levelTable == null ? null : getText(id, levelTable, 33);
			drawRow(g, w.bounds[0] + 20, w.bounds[1] + 30 + r * 24, w.bounds[2] - 40, 24, name != null ? name : String.valueOf(id), "x" + w.values[4 + 4 * r], false);
		}
		drawButtons(g, w, OK_CANCEL);
	}

	/** The list panel: a row per three values (item id, amount, -). */
	static void paint41(com.a.a.e.h g, Widget w) {
		for (int r = 0; r < w.totalItems; r++) drawRow(g, w.bounds[0], w.bounds[1] + 10 + r * 28, w.bounds[2], 28, String.valueOf(w.values[3 * r]), "x" + w.values[3 * r + 1], false);
	}

	// A row of 12/13: a rule under it (its screen paints its text).
	static void paint45(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, "", w.bounds[0], w.bounds[1] + w.bounds[3] - 2, w.bounds[2], 2);
	}

	/** The world menu's seven buttons, each named by its item. */
	static void paint46(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.childCount; i++) drawButton(g, w, w.children[i].bounds, String.valueOf(w.children[i].totalItems));
	}

	/** The system menu: its rows, the quit and animation buttons (on when lit), the closes. */
	static void paint47(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] { "1", "2", "3", "退出", options[6] == 1 ? "*" : "-", "X", "X", "4", "5" });
	}

	/** Seven choices and the close button. */
	static void paint48(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] { "X", "1", "2", "3", "4", "5", "6", "7" });
	}

	/** The notice: its text (index) and the close button. */
	static void paint49(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, getText(w.index), 20, 170, 280, 100);
		drawButtons(g, w, new String[] { "X" });
	}

	/** The upgrade's figures: six of its eight rows (values: before and after, three a row) from the scroll position, and the close. */
	static void paint52(com.a.a.e.h g, Widget w) {
		for (int r = 0; r < w.visibleRows; r++) {
			int i = (w.scrollOffset + r) * 3;
			drawRow(g, w.bounds[0], w.bounds[1] + 4 + r * 22, w.bounds[2], 22, String.valueOf(w.values[i]), w.values[i + 1] + " > " + w.values[i + 2], false);
		}
		drawButtons(g, w, new String[] { "X" });
	}

	/** The yes/no pair. */
	static void paint56(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, OK_CANCEL);
	}

	/** The popup: its text over the whole of it. */
	static void paint57(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, popupText, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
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

	static void paint121(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint122(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint123(com.a.a.e.h g, Widget w) { // TODO(ui)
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

	/** The system menu hid the HUD; it shows again. */
	static void onDeactivate47() {
		setAllVisible(true);
	}

	// The notice sets nothing to undo.
	static void onDeactivate49() {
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
