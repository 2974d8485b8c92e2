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

	static LinkedNode newProfile() {
		return null; // TODO(party)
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

	/**
	 * Opens a screen of the given type in host (a layer or a screen's panel), at the given bounds, as a panel
	 * growing from the tap. What host held (a build never shown, or another screen) is closed first.
	 */
	static void openScreen(Widget host, int type, int x, int y, int w, int h) {
		if (host.visible || host.subCount > 0 || host.childCount > 0 || host.listenerCount > 0) host.deactivate(true);
		host.setBoundsSimple(type, x, y, w, h, true);
		host.show(-1, new PanelSprite(host, 6, 0), new PanelSprite(host, -6, 0));
	}

	/**
	 * A button of any size: the 16x16 button tile (frames 37/38 of the UI sheet) over the rect b through
	 * Sprite.drawTouchable, so that it shows pressed while the pointer is down on it, and the label centred.
	 */
	static void drawButton(com.a.a.e.h g, Widget w, int[] b, String label) {
		g.g(b[0], b[1], b[2], b[3]);
		for (int x = 0; x < b[2]; x += 16) {
			for (int y = 0; y < b[3]; y += 16) {
				Widget.game.drawTouchable(g, w, b, b[0] + Math.min(x, b[2] - 16), b[1] + Math.min(y, b[3] - 16), 37, 1);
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
	// Screens opened from the HUD hide it (setAllVisible), so that their listeners tick too; tick72 shows it again.

	/** The region board: a confirmed open region becomes the HUD's region, and the board closes. */
	static void tick1(Widget w) {
		if (w.selectedIndex >= 0 && w.selectedIndex < regionNames.length && w.selectedIndex <= reached) {
			region = w.selectedIndex;
			w.state = -1;
		}
	}

	/** The roster (roles, one a row): a confirmed character leads the party (party slot 0), swapping places with its slot. */
	static void tick2(Widget w) {
		int pick = w.selectedIndex;
		if (pick < 0 || roles == null || pick >= roles.length || roles[pick] == null || slotLevels == null || slotCount == 0) return;
		int at = 0;
		while (at < slotCount && slotLevels[at] != pick) at++;
		if (at < slotCount) slotLevels[at] = slotLevels[0];
		slotLevels[0] = pick;
		Game.refreshRoles();
	}

	/** The ranking (the list after listHead, a row each): a confirmed entry shows in the message dialog. */
	static void tick4(Widget w) {
		if (w.selectedIndex >= 0 && w.currentItem != null) showMessage(w.currentItem.text);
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
		openScreen(panel, panel.type, panel.bounds[0], panel.bounds[1], panel.bounds[2], panel.bounds[3]);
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

	/** The bag: tab k shows the item list menuItems[k] (0 the whole bag) in the grid, which takes the input; its back button leaves. */
	static void tick9(Widget w) {
		Widget grid = w.subs[1];
		if (closed(grid)) {
			w.state = -1;
		} else if (w.selectedIndex >= 0) {
			bindSlot(w.selectedIndex, grid, menuItems[w.selectedIndex]);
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

	/** A member's panel (member in index): its tabs turn it into that member's equipment (6) or skills (10); its list shows the passives. */
	static void tick11(Widget w) {
		Sprite m = member(w.index);
		Widget list = w.subs[0];
		if (m != null && list.currentItem == null && m.buffAnimNodes != null) bindSlot(0, list, m.buffAnimNodes);
		if (w.selectedIndex == 0 || w.selectedIndex == 1) {
			int slot = w.index;
			selection[5] = 0;	// 6's builder reads its slot 5 before init resets it, and a close left -1 there
			openScreen(w, w.selectedIndex == 0 ? 6 : 10, 0, 100, 320, 240);
			selection[w.subs[0].slot] = slot;
		}
	}

	/**
	 * Tasks (12: the tutorial's first three groups of questViews, by their first text) and the shop (13: shopItems,
	 * item and count). A confirmed task starts its tutorial (the overlay on, from its first step) and closes; a
	 * confirmed offer shows in the message dialog.
	 */
	static void tick12(Widget w) {
		if (w.selectedIndex < 0) return;
		if (w.type == 12) {
			tutorialGroup = w.selectedIndex;
			tutorialStep = 0;
			options[5] = 1;
			w.state = -1;
		} else {
			showMessage(offerText(w.type, w.selectedIndex));
		}
	}

	/**
	 * An info panel (a listener of its screen or grid) describes what was picked: the grid's cell tapped this
	 * frame, the list row confirmed (8's list opens the hint screen 22 too).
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
			if (owner.type == 8 && s.type == 21 && s.selectedIndex >= 0) openScreen(owner.subs[2], 22, 0, 100, 320, 240);
		}
	}

	// A card takes no input: the team's buttons over it pick it.
	static void tick15(Widget w) {
	}

	/** The bag of the equipment screen: the item tapped in its grid goes on the point (index) of 6's member; its grid's back button closes it. */
	static void tick17(Widget w) {
		Widget grid = w.subs[1];
		Sprite m = member(selection[w.parent.subs[0].slot]);
		LinkedNode item = grid.state == 7 ? grid.currentItem : null;
		if (item != null && m != null) {
			m.rowValues[w.index] = item.type;
			Game.refreshEquipment();
		}
		if (item != null || closed(grid)) w.state = -1;
	}

	/** The details panel closes on a tap anywhere. */
	static void tick18(Widget w) {
		if (acceptHit(true)) {
			resetLayout();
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
			m.rowValues[point] = -1;
			Game.refreshEquipment();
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

	/** The party member in slot (slotLevels), null when there is none. */
	static Sprite member(int slot) {
		return roles != null && slotLevels != null && slot >= 0 && slot < slotCount ? roles[slotLevels[slot]] : null;
	}

	/** The n-th node from first on, null past the end. */
	static LinkedNode nodeAt(LinkedNode first, int n) {
		for (; first != null && n > 0; n--) first = first.next;
		return n < 0 ? null : first;
	}

	/** An item's name (its text, when the item table has its row) or its id. */
	static String itemName(int id) {
		String name = levelTable == null ? null : getText(id, levelTable, 33);
		return name != null ? name : String.valueOf(id);
	}

	/** Row i of the tasks (12: the text of questViews[i]'s first step) or of the shop (13: shopItems' item and count). */
	static String offerText(int type, int i) {
		String task = type == 12 ? getText(questViews[i][0][0]) : null;
		return type != 12 ? itemName(shopItems[i][0]) + " x" + shopItems[i][1] : task != null ? task : "#" + questViews[i][0][0];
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
	 * The HUD's buttons (item k) open the screen HUD_SCREENS[k] that their labels name, in its full-screen layer,
	 * as a panel growing from the tap: characters 73 and bag 74 (the tutorial, questViews, leads from them to
	 * those), tasks 12, friends 141, settings 8, shop 13, events 1 (the regions' board), the leader's panel 11
	 * on the portrait, upgrade 7 on the level, mail 2, ranking 4. A screen that shows the leader opens only
	 * when there is a party, the ranking only when its list is there. While the HUD takes input it shows.
	 */
	static void tick72(Widget w) {
		setAllVisible(true);
		int type = w.selectedIndex < 0 ? -1 : HUD_SCREENS[w.selectedIndex];
		if (type < 0 || type == 11 && member(0) == null || type == 4 && listHead == null) return;
		int[] b = type >= 73 || type == 141 ? new int[] { 0, 0, 320, 480 } : type == 1 ? new int[] { -20, 140, 340, 160 }
				: type == 12 || type == 13 ? new int[] { 0, 100, 320, 300 } : new int[] { 0, 100, 320, 240 };
		openScreen(w.subs[0], type, b[0], b[1], b[2], b[3]);
		if (type == 11) w.subs[0].index = 0;
		if (b[1] > 0) setAllVisible(false);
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

	static void tick119(Widget w) { // TODO(ui)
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

	/** The roster: a row per character (name and level, the leader starred), the selected row lit. */
	static void paint2(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			Sprite m = roles != null && i < roles.length ? roles[i] : null;
			drawRow(g, b[0], b[1], b[2], b[3], m == null ? null : (slotLevels != null && slotCount > 0 && slotLevels[0] == i ? "* " : "") + m.remainDigit,
					m == null ? null : "Lv" + m.stats[64], i == selection[w.slot]);
		}
		drawButton(g, w, w.children[w.totalItems].bounds, "X");
	}

	/** The ranking: a row per entry (place, text, value), the selected one lit, and the back button. */
	static void paint4(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			LinkedNode entry = nodeAt(w.focusItem, i);
			if (entry != null) drawRow(g, b[0], b[1], b[2], b[3], (i + 1) + ". " + entry.text, String.valueOf(entry.value), i == selection[w.slot]);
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
			boolean point = i < w.totalItems;
			drawButton(g, w, w.children[i].bounds, !point ? "X" : m == null || m.rowValues == null || m.rowValues[i] < 0 ? "-" : itemName(m.rowValues[i]));
		}
	}

	/** Upgrade: whose lists (the member's name), the back button and the three tabs (1 skills, 2 passives, 3 equipment). */
	static void paint7(com.a.a.e.h g, Widget w) {
		drawMember(g, member(w.values[0]), w.bounds[0] + 160, w.bounds[1] + 8);
		drawButtons(g, w, new String[] { "X", "1", "2", "3" });
		for (int i = 1; i < w.childCount; i++) if (i - 1 == selection[w.slot]) drawFrame(g, w.children[i].bounds, 0xFFD700);
	}

	/** The bag (9: back button and five side tabs) and the equipment bag (17); the grid's own back button. */
	static void paint9(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] { "X", "1", "2", "3", "4", "5" });
		if (w.type == 9) for (int i = 1; i < w.childCount; i++) if (i - 1 == selection[w.slot]) drawFrame(g, w.children[i].bounds, 0xFFD700);
		drawButtons(g, w.subs[1], new String[] { "X" });
	}

	/** The skills: three rows from the list's scroll position, the selected one lit, and the back button. */
	static void paint10(com.a.a.e.h g, Widget w) {
		drawButton(g, w, w.children[0].bounds, "X");
		for (int r = 1; r < w.childCount; r++) {
			int[] b = w.children[r].bounds;
			LinkedNode skill = nodeAt(w.focusItem, r - 1);
			drawRow(g, b[0], b[1], b[2], b[3], skill == null ? null : skill.text, null, w.scrollOffset + r - 1 == selection[w.slot]);
		}
	}

	/** A member's panel: name and level, its stats, its passives (the list's rows), tabs and close. */
	static void paint11(com.a.a.e.h g, Widget w) {
		Sprite m = member(w.index);
		drawMember(g, m, w.bounds[0] + 190, w.bounds[1] + 20);
		drawButtons(g, w, new String[] { "1", "2", "X" });
		Widget list = w.subs[0];
		for (int i = 0; i < list.childCount; i++) {
			int[] b = list.children[i].bounds;
			LinkedNode passive = nodeAt(list.focusItem, i);
			drawRow(g, b[0], b[1], b[2], b[3], passive == null ? null : passive.text, null, list.scrollOffset + i == selection[list.slot]);
		}
		for (int k = 0; m != null && k < 3; k++) drawRow(g, w.bounds[0] + 210, w.bounds[1] + 70 + 22 * k, 100, 22, roleKeys[5 + k], String.valueOf(m.stats[6 + k]), false);
	}

	/** The tasks or the shop: a row each, the back button. */
	static void paint12(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			drawRow(g, b[0], b[1] + 4, b[2] - 6, b[3] - 8, offerText(w.type, i), null, i == selection[w.slot]);
		}
		drawButton(g, w, w.children[w.totalItems].bounds, "X");
	}

	/** The info panel: the name of what was picked. */
	static void paint14(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** A card: the member (roles[values[0]]) by name, level and class. */
	static void paint15(com.a.a.e.h g, Widget w) {
		Sprite m = roles != null && w.values[0] < roles.length ? roles[w.values[0]] : null;
		drawMember(g, m, w.bounds[0] + w.bounds[2] / 2, w.bounds[1] + 20);
		if (m != null) drawRow(g, w.bounds[0] + 4, w.bounds[1] + 60, w.bounds[2] - 8, 24, roleKeys[3], String.valueOf(m.stats[71]), false);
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
		if (w.index >= 0 && m.rowValues != null && m.rowValues[w.index] >= 0) drawTextPanel(g, itemName(m.rowValues[w.index]), 60, w.bounds[1] + 50, 200, 30);
		for (int k = 0; k < 4; k++) drawRow(g, 60, w.bounds[1] + 90 + 26 * k, 200, 26, roleKeys[4 + k], String.valueOf(m.stats[k == 0 ? 64 : 5 + k]), false);
	}

	/** The tooltip of a grid: the picked item's name. */
	static void paint19(com.a.a.e.h g, Widget w) {
		if (w.currentItem != null) drawTextPanel(g, w.currentItem.text, w.bounds[0], w.bounds[1], w.bounds[2], w.bounds[3]);
	}

	/** The menu of an equipped point: change, take off, details. */
	static void paint20(com.a.a.e.h g, Widget w) {
		drawButtons(g, w, new String[] { "1", "2", "3" });
	}

	/** The member tabs above the skills: each member's name, the chosen one framed. */
	static void paint24(com.a.a.e.h g, Widget w) {
		for (int i = 0; i < w.totalItems; i++) {
			int[] b = w.children[i].bounds;
			Sprite m = member(i);
			drawButton(g, w, b, m == null ? null : m.remainDigit);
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
		g.drawString(m.remainDigit + " Lv" + m.stats[64], cx, y, 17);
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
			Widget.game.drawTouchable(g, w, b, b[0], b[1], 15 + 2 * k, 1);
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

	static void paint118(com.a.a.e.h g, Widget w) { // TODO(ui)
	}

	static void paint119(com.a.a.e.h g) { // TODO(ui)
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

	static void onDeactivate118(Widget w) { // TODO(ui)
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
