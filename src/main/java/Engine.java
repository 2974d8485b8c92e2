import java.util.Vector;

/** The central class as Widget names it: UI state, input tests and each screen type's tick, paint and close hook. */
class Engine extends GameData {
	// Root of the widget tree; processEvents and paint start here.
	static Widget rootWidget;
	// The pending tap point, -1 when there is none or it was used.
	static int tapX = -1, tapY = -1;
	// Selected index per widget slot (0-91), and the item confirmed this frame (-1 none).
	static int[] selection = new int[92];
	static int pendingTarget = -1;
	static boolean forceSettle;
	static int playMode, variantIndex, menuClicks, fadeStep, slotCount, resultCode, resultMode;
	static boolean altListMode, popupShown, dialogShown, lockedFlag, hasBonus;
	// Party slot -> index into roles.
	static int[] partyOrder;
	// The config screen's (109) pieces: its row cursor, its info panel, the side sprites (spritesA/B[sideIndex[0..3]]).
	static int[] sideIndex = new int[4];
	static LinkedNode[] menuItems = new LinkedNode[10];
	static LinkedNode listHead;
	static FriendEntry[] listEntries, rankEntries;
	static StringBuffer searchQuery, friendPlace;
	static Sprite selectCursor = new Sprite(), infoPanel = new Sprite();
	static Sprite[] spritesA = { new Sprite() }, spritesB = { new Sprite() };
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
	// The text the open popup (57) shows; the labels of a confirm and a cancel button.
	static String popupText;
	static final String[] OK_CANCEL = { "确定", "取消" };
	// The region the HUD names (regionNames), chosen on the region board; the furthest reached.
	static int region, reached;
	// The list node last tapped in a grid (screens 65, 70, 71, 74), shown by the panel it opens; the amount a buy panel sets.
	static LinkedNode pickedNode;
	static int amount = 1;
	// The shop's offer (a shopItems row) its buy panel (67) buys.
	static int offer;

	// The text typed since the last tick (a '\b' takes a character off), fed by the key handler, for the screen that takes text.
	static String typed = "";

	/** Types the text typed since the last tick into text; the hint it holds goes at the first key. */
	static void type(StringBuffer text, String hint) {
		if (typed.length() > 0 && text.toString().equals(hint)) text.setLength(0);
		for (int i = 0; i < typed.length(); i++) {
			if (typed.charAt(i) != '\b') text.append(typed.charAt(i));
			else if (text.length() > 0) text.setLength(text.length() - 1);
		}
	}

	// Input, fed by the pointer handlers.
	static void clearTap() {
		tapX = tapY = -1;
	}

	/** Whether the pending tap lies in the rectangle. */
	static boolean inRect(int x, int y, int w, int h) {
		return tapX >= x && tapX < x + w && tapY >= y && tapY < y + h;
	}

	/** Whether a hit counts; false when there is no fresh tap. */
	static boolean acceptHit(boolean hit) {
		return hit && tapX >= 0;
	}

	/** 0 for a tap in the upper half of the strip, 2 for the lower half. */
	static int touchZone(int centreY, int x, int y, int w, int h) {
		return !acceptHit(inRect(x, y, w, h)) ? -1 : tapY < centreY ? 0 : 2;
	}

	/** 3 for a tap on the previous-page arrow, 1 for the next-page arrow. */
	static int computeDirection(int cx, int y, int gap, int arrowW, int h) {
		return inRect(cx - (gap >> 1) - arrowW, y, arrowW, h) ? 3 : inRect(cx + (gap >> 1), y, arrowW, h) ? 1 : -1;
	}

	/** The selection in navMode 1/2, which scripts move (Widget.applyAction); their pointer-down confirms it. */
	static int scriptedSelection(Widget w) {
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
			clearTap();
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
		while (w.activeSubIndex >= 0) w = w.subs[w.activeSubIndex];
		drawFrame(g, w.bounds[0] - 2, w.bounds[1] - 2, w.bounds[2] + 4, w.bounds[3] + 4, 2, 0xFFD700);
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
			drawFrame(g, step[0], step[1], step[2], step[3], 3, 0xFFD700);
		}
	}

	/** The hero classes a new game may start with: one node each (type the classTable row, tag the class id, text its name); the first. */
	static LinkedNode heroClasses() {
		LinkedNode head = LinkedNode.obtain();
		for (int r = 0; r < classTable.length; r++) {
			if (classTable[r][45] > 0 && classTable[r][45] <= growthTable.length) LinkedNode.addNode(head, r, classTable[r][45], 396 + r, 0, 0, 0);
		}
		return head.next;
	}

	/** A grid's selection slot starts on its first cell; called just before the grid is bound to it. */
	static void prepareSlot(int slot) {
		selection[slot] = 0;
	}

	/**
	 * Binds a grid to a list: the grid shows the nodes after the head list (none when list is null), from its
	 * first page, and totalItems counts them. Its currentItem (the selected node, which moves with the
	 * selection) and focusItem (the first one shown) start at the first node. kind (-1 for any) is kept in
	 * grid.index for the grid's paint.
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

	/** Binds a grid to the whole bag, the party's items (menuItems[0], rebuilt). */
	static void bindSlot(Widget grid, int kind) {
		bindSlot(kind, grid, bagList(0));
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

	/**
	 * Opens a screen of the given type in host (a layer or a screen's panel), at the given bounds, as a panel
	 * growing from the tap. What host held (a build never shown, or another screen) is closed first.
	 */
	static void openScreen(Widget host, int type, int x, int y, int w, int h) {
		openScreen(host, type, -1, x, y, w, h);
	}

	/** Opens again a panel its parent built, at its bounds, built anew (a close took its buttons, Widget.deactivate). */
	static void reopen(Widget panel) {
		openScreen(panel, panel.type, panel.bounds[0], panel.bounds[1], panel.bounds[2], panel.bounds[3]);
	}

	/** Opens screen type in host with index (the item of 112) set before its builder runs. */
	static void openScreen(Widget host, int type, int index, int x, int y, int w, int h) {
		if (host.visible || host.subCount > 0 || host.childCount > 0 || host.listenerCount > 0) host.deactivate(true);
		host.setBoundsFlagged(type, index, x, y, w, h, true);
		// A screen without a panel style (103: -1) opens without the panel's animation, which can't draw style -1's frames.
		if (host.style[0] < 0) host.show(-1, null, null);
		else host.show(-1, new PanelSprite(host, 6, 0), new PanelSprite(host, -6, 0));
	}

	/**
	 * A button of any size: the 16x16 button tile (frames 37/38 of the UI sheet) over the rect b through
	 * Sprite.drawTouchable, so that it shows pressed while the pointer is down on it, and the label centred.
	 */
	static void drawButton(com.a.a.e.h g, Widget w, int[] b, String label) {
		g.g(b[0], b[1], b[2], b[3]);
		for (int x = 0; x < b[2]; x += 16) {
			for (int y = 0; y < b[3]; y += 16) {
				Widget.uiSheet.drawTouchable(g, w, b, b[0] + Math.min(x, b[2] - 16), b[1] + Math.min(y, b[3] - 16), 37, 1);
			}
		}
		g.g(0, 0, 320, 480);
		if (label != null) {
			g.setFont(screen);
			g.setColor(0xFFFFFF);
			g.drawString(label, b[0] + b[2] / 2, b[1] + (b[3] - tileHeight) / 2, 17);
		}
	}

	/** A frame t pixels thick just inside the rectangle. */
	static void drawFrame(com.a.a.e.h g, int x, int y, int w, int h, int t, int color) {
		g.g(0, 0, 320, 480);
		g.setColor(color);
		g.f(x, y, w, t);
		g.f(x, y + h - t, w, t);
		g.f(x, y, t, h);
		g.f(x + w - t, y, t, h);
	}

	/** The same, 2 pixels thick round the rect b. */
	static void drawFrame(com.a.a.e.h g, int[] b, int color) {
		drawFrame(g, b[0], b[1], b[2], b[3], 2, color);
	}

	/** The labels of w's buttons: text type * 100 + i for button i, the close buttons' 12004. */
	static String[] words(Widget w) {
		String[] labels = new String[w.childCount];
		for (int i = 0; i < labels.length; i++) labels[i] = getText(w.children[i].state == 4 ? 12004 : w.type * 100 + i);
		return labels;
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

	// Helpers of the screens 58-99.

	/** After a tap on a cell of grid (its state 7, seen the next tick), keeps the node tapped and opens type in host. */
	static void pickCell(Widget w, Widget grid, Widget host, int type) {
		if (grid.state == 7 && w.activeSubIndex < 0) {
			pickedNode = grid.currentItem;
			openScreen(host, type, 0, 0, 320, 480);
		}
	}

	/** A bar under the button whose item is the screen's choice (its slot). */
	static void markChoice(com.a.a.e.h g, Widget w) {
		for (int c = 0; c < w.childCount; c++) {
			int[] b = w.children[c].bounds;
			if (w.children[c].state == 3 && w.children[c].totalItems == selection[w.slot]) {
				g.setColor(0xFFD700);
				g.f(b[0], b[1] + b[3], b[2], 3);
			}
		}
	}

	/** A pop-up's buttons, but its last, the full-screen close behind them, which shows none. */
	static void drawPopup(com.a.a.e.h g, Widget w, String[] labels) {
		for (int i = 0; i < w.childCount - 1; i++) drawButton(g, w, w.children[i].bounds, labels[i]);
	}

	/** Turns grid back to its first page, as its page arrows do one page at a time. */
	static void firstPage(Widget grid) {
		for (int k = grid.scrollOffset * grid.visibleRows * grid.columns; k > 0 && grid.focusItem != null; k--) grid.focusItem = grid.focusItem.prev;
		grid.scrollOffset = 0;
	}

	/** The tab of a tabbed screen, kept in its index (-1 from init: the first tab). */
	static int tab(Widget w) {
		return Math.max(0, w.index);
	}

	/** The party member at place k (the party's order, partyOrder) as its name and "Lv n", "空" for an empty place. */
	static String memberText(int k) {
		Sprite r = member(k);
		return r == null ? "空" : (r.name == null ? "" : r.name + " ") + "Lv " + r.stats[64];
	}

	// Per screen type: tick (the active widget, once per frame), paint, and the hook after it closes.
	// Screens opened from the HUD hide it (setAllVisible), so that their listeners tick too; tick72 shows it again.

	/** The region board: a confirmed open region becomes the HUD's region, and the board closes; one not reached yet opens its notice (135) in the layer. */
	static void tick1(Widget w) {
		if (w.selectedIndex >= 0 && w.selectedIndex < regionNames.length && w.selectedIndex <= reached) {
			region = w.selectedIndex;
			markDirty(true, 2);
			w.state = -1;
		} else if (confirmed(w) >= 0 && confirmed(w) < regionNames.length) {
			openChild(w.subs[0], 1, -1);
		}
	}

	/** The roster (roles, one a row): a confirmed character, once the yes/no pair agrees, leads the party (party slot 0), swapping places with its slot. */
	static void tick2(Widget w) {
		if (!askedYes(w, w.subs[1])) return;
		int pick = selection[w.slot];
		if (pick < 0 || roles == null || pick >= roles.length || roles[pick] == null || partyOrder == null || slotCount == 0) return;
		int at = 0;
		while (at < slotCount && partyOrder[at] != pick) at++;
		if (at < slotCount) partyOrder[at] = partyOrder[0];
		partyOrder[0] = pick;
		markDirty(true, 8);
	}

	/**
	 * The team, one card per party slot. Inside the upgrade screen (7) a confirmed card chooses whose lists 7
	 * shows (7's values[0]) and closes; on its own it opens that member's panel (11) in its blank sub.
	 */
	static void tick5(Widget w) {
		if (w.selectedIndex < 0) return;
		if (w.parent != null && w.parent.type == 7) {
			w.parent.values[0] = w.selectedIndex;
			w.state = -1;
		} else {
			Widget host = w.subs[slotCount];
			openScreen(host, 11, 0, 100, 320, 240);
			host.index = w.selectedIndex;
		}
	}

	/**
	 * Equipment of the member the board (16) shows: a confirmed point with an item opens the menu (20) for it, an
	 * empty one the bag (17) to choose an item for it. The point is kept in the opened panel's index.
	 */
	static void tick6(Widget w) {
		Sprite m = member(selection[w.subs[0].slot]);
		if (w.selectedIndex < 0 || m == null || m.rowValues == null) return;
		Widget panel = w.subs[m.rowValues[w.selectedIndex] >= 0 ? 1 : 2];
		reopen(panel);
		panel.index = w.selectedIndex;
		if (panel.type == 17) bindSlot(panel.subs[1], -1);
	}

	/**
	 * Upgrade: first the team (5) chooses the member, then tab 0, 1 or 2 shows that member's skills, passives or
	 * equipment in the grid, which takes the input; the grid's back button leaves the screen.
	 */
	static void tick7(Widget w) {
		Widget grid = w.subs[1];
		if (w.values[1] == 0) {
			w.values[1] = 1;
			if (slotCount > 1) openScreen(w.subs[2], 5, 0, 100, 320, 240);
		} else if (closed(grid)) {
			w.state = -1;
		} else if (w.selectedIndex >= 0 && member(w.values[0]) != null) {
			Sprite m = member(w.values[0]);
			bindSlot(w.selectedIndex, grid, w.selectedIndex == 0 ? m.attackAnimNodes : w.selectedIndex == 1 ? m.buffAnimNodes : m.animNodes);
			grid.show(-1, null, null);
		}
	}

	/**
	 * The bag: the tab chosen (0-3: all, weapons, armour, consumables; all at first) puts the bag's list in the grid, as
	 * the bag's (74) tabs do; the tab confirmed gives the grid the input, to pick a cell; closing the grid (its buttons
	 * go with it) leaves.
	 */
	static void tick9(Widget w) {
		Widget grid = w.subs[1];
		int tab = selection[w.slot];
		if (closed(grid) && w.index >= 0) {
			w.state = -1;
		} else if (tab >= 0 && tab < 4 && tab != w.index) {
			w.index = tab;
			bindSlot(tab, grid, bagList(tab));
		} else if (confirmed(w) >= 0 && confirmed(w) < 4) {
			grid.show(-1, null, null);
		}
	}

	/**
	 * Skills of the member the tabs (24) choose (3 rows, scrolled by the list's selection): a confirmed skill is
	 * described in the info (14) and its panel (25) opens.
	 */
	static void tick10(Widget w) {
		Widget tabs = w.subs[0];
		Sprite m = member(selection[tabs.slot]);
		if (m != null && w.index != selection[tabs.slot]) {
			w.index = selection[tabs.slot];
			prepareSlot(w.slot);
			bindSlot(0, w, m.attackAnimNodes);
		}
		LinkedNode skill = w.selectedIndex >= 0 ? w.currentItem : null;
		if (skill != null) {
			w.subs[2].currentItem = skill;
			w.subs[2].values[1] = skill.type;
			openScreen(w.subs[1], 25, 0, 100, 320, 240);
			w.subs[1].currentItem = skill;
		}
	}

	/**
	 * A member's panel (member in index): its two tabs turn it into that member's equipment (6) or items (9), the
	 * pair that shares a selection slot; its list shows the passives.
	 */
	static void tick11(Widget w) {
		Sprite m = member(w.index);
		Widget list = w.subs[0];
		if (m != null && list.currentItem == null && m.buffAnimNodes != null) bindSlot(0, list, m.buffAnimNodes);
		if (w.selectedIndex >= 0 && w.selectedIndex <= 1) {
			int slot = w.index;
			selection[5] = 0;	// 6's builder reads its slot 5 before init resets it, and a close left -1 there
			openScreen(w, new int[] { 6, 9 }[w.selectedIndex], 0, 100, 320, 240);
			if (w.type == 6) selection[w.subs[0].slot] = slot;
		}
	}

	/**
	 * Tasks (12, and its twin 13: the tutorial's first three groups of questViews, by their first text). A confirmed task,
	 * once its yes/no pair agrees, starts its tutorial (the overlay on, from its first step) and closes.
	 */
	static void tick12(Widget w) {
		if (!askedYes(w, w.subs[3])) return;
		tutorialGroup = selection[w.slot];
		tutorialStep = 0;
		options[5] = 1;
		w.state = -1;
	}

	/** A screen's yes/no pair (56): an item confirmed opens it; true once it has closed on yes (the item stays in selection[w.slot]). */
	static boolean askedYes(Widget w, Widget pair) {
		boolean yes = pair.index == 0 && !pair.visible;
		if (!pair.visible) pair.index = -1;
		if (confirmed(w) >= 0) openScreen(pair, 56, 79, 210, 162, 60);
		return yes;
	}

	/**
	 * An info panel (a listener of its screen or grid) describes what was picked: the grid's cell tapped this
	 * frame, the list row confirmed (8's list, the help topics, opens the topic's page 22 too, 7's grid cell the
	 * figures 52).
	 */
	static void tick14(Widget w) {
		Widget owner = w.parent;
		for (int i = 0; i < owner.subCount; i++) {
			Widget s = owner.subs[i];
			LinkedNode picked = s.type == 58 && s.state == 7 || s.type != 14 && s.selectedIndex >= 0 ? s.currentItem : null;
			if (picked != null) {
				w.currentItem = picked;
				w.values[1] = picked.type;
				if (s.sibling != null) s.sibling.currentItem = picked;
			}
			if (owner.type == 8 && s.type == 21 && s.currentItem == null) bindSlot(0, s, helpTopics());
			if (owner.type == 8 && s.type == 21 && picked != null) openHelp(owner.subs[2], picked.tag);
			if (owner.type == 7 && s.type == 58 && picked != null) {
				openScreen(owner.subs[4], 52, 80, 170, 160, 140);
				figures(owner.subs[4], member(owner.values[0]));
			}
		}
		if (owner.type == 8 && owner.selectedIndex >= 0) {
			// 8's tabs: the config screen (109) in its panel, or the system menu (47) in its place.
			int tab = owner.selectedIndex;
			owner.selectedIndex = -1;
			if (tab == 0) openScreen(owner.subs[2], 109, 0, 0, 320, 480);
			else openScreen(owner, 47, 0, 0, 320, 480);
		}
	}

	/** The settings' help topics (8's list, 21), built once: the tutorial's tasks, tag the questViews group, text its title. */
	static LinkedNode helpTopics() {
		if (topics == null) {
			topics = LinkedNode.obtain();
			for (int t = 0; t < 5; t++) LinkedNode.addNode(topics, t + 1, t, questViews[t][0][0], 0, 0, 0);
		}
		return topics;
	}

	static LinkedNode topics;

	/** The settings: its two tabs, the help topics (its list's rows from the scroll position, the selected one lit) and the back button. */
	static void paint8(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
		drawRows(g, w.subs[0], 1, w.subs[0].childCount);
	}

	/** A help topic's page: its back button (its hint's popup tells the topic). */
	static void paint22(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	/** Opens topic t's page (22) in host: its hint (23, its frame 62 and popup 57) shows the task's last text. */
	static void openHelp(Widget host, int t) {
		openScreen(host, 22, 0, 100, 320, 240);
		int[] last = questViews[t][questViews[t].length - 1];
		popupText = getText(last.length == 2 ? last[0] : questViews[t][0][0]);
		for (Widget hint = host.subs[0]; hint != null; hint = hint.subCount > 0 ? hint.subs[0] : null) hint.visible = true;
	}

	// A card takes no input: the team's buttons over it pick it.
	static void tick15(Widget w) {
	}

	/** The bag of the equipment screen (the whole bag): the item tapped in its grid goes on 6's member (putOn); its grid's back button closes it. */
	static void tick17(Widget w) {
		Widget grid = w.subs[1];
		Sprite m = member(selection[w.parent.subs[0].slot]);
		LinkedNode item = grid.state == 7 ? grid.currentItem : null;
		if (item != null && m != null) putOn(m, bagItem(item.tag));
		if (item != null || closed(grid)) w.state = -1;
	}

	/** The details panel closes on a tap anywhere. */
	static void tick18(Widget w) {
		if (acceptHit(true)) {
			clearTap();
			w.state = -1;
		}
	}

	/** The menu of an equipped point of 6 (the point in its index): 0 changes the item (17), 1 takes it off, 2 shows the details (18). */
	static void tick20(Widget w) {
		Widget card = w.parent;
		Sprite m = member(selection[card.subs[0].slot]);
		int point = w.index;
		if (w.selectedIndex < 0 || m == null) return;
		w.deactivate(true);
		if (w.selectedIndex == 1) {
			takeOff(m, point);
			partyChanged();
		} else {
			Widget panel = card.subs[w.selectedIndex == 0 ? 2 : 3];
			openScreen(panel, w.selectedIndex == 0 ? 17 : 18, 0, 100, 320, 240);
			panel.index = point;
			if (panel.type == 17) bindSlot(panel.subs[1], -1);
		}
	}

	// The skill panel only closes, by its back button.
	static void tick25(Widget w) {
	}

	/** Whether a grid's back button has closed it (its tick hands the input back at once, so it may still show). */
	static boolean closed(Widget grid) {
		return grid.state == -1 || !grid.visible;
	}

	/** The party member in slot (partyOrder), null when there is none. */
	static Sprite member(int slot) {
		return roles != null && partyOrder != null && slot >= 0 && slot < slotCount ? roles[partyOrder[slot]] : null;
	}

	/** An item's name (its text, when the item table has its row) or its id. */
	static String itemName(int id) {
		String name = itemTable == null ? null : getText(id, itemTable, 33);
		return name != null ? name : String.valueOf(id);
	}

	/** Row i of the tasks: the text of questViews[i]'s first step. */
	static String taskText(int i) {
		String task = getText(questViews[i][0][0]);
		return task != null ? task : "#" + questViews[i][0][0];
	}

	/** Shop offer k's price: the item's (item column 5) times how many it gives. */
	static int offerPrice(int k) {
		return itemTable[findRow(shopItems[k][0], itemTable, 33)][5] * shopItems[k][1];
	}

	/** Shop offer k (shopItems): the item's name and how many. */
	static String offerText(int k) {
		return itemName(shopItems[k][0]) + " x" + shopItems[k][1];
	}

	/** Quit: the screen darkens a step each tick; confirm ends the game (notifyDestroyed), close goes back. */
	static void tick27(Widget w) {
		if (fadeStep < 8) fadeStep++;
		if (w.selectedIndex >= 0) IMARPGAndroid.instance.af();
	}

	/**
	 * Giving items away (a line of the friends menu, 4): tab k (selection) shows the bag's list of tab k (bagList) in the grid; a tap
	 * on an item's cell names it in the info and opens the quantity panel (33) for it.
	 */
	static void tick32(Widget w) {
		Widget grid = w.subs[0], panel = w.subs[2];
		if (grid.pageArrows == null) grid.pageArrows = new int[5];	// no page arrows (as in 38)
		int tab = selection[w.slot];
		if (tab >= 0 && grid.index != tab) bindSlot(tab, grid, bagList(tab));
		int[] b = grid.bounds;
		int left = b[0] - b[2] / 2, top = b[1] - b[3] / 2;
		if (!acceptHit(inRect(left, top, b[2] * grid.columns, b[3] * grid.visibleRows))) return;
		int cell = (tapX - left) / b[2] + (tapY - top) / b[3] * grid.columns;
		clearTap();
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
	 * selection + 1); confirm tells the item and quantity in 32's popup, and the bag stays as it is: no request
	 * gives items to anybody; cancel closes.
	 */
	static void tick33(Widget w) {
		LinkedNode item = w.parent.subs[1].currentItem;
		w.totalItems = item == null ? 0 : Math.max(1, item.count);
		if (w.selectedIndex < 0 || item == null) return;
		w.parent.subs[1].currentItem = null;
		w.deactivate(true);
		openPopup(w.parent.subs[3], item.text + " x" + (w.selectedIndex + 1));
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
			clearTap();
			w.state = -1;
		}
	}

	/** The info panel of 37 and 38: it describes what their list or grid (the owner's first sub) has selected. */
	static void tick36(Widget w) {
		w.currentItem = w.parent.subs[0].currentItem;
		w.values[1] = w.currentItem == null ? -1 : w.currentItem.type;
	}

	/**
	 * A new character's class (heroClasses's list): a row tapped twice is chosen (it stays in the list's selection),
	 * starts a new party led by that class and is named in the popup; the list's back button closes the screen.
	 */
	static void tick37(Widget w) {
		Widget list = w.subs[0];
		if (!list.visible) w.state = -1;
		else if (list.selectedIndex >= 0 && list.currentItem != null) {
			roles = Game.buildRoles((byte) 0, list.currentItem.tag);
			partyOrder = null;	// the new party in its own order
			if (Game.accountId != null) roles[0].id = Game.accountId;
			partyChanged();
			openPopup(w.subs[1], list.currentItem.text);
		}
	}

	/**
	 * The bag's items of kind 1 in the grid (bound once the bag holds any): a cell tapped twice names its item in the
	 * popup; the grid's back button closes the screen.
	 */
	static void tick38(Widget w) {
		Widget grid = w.subs[0];
		if (grid.pageArrows == null) grid.pageArrows = new int[5];	// no page arrows; a pooled widget's reset left none, which the grid's tick reads
		if (grid.currentItem == null) bindSlot(grid, 1);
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
	 * item 12 to 115, 14 to 117, 13 to 116 and 3 to 68, which shows while popupShown; items 1 and 2 open 139 and 150, of the same
	 * slot as 115-117, and 15 opens 69, of the slot between 68's and 71's). It has no close button: a tap on the HUD's strip
	 * below its buttons goes back to the HUD.
	 */
	static void tick46(Widget w) {
		int type = w.selectedIndex == 12 ? 115 : w.selectedIndex == 13 ? 116 : w.selectedIndex == 14 ? 117 : w.selectedIndex == 3 ? 68
				: w.selectedIndex == 1 ? 139 : w.selectedIndex == 2 ? 150 : w.selectedIndex == 15 ? 69 : -1;
		if (type < 0 && acceptHit(inRect(0, 420, 320, 60))) w.state = -1;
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
			clearTap();
			w.state = -1;
		}
	}

	/** Opens a screen's popup (57) with the text it shows. */
	static void openPopup(Widget popup, String text) {
		popupText = text;
		popup.show(-1, null, null);
	}

	/** A panel without buttons or paint (also 82): a tap anywhere closes it. */
	static void tick60(Widget w) {
		if (acceptHit(true)) w.close();
	}

	/** The yes/no layer of screen 48: its answer (0 yes, 1 no, -1 closed) stays in their shared slot 37; yes opens in its place the screen 48's choice (index) leads to, else it closes. */
	static void tick63(Widget w) {
		if (w.selectedIndex >= 0 && !(w.selectedIndex == 0 && openChild(w, 48, w.index))) w.close();
	}

	/** A tapped cell opens the item's options (96); the button between the page arrows turns back to the first page. */
	static void tick65(Widget w) {
		pickCell(w, w.subs[0], w.subs[3], 96);
		if (w.selectedIndex == 2) firstPage(w.subs[0]);
	}

	/** The shop's buy panel: two tabs (the currency), three options, the amount lowered, raised, and bought with the middle button. */
	static void tick67(Widget w) {
		int i = confirmed(w);
		if (i == 0 || i == 1) w.index = i;
		else if (i == 5) amount = Math.max(1, amount - 1);
		else if (i == 6) amount = Math.min(99, amount + 1);
		else if (i == 7) {
			buy(offer, amount, tab(w));
			w.close();
		}
	}

	/**
	 * Buys count times shop offer k (shopItems: item id, how many) for the item's price (item column 5) each in
	 * currency cur (the leader's counters[cur]: 0 gold, 1 diamonds); the message dialog tells what was bought, or
	 * that the leader has too little.
	 */
	static void buy(int k, int count, int cur) {
		int row = findRow(shopItems[k][0], itemTable, 33), n = shopItems[k][1] * count, price = offerPrice(k) * count;
		if (parseNumber(roles[0].counters[cur]) < price) {
			showMessage(getText(5337 + cur));
			return;
		}
		grantReward(0, cur, -price, null);
		grantReward(3 + itemTable[row][1], shopItems[k][0], n, null);
		partyChanged();
		showMessage(getText(5339) + " " + itemName(shopItems[k][0]) + " x" + n);
	}

	/** The two-sided choice over the world menu: shown while popupShown; its halves open 102 in its place (CHILD_SCREENS), another choice stays in slot 47 and closes it. */
	static void tick68(Widget w) {
		popupShown = true;
		if (w.selectedIndex >= 0 && !openChild(w, 68, w.selectedIndex)) w.close();
	}

	/** Seven buttons: four rows of the party by fours (the right column), the page back and on, and the page between. */
	static void tick69(Widget w) {
		int i = w.selectedIndex, pages = roles == null ? 1 : (roles.length + 3) / 4;
		if (i == 0) w.pageCount = Math.max(0, w.pageCount - 1);
		else if (i == 1) w.pageCount = Math.min(pages - 1, w.pageCount + 1);
		else if (i == 6) w.pageCount = 0;
	}

	/** The lower grid's (the consumables') cell opens its options (97), the upper grid's (a member's) that member's equipment (98). */
	static void tick70(Widget w) {
		if (w.subs[1].state == 7 && w.subs[1].currentItem != null) pointList(w.subs[1].currentItem.type);
		pickCell(w, w.subs[0], w.subs[3], 97);
		pickCell(w, w.subs[1], w.subs[3], 98);
	}

	/** The tabs pick the list (menuItems[7], the party's skills, or [8], its passives); a cell opens its detail (95). */
	static void tick71(Widget w) {
		if (w.selectedIndex == 0 || w.selectedIndex == 1) {
			altListMode = w.selectedIndex == 1;
			variantIndex = w.selectedIndex;
			prepareSlot(w.subs[0].slot);
			bindSlot(-1, w.subs[0], menuItems[7 + variantIndex]);
		}
		pickCell(w, w.subs[0], w.subs[2], 95);
	}

	/**
	 * The HUD's buttons (item k) open the screen HUD_SCREENS[k] that their labels name, in its full-screen layer,
	 * as a panel growing from the tap: characters 73 and bag 74 (the tutorial, questViews, leads from them to
	 * those), tasks 12, friends 141, settings 8, shop 78, events 120 (the region map; its extra button opens the regions' board 1), the leader's panel 11
	 * on the portrait, upgrade 7 on the level, mail 2, the friends menu 4 (full-screen). A screen that shows the leader opens only
	 * when there is a party, the friends menu only when its list is there. While the HUD takes input it shows.
	 */
	static void tick72(Widget w) {
		setAllVisible(true);
		int type = w.selectedIndex < 0 ? -1 : HUD_SCREENS[w.selectedIndex];
		if (type < 0 || type == 11 && member(0) == null || type == 4 && listHead == null) return;
		if (type == 120) {
			// The region map: type 120 shows its map (121) as it is built.
			w.subs[0].show(-1, null, null);
			w.subs[0].init(120, -1);
			return;
		}
		int[] b = type >= 73 || type == 141 || type == 4 ? new int[] { 0, 0, 320, 480 } : type == 1 ? new int[] { -20, 140, 340, 160 }
				: type == 12 ? new int[] { 0, 100, 320, 300 } : new int[] { 0, 100, 320, 240 };
		openScreen(w.subs[0], type, b[0], b[1], b[2], b[3]);
		if (type == 11) w.subs[0].index = 0;
		if (b[1] > 0) setAllVisible(false);
	}

	/**
	 * The character screen: the leader's record on the left; its buttons open, in its layer, what their labels
	 * name: the leader's panel (11), the skills (10), the points screen (110) and the equipment (6).
	 */
	static void tick73(Widget w) {
		setAllVisible(false);	// the HUD hidden, as under the bag (74), so that the listeners of the screens it opens tick
		int item = w.selectedIndex;
		if (item == 2) {
			openScreen(w.subs[0], 110, 0, 0, 320, 480);
		} else if (item == 0 || item == 1 || item == 3) {
			selection[5] = 0;	// 6's builder reads its slot 5 before init resets it, and a close left -1 there
			openScreen(w.subs[0], new int[] { 11, 10, 0, 6 }[item], item == 0 ? 0 : -1, 0, 100, 320, 240);
		}
	}

	/**
	 * The bag: the tabs (all first, from the first tick) show the bags in the grid, a tapped cell opens its options
	 * (75), the button between the page arrows turns back to the first page. Its grid ticks as a listener, so the
	 * HUD is hidden while it is open (the focus gate is open while the root is hidden).
	 */
	static void tick74(Widget w) {
		setAllVisible(false);
		int tab = w.selectedIndex >= 0 && w.selectedIndex < 4 ? w.selectedIndex : w.index < 0 ? 0 : -1;
		if (tab >= 0) showBag(w, tab);
		else if (w.selectedIndex == 5) firstPage(w.subs[0]);
		pickCell(w, w.subs[0], w.subs[2], 75);
	}

	/** Shows bag tab k in the bag's grid (bagList). */
	static void showBag(Widget bag, int tab) {
		bag.index = bag.subs[1].values[0] = tab;
		prepareSlot(2);
		bindSlot(2, bag.subs[0], bagList(tab), 2);
	}

	/** The bag's list of tab k: 0 all items (allItems, rebuilt), 1 weapons, 2 armour, 3 consumables (menuItems[4], [3], [5], which addItem fills). */
	static LinkedNode bagList(int tab) {
		if (tab == 0) allItems();
		return menuItems[new int[] { 0, 4, 3, 5 }[tab]];
	}

	/** The options of the item picked in the bag: its choice (5 use, 1 equip, 2 sell) acts on the item, stays in slot 41, and the panel closes. */
	static void tick75(Widget w) {
		if (confirmed(w) < 0) return;
		applyItem(w.selectedIndex, bagItem(pickedNode == null ? -1 : pickedNode.tag));
		w.close();
	}

	/** The whole bag, menuItems[0], rebuilt as copies of the three bags' nodes. */
	static void allItems() {
		LinkedNode tail = clear(0);
		for (int kind = 3; kind <= 5; kind++) {
			for (LinkedNode n = menuItems[kind] == null ? null : menuItems[kind].next; n != null; n = n.next) tail = append(tail, n, 0, null);
		}
	}

	/**
	 * The party's lists for the grid screens, rebuilt before they open: 6 its members (70's upper grid: type the
	 * party slot, text the name), 7 and 8 its skills and passives (71's two tabs).
	 */
	static void partyLists() {
		LinkedNode[] tails = { clear(6), clear(7), clear(8) };
		for (int s = 0; s < slotCount; s++) {
			tails[0] = append(tails[0], null, s, member(s).name);
			for (LinkedNode n = member(s).attackAnimNodes.next; n != null; n = n.next) tails[1] = append(tails[1], n, 0, null);
			for (LinkedNode n = member(s).buffAnimNodes.next; n != null; n = n.next) tails[2] = append(tails[2], n, 0, null);
		}
	}

	/** List 9 rebuilt (98's grid): the equipment points of party slot s, each its item's name or 空. */
	static void pointList(int s) {
		LinkedNode tail = clear(9);
		int[] points = member(s).rowValues;
		for (int k = 0; k < points.length; k++) tail = append(tail, null, k, points[k] < 0 ? "空" : itemName(itemTable[points[k]][33]));
	}

	/** menuItems[k] emptied, its head returned. */
	static LinkedNode clear(int k) {
		if (menuItems[k] == null) menuItems[k] = LinkedNode.obtain();
		menuItems[k].recycleChildren();
		menuItems[k].next = null;
		return menuItems[k];
	}

	/** A node after tail, a copy of from (with its count), or else of type and text; the new tail. */
	static LinkedNode append(LinkedNode tail, LinkedNode from, int type, String text) {
		LinkedNode n = LinkedNode.obtain();
		if (from != null) {
			n.copyFrom(from);
			n.count = from.count;
		} else {
			n.type = type;
			n.text = text;
		}
		tail.insertNext(n);
		return n;
	}

	/**
	 * The upgrade's figures (52) for member m: eight rows (text 5260 + k; growth.txt's order) of its class's figure
	 * (class.txt's column) at its level and at the next, with the hero class's growth per level (growth column 3k + 1).
	 */
	static void figures(Widget w, Sprite m) {
		int[] c = classTable[findRow(m.stats[71], classTable, 45)], columns = { 13, 14, 16, 15, 18, 17, 19, 20 };
		for (int k = 0; k < 8; k++) {
			int per = m.stats[71] <= growthTable.length ? growthTable[m.stats[71] - 1][3 * k + 1] : 0;
			w.values[3 * k] = 5260 + k;
			w.values[3 * k + 1] = c[columns[k]] + per * (m.stats[64] - 1);
			w.values[3 * k + 2] = w.values[3 * k + 1] + per;
		}
	}

	/** The bag's node of item id (in the bag of its kind, item column 1), null when the bag holds none. */
	static LinkedNode bagItem(int id) {
		int row = findRow(id, itemTable, 33);
		LinkedNode bag = row < 0 ? null : menuItems[3 + itemTable[row][1]];
		return bag == null ? null : bag.findByTag(id);
	}

	/**
	 * An item's option for the leader: use (5) spends one consumable (kind 2) that adds its amount (column 7) to
	 * the leader's stat (column 6), equip (1) puts it on (putOn), sell (2) gives one for its price (column 5, when it
	 * has one) in gold.
	 */
	static void applyItem(int choice, LinkedNode item) {
		Sprite m = member(0);
		if (item == null || m == null) return;
		int[] row = itemTable[item.type];
		if (choice == 1) putOn(m, item);
		if (!(choice == 5 && row[1] == 2 && row[6] > 0 || choice == 2 && row[5] > 0)) return;
		if (choice == 5) m.stats[row[6]] += row[7];
		else grantReward(0, 0, row[5], null);
		item.count--;
		partyChanged();
	}

	/**
	 * Puts the bag's item on m at its point (item column 3), when it has one and m's class may use it (column 2: the
	 * hero class index, -1 any): it leaves the bag, what was on the point goes back to it, and the stats follow.
	 */
	static void putOn(Sprite m, LinkedNode item) {
		int[] row = itemTable[item.type];
		if (row[3] < 0 || row[2] >= 0 && row[2] != m.stats[71] - 1) return;
		takeOff(m, row[3]);
		m.rowValues[row[3]] = item.type;
		item.count--;
		partyChanged();
	}

	/** Takes m's item on point off, back into its bag. */
	static void takeOff(Sprite m, int point) {
		int r = m.rowValues[point];
		if (r >= 0) grantReward(3 + itemTable[r][1], itemTable[r][33], 1, null);
		m.rowValues[point] = -1;
	}

	/** The party's items or members changed: used-up items go, the stats and equipment lists follow, and the bags and party are saved. */
	static void partyChanged() {
		Game.refreshItems();
		Game.refreshRoles();
		Game.refreshEquipment();
		markDirty(true, 3);
		markDirty(true, 8);
	}

	/** A pop-up menu over the screen (also 77, 95, 96, 97): a choice stays in its slot and closes it, as a tap beside it does. */
	static void tick76(Widget w) {
		if (w.selectedIndex >= 0) w.close();
	}

	static void tick77(Widget w) {
		tick76(w);
	}

	/**
	 * The shop: four tabs (the bag's kinds: all, weapons, armour, consumables), four of the tab's offers a page
	 * (offerAt: a tap opens the buy panel, 67), the page back and on; recharge (item 12) opens the feedback and
	 * card-code form (131) in its layer.
	 */
	static void tick78(Widget w) {
		int i = w.selectedIndex, k = i >= 4 && i < 8 ? offerAt(tab(w), w.pageCount * 4 + i - 4) : -1;
		if (i >= 0 && i < 4) {
			w.index = i;
			w.pageCount = 0;
		} else if (k >= 0) {
			offer = k;
			amount = 1;
			openScreen(w.subs[0], 67, 0, 0, 320, 480);
		} else if (i == 8) w.pageCount = Math.max(0, w.pageCount - 1);
		else if (i == 9 && offerAt(tab(w), w.pageCount * 4 + 4) >= 0) w.pageCount++;
		else if (i == 12) openScreen(w.subs[0], 131, 0, 0, 320, 480);
	}

	/** The shopItems row of the n-th offer on shop tab tab (0 all, else the items of kind 1, 0, 2 for tabs 1-3), -1 for none. */
	static int offerAt(int tab, int n) {
		for (int k = 0; k < shopItems.length; k++) {
			if ((tab == 0 || itemTable[findRow(shopItems[k][0], itemTable, 33)][1] == new int[] { 1, 0, 2 }[tab - 1]) && n-- == 0) return k;
		}
		return -1;
	}

	static void tick82(Widget w) {
		tick60(w);
	}

	/** The party board: five places in a ring (a tap picks one, slot 54, and lists the party, 92, in the layer) and the button below that opens the amount (99) in its place. */
	static void tick88(Widget w) {
		if (confirmed(w) == 5 && !openChild(w, 88, 5)) w.close();
		else if (confirmed(w) >= 0 && confirmed(w) < 5) openChild(w.subs[0], 88, -1);
	}

	/** Three tabs on top (items 0, 1, 7); the other buttons' choice stays in slot 55. */
	static void tick89(Widget w) {
		int i = w.selectedIndex;
		if (i == 0 || i == 1 || i == 7) w.index = i;
	}

	/** Four tabs (items 0-3); the other buttons' choice stays in slot 56. */
	static void tick90(Widget w) {
		if (w.selectedIndex >= 0 && w.selectedIndex < 4) w.index = w.selectedIndex;
	}

	/** Four tabs (items 0-3) and a close. */
	static void tick91(Widget w) {
		tick90(w);
	}

	/** The party list: one row a place (five), with a close. */
	static void tick92(Widget w) {
	}

	/** A full-screen notice (also 94): its full-screen button closes it at any tap. */
	static void tick93(Widget w) {
	}

	static void tick94(Widget w) {
	}

	/** The detail of a cell of 71: the first button (item 1) closes it, the second (item 0) confirms; the choice stays in slot 88. */
	static void tick95(Widget w) {
		tick76(w);
	}

	/** The options of a cell of 65 (three, and a close). */
	static void tick96(Widget w) {
		tick76(w);
	}

	/** The options of a cell of 70's lower grid (three; the first button has no size, and a close). */
	static void tick97(Widget w) {
		tick76(w);
	}

	/** A 2x3 grid of menuItems[9]: a tapped cell's choice stays in slot 51 and closes it. */
	static void tick98(Widget w) {
		if (w.subs[0].state == 7) w.close();
	}

	/** An amount chooser: raise and lower (items 2, 3), least and most (5, 4), all (1), confirm (0: its OK, 103, in its place) or close. */
	static void tick99(Widget w) {
		int i = w.selectedIndex;
		if (i == 2) amount = Math.min(99, amount + 1);
		else if (i == 3) amount = Math.max(1, amount - 1);
		else if (i == 5) amount = 1;
		else if (i == 4 || i == 1) amount = 99;
		else if (confirmed(w) == 0 && !openChild(w, 99, 0)) w.close();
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
	 * shows its result (sub 1) once its scene has ended (a stage won reaches the next region), and closing
	 * the map closes type 120 too. Each time they show, the panels are built anew.
	 */
	static void tick121(Widget w) {
		if (w.state == -1) {
			w.parent.state = -1;
		} else if (stagePlayed && !Game.loopRunning) {
			stagePlayed = false;
			if (resultCode == 0) {
				reached = Math.max(reached, Math.min(stageLevel / 4 + 1, regionNames.length - 1));
				markDirty(true, 2);
			}
			reopen(w.subs[1]);
		} else if (w.selectedIndex >= 0 && w.selectedIndex < regionNames.length) {
			reopen(w.subs[0]);
		} else if (w.selectedIndex == 7) {
			openScreen(w.subs[2], 1, -20, 140, 340, 160);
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
			// The stage's battle against its monsters (of the region's class), replayed after its script.
			loadMonsters(t, level / 4);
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

	/** The friends menu (screen 4): one node a line, type its place, tag the screen it opens, param the list that shows, text its name. */
	static LinkedNode friendMenu() {
		LinkedNode head = LinkedNode.obtain();
		int[][] lines = { { 141, 0 }, { 140, 0 }, { 143, 0 }, { 143, 1 }, { 144, 0 }, { 32, 0 } };
		for (int i = 0; i < lines.length; i++) LinkedNode.addNode(head, i + 1, lines[i][0], i < 5 ? 5320 + i : 3250, 0, lines[i][1], 0);
		return head;
	}

	/**
	 * The friends menu: a line confirmed turns this screen into the one it names: the friend list (141),
	 * the search (140), the invites or the accepted applications (143) and the ranking of other players (144,
	 * fetched anew by request 14) and the giving of the bag's items (32).
	 */
	static void tick4(Widget w) {
		if (w.selectedIndex < 0) return;
		LinkedNode line = listHead;
		for (int i = 0; i <= w.selectedIndex; i++) line = line.next;
		listEntries = orNone(line.param == 0 ? invites : applications);
		rankEntries = ranked(searchResults);
		w.close();
		w.init(line.tag, line.param);
		w.show(-1, null, null);
		if (line.tag == 144) friendJob(w.subs[0], FriendEntry::requestRanking);
	}

	/**
	 * Runs a friend job on its own thread, as its request waits for the reply: the waiting scene shows
	 * meanwhile, and host (a layer of the screen) shows the job's message.
	 */
	static void friendJob(Widget host, Runnable job) {
		Game.scene = new Game.Scene();
		requestDialog = new GameLoop(0, host);
		// The new waiting scene counts as active (state 0, as its open sets), so that a job which waits only with an
		// active scene (requestRanking) waits with it and tells its failure.
		GameLoop.setState(0);
		new Thread(job).start();
	}

	static FriendEntry[] orNone(FriendEntry[] list) {
		return list == null ? new FriendEntry[0] : list;
	}

	/** The players by level, highest first. */
	static FriendEntry[] ranked(FriendEntry[] players) {
		FriendEntry[] r = orNone(players).clone();
		for (int i = 1; i < r.length; i++) {
			for (int j = i; j > 0 && r[j].level > r[j - 1].level; j--) {
				FriendEntry t = r[j];
				r[j] = r[j - 1];
				r[j - 1] = t;
			}
		}
		return r;
	}

	/** The list row (x 20, y 110 + 56 * row, 280 x 50) tapped, as an index into the list from its page; -1 none. */
	static int tappedRow(Widget w, int count) {
		for (int row = 0; row < w.visibleRows; row++) {
			if (acceptHit(inRect(20, 110 + 56 * row, 280, 50)) && w.scrollOffset + row < count) {
				clearTap();
				return w.scrollOffset + row;
			}
		}
		return -1;
	}

	/** Opens the friend's popup (134) for friend number index in the screen's layer (it reads the number from the screen's values). */
	static void openFriend(Widget w, int index) {
		Game.selectedEntry = (FriendEntry) FriendEntry.friends.elementAt(index);
		w.values = new int[] { index };
		Widget layer = w.subs[0];
		layer.init(134, -1);
		layer.show(-1, null, null);
	}

	/** The friend list: a friend's row opens its popup; sync (button 0), remove the marked friends (button 1) once its confirm (152, slot 80) says so. */
	static void tick141(Widget w) {
		w.totalItems = FriendEntry.friends.size();
		int row = tappedRow(w, w.totalItems);
		if (selection[80] == 1 && !w.subs[0].visible) {
			selection[80] = -1;
			friendJob(w.subs[0], FriendEntry::removeFlagged);
		} else if (row >= 0) {
			openFriend(w, row);
		} else if (w.selectedIndex == 0) {
			friendJob(w.subs[0], FriendEntry::syncFriends);
		} else if (w.selectedIndex == 1 && FriendEntry.countMarked(FriendEntry.friends) > 0) {
			selection[80] = -1;
			openChild(w.subs[0], 141, 1);
		}
	}

	/** A friend (Game.selectedEntry): the gift box once (0; once opened, the amounts, 138, in the layer), a friend PK (1), mark or unmark for removal (2). */
	static void tick134(Widget w) {
		FriendEntry friend = Game.selectedEntry;
		if (w.selectedIndex == 0 && !friend.giftOpened) {
			friend.openGiftBox(w.subs[0]);
		} else if (confirmed(w) == 0) {
			openChild(w.subs[0], 134, 0);
		} else if (w.selectedIndex == 1) {
			friendJob(w.subs[0], friend::startFriendBattle);
		} else if (w.selectedIndex == 2) {
			friend.marked = !friend.marked;
		}
	}

	static void onDeactivate134(Widget w) { // the friend's popup leaves nothing to restore
	}

	/** The search box's hint, its query until the player types (Widget.buildSearchScreen). */
	static final String SEARCH_HINT = "在列表中搜索";

	/** The search: the friends whose note holds the query the player types (Engine.searchQuery); a result opens the friend's popup, a tap when none is found its "nothing found" (142) in its place. */
	static void tick140(Widget w) {
		type(searchQuery, SEARCH_HINT);
		FriendEntry[] found = orNone(FriendEntry.searchByNote(searchQuery.toString()));
		w.totalItems = found.length;
		if (w.selectedIndex >= 0 && w.selectedIndex < found.length) openFriend(w, FriendEntry.friends.indexOf(found[w.selectedIndex]));
		else if (found.length == 0 && confirmed(w) >= 0) openChild(w, 140, -1);
	}

	/**
	 * The invites (index 0) or the accepted applications (1): a row marks or unmarks an invite; accept the
	 * marked invites (request 17) or clear the applications (button 0); sync (button 1).
	 */
	static void tick143(Widget w) {
		listEntries = orNone(w.index == 0 ? invites : applications);
		w.totalItems = listEntries.length;
		int row = tappedRow(w, w.totalItems);
		if (row >= 0) {
			listEntries[row].marked = !listEntries[row].marked;
		} else if (w.selectedIndex == 0 && w.index == 0 && FriendEntry.countMarked(invites) > 0) {
			friendJob(w.subs[0], FriendEntry::acceptInvites);
		} else if (w.selectedIndex == 0 && w.index == 1) {
			applications = null;
			markDirty(true, 11);
		} else if (w.selectedIndex == 1) {
			friendJob(w.subs[0], FriendEntry::syncFriends);
		}
	}

	/**
	 * The ranking of the other players (request 14's searchResults) by level: a row marks or unmarks a
	 * player; apply to the marked ones as a friend (request 15, button 0); fetch them anew (button 1, also
	 * in the background when no waiting scene is active).
	 */
	static void tick144(Widget w) {
		rankEntries = ranked(searchResults);
		w.totalItems = rankEntries.length;
		int row = tappedRow(w, w.totalItems);
		if (row >= 0) {
			rankEntries[row].marked = !rankEntries[row].marked;
		} else if (w.selectedIndex == 0 && FriendEntry.countMarked(searchResults) > 0) {
			friendJob(w.subs[0], FriendEntry::inviteMarked);
		} else if (w.selectedIndex == 1) {
			friendJob(w.subs[0], FriendEntry::requestRanking);
		}
	}

	/** The friends menu: its lines (the chosen one lit) and the back button. */
	static void paint4(com.a.a.e.h g, Widget w) {
		paintPanel(g, getText(5325));
		LinkedNode line = listHead.next;
		for (int i = 0; line != null; i++, line = line.next) {
			g.setColor(i == selection[w.slot] ? 0xF0D080 : 0xC2B280);
			g.f(50, 25 + i * 28, 250, 26);
			g.setColor(0);
			g.drawString(line.text, 175, 29 + i * 28, 17);
		}
		drawMapButton(g, new int[] { 1, 302, 80, 40 }, 0, 0, 12004);
	}

	static void paint141(com.a.a.e.h g, Widget w) {
		FriendEntry[] friends = new FriendEntry[FriendEntry.friends.size()];
		FriendEntry.friends.copyInto(friends);
		paintList(g, w, friends, 5320, 5326, 5327);
	}

	static void paint143(com.a.a.e.h g, Widget w) {
		paintList(g, w, listEntries, 5322 + w.index, w.index == 0 ? 5328 : 5329, 5326);
	}

	static void paint144(com.a.a.e.h g, Widget w) {
		paintList(g, w, rankEntries, 5324, 5330, 5331);
	}

	/** The search: the query, the results found on this page, the page buttons and close. */
	static void paint140(com.a.a.e.h g, Widget w) {
		paintPanel(g, searchQuery.toString());
		FriendEntry[] found = orNone(FriendEntry.searchByNote(searchQuery.toString()));
		for (int k = 0; k < 5 && w.scrollOffset + k < found.length; k++) paintRow(g, found[w.scrollOffset + k], 20, 90 + 50 * k, 280, 45);
		for (int k = 6; k < 10; k++) drawMapButton(g, w.children[k].bounds, 0, 0, 12001 + (k & 1));
		drawMapButton(g, SEARCH_CLOSE_RECT, 0, 0, 12004);
	}

	/** A friend's popup: the friend, its place in the list (friendPlace), gift box, PK, mark and close. */
	static void paint134(com.a.a.e.h g, Widget w) {
		FriendEntry friend = Game.selectedEntry;
		g.setColor(0x3B2F2F);
		g.f(20, 120, 280, 210);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(friendPlace + ". " + friend.name, 160, 130, 17);
		g.drawString(friend.note + "  Lv " + friend.level, 160, 160, 17);
		drawMapButton(g, w.children[0].bounds, 0, 0, friend.giftOpened ? 5333 : 5332);
		drawMapButton(g, w.children[1].bounds, 0, 0, 5334);
		drawMapButton(g, w.children[2].bounds, 0, 0, friend.marked ? 5336 : 5335);
		drawMapButton(g, w.children[3].bounds, 0, 0, 12004);
	}

	/** A list screen of players: title, its two buttons, a page of rows (marked ones lit), page up and down, close. */
	static void paintList(com.a.a.e.h g, Widget w, FriendEntry[] rows, int title, int button0, int button1) {
		paintPanel(g, getText(title));
		drawMapButton(g, LIST_BUTTON_RECT_0, 0, 0, button0);
		drawMapButton(g, LIST_BUTTON_RECT_1, 0, 0, button1);
		for (int k = 0; k < w.visibleRows && w.scrollOffset + k < rows.length; k++) paintRow(g, rows[w.scrollOffset + k], 20, 110 + 56 * k, 280, 50);
		drawMapButton(g, LIST_PAGE_UP_RECT, 0, 0, 12001);
		drawMapButton(g, LIST_PAGE_DOWN_RECT, 0, 0, 12002);
		drawMapButton(g, LIST_CLOSE_RECT, 0, 0, 12004);
	}

	static void paintPanel(com.a.a.e.h g, String title) {
		g.setColor(0x2F3F5F);
		g.f(0, 0, 320, 480);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(title, 140, 30, 17);
	}

	/** A player's row: name, note and level; marked rows are lit. */
	static void paintRow(com.a.a.e.h g, FriendEntry p, int x, int y, int width, int height) {
		g.setColor(p.marked ? 0xF0D080 : 0xC2B280);
		g.f(x, y, width, height);
		g.setColor(0);
		g.drawString(p.name + "  " + p.note, x + 8, y + 6, 20);
		g.drawString("Lv " + p.level, x + 8, y + 26, 20);
	}

	/** The region board: a cell per region (grey while not reached), the current region and the selected cell framed. */
	static void paint1(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.childCount; i++) {
			int[] b = w.children[i].bounds;
			if (i < regionNames.length && i > reached) {
				drawRow(g, b[0], b[1], b[2], b[3], regionNames[i], null, false);
			} else {
				drawButton(g, w, b, i < regionNames.length ? regionNames[i] : "X");
			}
			if (i == region) drawFrame(g, b[0], b[1], b[2], b[3], 2, 0xFFFFFF);
			if (i == selection[w.slot]) drawFrame(g, b[0] + 2, b[1] + 2, b[2] - 4, b[3] - 4, 2, 0xFFD700);
		}
	}

	/** The roster: a row per character (name and level, the leader starred; an empty place 空), the selected row lit. */
	static void paint2(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			Sprite m = roles != null && i < roles.length && roles[i] != null && roles[i].stats[71] > 0 ? roles[i] : null;
			drawRow(g, b[0], b[1], b[2], b[3], m == null ? "空" : (partyOrder != null && slotCount > 0 && partyOrder[0] == i ? "* " : "") + m.name,
					m == null ? null : "Lv" + m.stats[64], i == selection[w.slot]);
		}
		drawButton(g, w, w.children[w.totalItems].bounds, "X");
	}

	// The team's cards paint themselves (15); the back button.
	static void paint5(com.a.a.e.h g, Widget w) {
		drawButton(g, w, w.children[w.childCount - 1].bounds, "X");
	}

	/** The equipment points of the board's member, each with its item's name (- when empty). */
	static void paint6(com.a.a.e.h g, Widget w) {
		Sprite m = member(selection[w.subs[0].slot]);
		for (int i = 0; i < w.childCount; i++) {
			drawButton(g, w, w.children[i].bounds, i >= w.totalItems ? "X" : m == null || m.rowValues == null || m.rowValues[i] < 0 ? "-" : itemName(itemTable[m.rowValues[i]][33]));
		}
	}

	/** Upgrade: whose lists (the member's name), the back button and the three tabs (1 skills, 2 passives, 3 equipment). */
	static void paint7(com.a.a.e.h g, Widget w) {
		drawMember(g, member(w.values[0]), w.bounds[0] + 160, w.bounds[1] + 8);
		drawButtons(g, w, words(w));
		for (int i = 1; i < w.childCount; i++) if (i - 1 == selection[w.slot]) drawFrame(g, w.children[i].bounds, 0xFFD700);
	}

	/** The bag (9: back button and five side tabs) and the equipment bag (17); the grid's own back button. */
	static void paint9(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
		if (w.type == 9) for (int i = 1; i < w.childCount; i++) if (i - 1 == selection[w.slot]) drawFrame(g, w.children[i].bounds, 0xFFD700);
		drawButtons(g, w.subs[1], new String[] { "X" });
	}

	/** The skills: three rows from the list's scroll position, the selected one lit, and the back button. */
	static void paint10(com.a.a.e.h g, Widget w) {
		drawButton(g, w, w.children[0].bounds, "X");
		drawRows(g, w, 1, w.childCount);
	}

	/** The list's row buttons first to last - 1: the nodes from its scroll position, by their text, the selected one lit. */
	static void drawRows(com.a.a.e.h g, Widget list, int first, int last) {
		for (int r = first; r < last; r++) {
			int[] b = list.children[r].bounds;
			LinkedNode row = list.focusItem == null ? null : list.focusItem.nodeAt(r - first);
			drawRow(g, b[0], b[1], b[2], b[3], row == null ? null : row.text, null, list.scrollOffset + r - first == selection[list.slot]);
		}
	}

	/** A member's panel: name and level, its stats, its passives (the list's rows), tabs and close. */
	static void paint11(com.a.a.e.h g, Widget w) {
		Sprite m = member(w.index);
		drawMember(g, m, w.bounds[0] + 190, w.bounds[1] + 20);
		drawButtons(g, w, words(w));
		drawRows(g, w.subs[0], 0, w.subs[0].childCount);
		for (int k = 0; m != null && k < 3; k++) drawRow(g, w.bounds[0] + 210, w.bounds[1] + 70 + 22 * k, 100, 22, getText(5269 + k), String.valueOf(m.stats[6 + k]), false);
	}

	/** The tasks: a row each, the back button. */
	static void paint12(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i + 1].bounds;
			drawRow(g, b[0], b[1] + 4, b[2] - 6, b[3] - 8, taskText(i), null, i == selection[w.slot]);
		}
		drawButton(g, w, w.children[0].bounds, "X");
	}

	/** The info panel: the name of what was picked. */
	static void paint14(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** A card: the member (roles[values[0]]) by name, level and class. */
	static void paint15(com.a.a.e.h g, Widget w) {
		Sprite m = roles != null && w.values[0] < roles.length ? roles[w.values[0]] : null;
		drawMember(g, m, w.bounds[0] + w.bounds[2] / 2, w.bounds[1] + 20);
		if (m != null) drawRow(g, w.bounds[0] + 4, w.bounds[1] + 60, w.bounds[2] - 8, 24, getText(5272), getText(396 + findRow(m.stats[71], classTable, 45)), false);
	}

	/** The member selector: the member's name and level between the arrows. */
	static void paint16(com.a.a.e.h g, Widget w) {
		drawMember(g, member(selection[w.slot]), w.bounds[0] + 160, w.bounds[1] + 70);
		drawButtons(g, w, new String[] { "<", ">" });
	}

	/** Details of 6's member: the item on the point (index) and the member's stats. */
	static void paint18(com.a.a.e.h g, Widget w) {
		Sprite m = w.parent == null ? null : member(selection[w.parent.subs[0].slot]);
		if (m == null) return;
		drawMember(g, m, 160, w.bounds[1] + 20);
		if (w.index >= 0 && m.rowValues != null && m.rowValues[w.index] >= 0) drawTextPanel(g, itemName(itemTable[m.rowValues[w.index]][33]), 60, w.bounds[1] + 50, 200, 30);
		for (int k = 0; k < 4; k++) drawRow(g, 60, w.bounds[1] + 90 + 26 * k, 200, 26, getText(5268 + k), String.valueOf(m.stats[k == 0 ? 64 : 5 + k]), false);
	}

	/** The tooltip of a grid: the picked item's name. */
	static void paint19(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** The menu of an equipped point: change, take off, details. */
	static void paint20(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	/** The member tabs above the skills: each member's name, the chosen one framed. */
	static void paint24(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			Sprite m = member(i);
			drawButton(g, w, b, m == null ? null : m.name);
			if (i == selection[w.slot]) drawFrame(g, b, 0xFFD700);
		}
	}

	/** The skill panel: the skill's name and its back button. */
	static void paint25(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, 40, w.bounds[1] + 40, 240, 60);
		drawButtons(g, w, new String[] { "X" });
	}

	/** A member's name and level centred at (cx, y), dark on the light panel; nothing for none. */
	static void drawMember(com.a.a.e.h g, Sprite m, int cx, int y) {
		if (m == null) return;
		g.g(0, 0, 320, 480);
		g.setFont(screen);
		g.setColor(0x203040);
		g.drawString(m.name + " Lv" + m.stats[64], cx, y, 17);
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
		drawButtons(g, w, words(w));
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
		for (int i = 0; i < w.childCount; i++) drawButton(g, w, w.children[i].bounds, (i == battleRule ? "* " : "") + words(w)[i]);
	}

	/** The info panel: the name of what is selected. */
	static void paint36(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** The classes: four rows of the list from its scroll position (the selected one lit) and the list's back button, while the list is open. */
	static void paint37(com.a.a.e.h g, Widget w) {
		Widget list = w.subs[0];
		if (list.childCount == 0) return;
		drawRows(g, list, 0, list.childCount - 1);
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
			drawRow(g, w.bounds[0] + 20, w.bounds[1] + 30 + r * 24, w.bounds[2] - 40, 24, itemName(w.values[3 + 4 * r]), "x" + w.values[4 + 4 * r], false);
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
		drawButtons(g, w, words(w));
	}

	/** The system menu: its rows, the quit and animation buttons (on when lit), the closes. */
	static void paint47(com.a.a.e.h g, Widget w) {
		String[] labels = words(w);
		labels[4] += options[6] == 1 ? " 开" : " 关";
		drawButtons(g, w, labels);
	}

	/** Seven choices and the close button. */
	static void paint48(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	/** The notice: its text (index) and the close button. */
	static void paint49(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, getText(w.index), 20, 170, 280, 100);
		drawButtons(g, w, new String[] { "X" });
	}

	/** The upgrade's figures: six of its eight rows (values: the text, now and at the next level, three a row) from the scroll position, and the close. */
	static void paint52(com.a.a.e.h g, Widget w) {
		for (int r = 0; r < w.visibleRows; r++) {
			int i = (w.scrollOffset + r) * 3;
			drawRow(g, w.bounds[0], w.bounds[1] + 4 + r * 22, w.bounds[2], 22, getText(w.values[i]), w.values[i + 1] + " > " + w.values[i + 2], false);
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

	/** The paged grid: a cell per item of its page (the selected one lit), the page arrows (pageArrows) and the page number between them. */
	static void paint58(com.a.a.e.h g, Widget w) {
		int per = w.visibleRows * w.columns, cw = w.bounds[2], ch = w.bounds[3];
		for (int i = 0; i < per; i++) {
			int cell = w.scrollOffset * per + i;
			LinkedNode n = cell < w.totalItems && w.focusItem != null ? w.focusItem.nodeAt(i) : null;
			drawRow(g, w.bounds[0] - cw / 2 + i % w.columns * cw + 2, w.bounds[1] - ch / 2 + i / w.columns * ch + 2, cw - 4, ch - 4,
					n == null ? null : n.text, null, n != null && cell == selection[w.slot]);
		}
		int[] a = w.pageArrows;
		if (a != null && a[3] > 0) {
			drawButton(g, w.parent, new int[] {a[0] - a[2] / 2 - a[3], a[1], a[3], a[4]}, "<");
			drawButton(g, w.parent, new int[] {a[0] + a[2] / 2, a[1], a[3], a[4]}, ">");
			g.setColor(0x203040);
			g.drawString((w.scrollOffset + 1) + "/" + Math.max(1, (w.totalItems + per - 1) / per), a[0], a[1] + (a[4] - tileHeight) / 2, 17);
		}
	}

	/** A plain frame: a bare panel (style -1) that only marks its bounds. */
	static void paint59(com.a.a.e.h g, Widget w) {
		g.setColor(0x203040);
		g.f(w.bounds[0], w.bounds[1], w.bounds[2], 2);
		g.f(w.bounds[0], w.bounds[1] + w.bounds[3] - 2, w.bounds[2], 2);
	}

	/** The pointer mark: the shared sprite, placed and played once by type 61's builder and tick. */
	static void paint61(com.a.a.e.h g) {
		Widget.uiSheet.drawSprite(g, 0, 0);
	}

	static void paint63(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, "确定吗？", 40, 200, 240, 80);
		drawButtons(g, w, new String[] {"×", "确定", "取消"});
	}

	static void paint65(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	static void paint67(com.a.a.e.h g, Widget w) {
		drawRow(g, 20, 140, 280, 170, offerText(offer), tab(w) == 0 ? "金币" : "钻石", false);
		drawButtons(g, w, new String[] {"×", "金币", "钻石", "一", "二", "三", "-", "+", "购买 " + amount});
	}

	static void paint68(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	static void paint69(com.a.a.e.h g, Widget w) {
		String[] labels = {"返回", "<", ">", null, null, null, null, (w.pageCount + 1) + ""};
		for (int k = 0; k < 4; k++) labels[3 + k] = memberText(w.pageCount * 4 + k);
		drawButtons(g, w, labels);
	}

	static void paint70(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] {"返回"});
	}

	static void paint71(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, words(w));
	}

	/** The HUD: backdrop, its buttons from the UI sheet (frame 3 + 2k, pressed 4 + 2k), the region name on top. */
	static void paint72(com.a.a.e.h g, Widget w) {
		g.setColor(0x2F4F4F);
		g.f(0, 0, 320, 480);
		for (int k = 0; k < w.childCount; k++) {
			int[] b = w.children[k].bounds;
			Widget.uiSheet.drawTouchable(g, w, b, b[0], b[1], 15 + 2 * k, 1);
		}
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(regionNames[region], hudTitlePos[0], hudTitlePos[1], 17);
	}

	static void paint73(com.a.a.e.h g, Widget w) {
		drawRow(g, 20, 118, 200, 30, memberText(0), null, false);
		Sprite m = member(0);
		for (int k = 0; m != null && k < 3; k++) {
			drawRow(g, 20, 150 + 30 * k, 200, 30, getText(5269 + k), String.valueOf(m.stats[6 + k]), false);
		}
		drawButtons(g, w, words(w));
	}

	static void paint74(com.a.a.e.h g, Widget w) {
		String[] labels = {"×", "全部", "武器", "防具", "道具", null};
		g.setColor(0x3C6E9E);
		g.f(w.children[1 + w.subs[1].values[0]].bounds[0], 135, 63, 3);
		drawButtons(g, w, labels);
	}

	static void paint75(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, pickedNode == null ? null : pickedNode.text, 40, 140, 240, 120);
		drawButtons(g, w, new String[] {"×", "使用", "装备", "出售"});
	}

	static void paint76(com.a.a.e.h g, Widget w) {
		drawPopup(g, w, new String[] {"×", "一", "二"});
	}

	static void paint77(com.a.a.e.h g, Widget w) {
		drawPopup(g, w, new String[] {"×", "一", "二", "三", "四"});
	}

	/** The shop: its tabs (the shown one marked), the offers of the page (item, how many, price in gold), the pages. */
	static void paint78(com.a.a.e.h g, Widget w) {
		String[] labels = {"×", "全部", "武器", "防具", "道具", null, null, null, null, "上一页", "下一页", null, "充值"};
		for (int c = 0; c < 4; c++) {
			int k = offerAt(tab(w), w.pageCount * 4 + c);
			if (k >= 0) labels[5 + c] = offerText(k) + " " + offerPrice(k) + "金";
		}
		drawButtons(g, w, labels);
		drawFrame(g, w.children[1 + tab(w)].bounds, 0xFFD700);
		g.setColor(0x203040);
		g.drawString((tab(w) + 1) + "-" + (w.pageCount + 1), 160, 360, 17);
	}

	static void paint88(com.a.a.e.h g, Widget w) {
		String[] labels = new String[7];
		labels[0] = "×";
		for (int k = 1; k < 6; k++) labels[k] = memberText(w.children[k].totalItems);
		labels[6] = "确定";
		drawButtons(g, w, labels);
		markChoice(g, w);
	}

	static void paint89(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] {"×", "一", "二", "确定", "取消", "A", "B", "C", "三"});
		markChoice(g, w);
	}

	static void paint90(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] {"×", "一", "二", "三", "四", "<", ">", "确定"});
		g.setColor(0x203040);
		g.drawString(String.valueOf(tab(w) + 1), 160, 240, 17);
	}

	static void paint91(com.a.a.e.h g, Widget w) {
		paint90(g, w);
	}

	static void paint92(com.a.a.e.h g, Widget w) {
		for (int k = 0; k < 5; k++) drawRow(g, 20, 150 + 40 * k, 280, 40, memberText(k), null, false);
		drawButtons(g, w, new String[] {"×"});
	}

	static void paint93(com.a.a.e.h g) {
		drawTextPanel(g, "点击屏幕继续", 40, 200, 240, 80);
	}

	static void paint94(com.a.a.e.h g) {
		paint93(g);
	}

	static void paint95(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, pickedNode == null ? null : pickedNode.text, 40, 160, 240, 100);
		drawButtons(g, w, new String[] {"×", "确定"});
	}

	static void paint96(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, pickedNode == null ? null : pickedNode.text, 40, 160, 240, 100);
		drawButtons(g, w, words(w));
	}

	static void paint97(com.a.a.e.h g, Widget w) {
		drawTextPanel(g, pickedNode == null ? null : pickedNode.text, 40, 160, 240, 100);
		drawButtons(g, w, words(w));
	}

	static void paint98(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] {"×", null, null});
	}

	static void paint99(com.a.a.e.h g, Widget w) {
		drawRow(g, 60, 310, 200, 30, "数量", String.valueOf(amount), false);
		drawButtons(g, w, new String[] {"取消", "确定", "全部", "+", "-", "最少", "最多", "×"});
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

	/** The region map: the sea, each region's box (the chosen one lit) with its name, the close button and the board's. */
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
		drawMapButton(g, SLOT_SCREEN_EXTRA_RECT, 0, 0, 12108);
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

	/** A stage's result: the stage and whether its battle was won, play again and close. */
	static void paint123(com.a.a.e.h g, Widget w) {
		g.setColor(0x2F2F4F);
		g.f(w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
		g.setFont(screen);
		g.setColor(0xFFFFFF);
		g.drawString(regionNames[stageLevel / 4] + " " + difficultyNames[stageLevel % 4], 160, 160, 17);
		g.drawString(resultText(), 160, 200, 17);
		for (int k = 0; k < w.childCount; k++) drawMapButton(g, w.children[k].bounds, 0, 0, w.children[k].state == 4 ? 12004 : 12005);
	}

	/** A button of the map screens: a solid box at rect + (x, y) with its word. */
	static void drawMapButton(com.a.a.e.h g, int[] rect, int x, int y, int textId) {
		g.setColor(0xD2691E);
		g.f(rect[0] + x, rect[1] + y, rect[2], rect[3]);
		g.setColor(0xFFFFFF);
		g.drawString(getText(textId), rect[0] + x + rect[2] / 2, rect[1] + y + (rect[3] - 16) / 2, 17);
	}

	/** The system menu hid the HUD; it shows again. */
	static void onDeactivate47() {
		setAllVisible(true);
	}

	// The notice sets nothing to undo.
	static void onDeactivate49() {
	}

	/** Screen 48's yes/no layer sets nothing when it opens. */
	static void onDeactivate63() {
	}

	/** The grid screens 65, 70 and 71 close: the world menu (46) shows again. */
	static void onDeactivate65() {
		dialogShown = false;
	}

	static void onDeactivate68(Widget w) {
		popupShown = false;
	}

	static void onDeactivate70() {
		dialogShown = false;
	}

	static void onDeactivate71() {
		dialogShown = false;
	}

	/** The bag closed: the world menu opens in its place, as the tutorial (questViews) goes from 74 to 46. */
	static void onDeactivate74() {
		openScreen(rootWidget.subs[0], 46, 0, 0, 320, 480);
	}

	/** The bag shows its list as the choice left it. */
	static void onDeactivate75(Widget w) {
		Widget bag = w.parent.parent;
		if (bag != null && bag.type == 74) showBag(bag, bag.subs[1].values[0]);
	}

	/** The shop sets nothing when it opens. */
	static void onDeactivate78() {
	}

	static void onDeactivate118(Widget w) { // the message box leaves nothing to restore
	}

	// Screens 100-200. Their texts: type * 100 + i labels button child i, type * 100 + 50 is the title; a close
	// button says 12004. A choice confirmed on a choice screen stays in selection[slot] for its opener.

	/** The option picked on a screen of options and a confirm (105, 110); the adjuster (101) sets amount, 1 to 99. */
	static int choice;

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
		String[] labels = words(w);
		for (int i = 0; i < w.childCount; i++) {
			if (shown(w.children[i].bounds)) drawButton(g, w, w.children[i].bounds, labels[i]);
		}
	}

	/** Whether a button is drawn: neither a full-screen tap-out nor off the screen nor of no size. */
	private static boolean shown(int[] b) {
		return b[2] > 1 && b[3] > 1 && b[0] + b[2] <= 320 && b[2] * b[3] < 320 * 300;
	}

	/** A choice screen's tick: the item confirmed opens its screen (CHILD_SCREENS) in the first layer (in its place when it has none), or closes it; selection[slot] keeps it for the opener. */
	static void closeOnChoice(Widget w) {
		int item = confirmed(w);
		if (item >= 0 && !openChild(w.subCount > 0 ? w.subs[0] : w, w.type, item)) w.state = -1;
	}

	/**
	 * The screens only a button leads to: {parent type, item confirmed, type opened}. The system menu's
	 * choices (48, once its layer 63 says yes) open help, credits and status (slot 0, the settings'
	 * family), the title, the information (slot 37, as 48's) and the notice (slot 64, as 49's); the title's
	 * start opens the menu of four (128), whose items open the screens of the next slots (130, 132, 133)
	 * and its shorter form (167); 68's halves open 102 in its place (the tutorial, questViews, goes on there),
	 * whose second button opens the ring (105: over the world menu and in slot 54 as 102). Slot 54's family
	 * goes on: 102's first button opens the board (88), whose button below asks the amount (99), whose
	 * confirm its OK (103); the ring's confirm asks 106, whose buttons open 151 and 155; the battle result's
	 * OK its notice (114); a place of the board (-1) lists the party (92). 68's other buttons open the frame
	 * (42), the blank panel (60), the key screen (159) and the blank screen (35); 48's seventh choice asks
	 * to confirm (163) the quit (27). Slot 88's: the points' confirm (110) opens their two options (111):
	 * the adjuster (101) and the yes/no message (108),
	 * whose answers tell their notices (93, 94). The board's region not reached yet (-1) tells so (135), whose
	 * button opens the map's banner (200); the search finding nothing (-1) its 142; the friend list's
	 * removal asks its confirm (152); the friend's opened gift box (134) the amounts (138).
	 */
	static final int[][] CHILD_SCREENS = { { 48, 0, 124 }, { 48, 1, 125 }, { 48, 2, 127 }, { 48, 3, 126 }, { 48, 4, 153 }, { 48, 5, 156 },
			{ 126, 0, 128 }, { 128, 0, 130 }, { 128, 1, 132 }, { 128, 2, 133 }, { 128, 3, 167 }, { 167, 1, 132 }, { 167, 2, 133 },
			{ 68, 2, 102 }, { 68, 3, 102 }, { 102, 1, 105 }, { 102, 0, 88 }, { 88, 5, 99 }, { 99, 0, 103 }, { 105, 9, 106 }, { 106, 0, 151 },
			{ 106, 1, 155 }, { 100, 0, 114 }, { 68, 0, 42 }, { 68, 1, 60 }, { 68, 4, 159 }, { 68, 5, 35 }, { 88, -1, 92 }, { 48, 6, 163 }, { 163, 2, 27 },
			{ 110, 6, 111 }, { 111, 0, 101 }, { 111, 1, 108 }, { 108, 0, 93 }, { 108, 1, 94 }, { 1, -1, 135 }, { 135, 0, 200 },
			{ 140, -1, 142 }, { 141, 1, 152 }, { 134, 0, 138 } };

	/** Opens in host the screen that type's item leads to (CHILD_SCREENS), over the whole screen; false when there is none. */
	static boolean openChild(Widget host, int type, int item) {
		for (int[] c : CHILD_SCREENS) {
			if (c[0] == type && c[1] == item) {
				openScreen(host, c[2], 0, 0, 320, 480);
				return true;
			}
		}
		return false;
	}

	/** The item confirmed this frame, -1 for none; a closing screen's tick sees last frame's selectedIndex, which counts for none. */
	static int confirmed(Widget w) {
		return w.state == -1 ? -1 : w.selectedIndex;
	}

	/** The battle result's text, as the builder of type 100 picks it from resultCode. */
	static String resultText() {
		return getText(resultCode == 0 ? 2904 : resultCode == 1 || resultCode == 2 ? 2905 : resultCode == 9 ? 2906 : resultCode == 61 ? 2907 : 2902);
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

	/** Items 0-6 pick a place round the centre (choice), 7 and 8 step it back and on; item 9 confirms it: the world menu shows again, its question (106) in the ring's place. */
	static void tick105(Widget w) {
		int item = confirmed(w);
		if (item == 9) {
			dialogShown = false;
			if (!openChild(w, 105, 9)) w.state = -1;
		} else if (item == 7 || item == 8) {
			choice = (choice + (item == 7 ? 6 : 1)) % 7;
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

	/** Items 0-5 pick one of the six (choice); item 6 confirms it: its two options (111) in its place. */
	static void tick110(Widget w) {
		int item = confirmed(w);
		if (item == 6) {
			if (!openChild(w, 110, 6)) w.state = -1;
		} else if (item >= 0) {
			choice = item;
		}
	}

	static void tick111(Widget w) {
		closeOnChoice(w);
	}

	/** The item menu of item id index: its right (1) and left (0) buttons use and sell the bag's item, as 75's buttons there do. */
	static void tick112(Widget w) {
		if (confirmed(w) >= 0 && confirmed(w) < 2) applyItem(w.selectedIndex == 1 ? 5 : 2, bagItem(w.index));
		closeOnChoice(w);
	}

	/** The options of item id index, as 75's (use 5, equip 1, sell 2): the choice acts on the bag's item and closes. */
	static void tick113(Widget w) {
		if (confirmed(w) >= 0) applyItem(w.selectedIndex, bagItem(w.index));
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
		if (confirmed(w) == 0) partyLists();
		openOrClose(w, 70);
	}

	static void tick117(Widget w) {
		if (confirmed(w) == 0) partyLists();
		openOrClose(w, 71);
	}

	static void tick139(Widget w) {
		closeOnChoice(w);
	}

	/** Item 0 opens type in the first layer; another item closes the popup. */
	private static void openOrClose(Widget w, int type) {
		if (confirmed(w) == 0) openScreen(w.subs[0], type, 0, 0, 320, 480);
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

	/**
	 * The feedback and card-code form: the player types its text (Game.feedbackInput); the left button (item 1)
	 * makes it feedback (cid 1), the right (item 0) a card code (cid 2000); send (item 2) posts it (request 30,
	 * RequestWorker), the waiting screen in the form's layer.
	 */
	static void tick131(Widget w) {
		if (Game.feedbackInput == null) Game.feedbackInput = new StringBuffer();
		if (Game.feedbackCid == null) Game.feedbackCid = "1";
		type(Game.feedbackInput, null);
		int item = confirmed(w);
		if (item == 0 || item == 1) {
			Game.feedbackCid = item == 0 ? "2000" : "1";
		} else if (item == 2) {
			Game.feedbackContent = Game.feedbackInput.toString();
			Game.startWorker(30, w.subs[0]);
		}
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

	/** The form: the text typed, the kind chosen framed. */
	static void paint131(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, Game.feedbackInput == null ? null : Game.feedbackInput.toString());
		drawFrame(g, w.children["2000".equals(Game.feedbackCid) ? 2 : 1].bounds, 0xFFD700);
	}

	static void paint132(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	static void paint133(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, null);
	}

	/** A region not reached yet: what reaches it. */
	static void paint135(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(13551));
	}

	/** The search found nothing. */
	static void paint142(com.a.a.e.h g, Widget w) {
		paintPanel(g, w, getText(14251));
	}

	/** The notice after a battle's result: the result, and a tap goes on. */
	static void paint114(com.a.a.e.h g, Widget w) {
		paintNotice(g, w, resultText(), 11400);
	}

	/** The banner: the furthest region reached, where the board lets the player go. */
	static void paint200(com.a.a.e.h g, Widget w) {
		paintNotice(g, w, regionNames[reached], 12004);
	}

	/** A notice that a tap closes (114; the banner 200 is its own button): its title and body in a box, the word of that tap below. */
	static void paintNotice(com.a.a.e.h g, Widget w, String body, int word) {
		paintBox(g, getText(w.type * 100 + 50));
		drawTextPanel(g, body, 40, 240, 240, 50);
		drawMapButton(g, new int[] { 110, 300, 100, 40 }, 0, 0, word);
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
