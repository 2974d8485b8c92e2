import java.io.IOException;
import java.util.Enumeration;

public final class Widget
implements GameLayoutData {

	/**
	 * x, y, width and height. For buttons this is the hit rectangle. The type-58 grid tick reads
	 * bounds[0] and bounds[1] as the centre of its first cell and bounds[2] and bounds[3] as the
	 * size of one cell. reset sets it to null and setBounds creates it again.
	 */
	int[] bounds;
	/**
	 * Set only by addSubItem, so buttons added with addSubItem2 keep a null parent. show,
	 * releaseFocus, deactivate, the type-58 painter and the type-121 and type-134 builds read it,
	 * and reset clears it.
	 */
	Widget parent;
	/**
	 * Selects the builder in init, the tick in processEvents and the painter in paint. Buttons
	 * made by initButton carry type 64, which none of those three switches handle. show also
	 * copies it into focusId.
	 */
	int type;
	int subCount;
	/**
	 * Owned sub-widgets added by addSubItem; the array holds eight. clearSubs and recycle hand
	 * them back to the pool.
	 */
	Widget[] subs;
	boolean visible;
	/**
	 * For a widget that takes input: 0 idle, 4 moved back, 5 moved forward, 6 wrapped, 7 grid cell
	 * picked, 8 opening, 9 closing and -1 ready to tear down. processEvents sets it back to 0 at
	 * the start of every tick that Engine.handlePreTick does not claim, so 4 to 7 last a single
	 * tick. For a button it is the action code that the navMode 0 step switches on.
	 */
	int state;
	/**
	 * Page count for grids. Builders and the type-58 tick set it from computePageCount, and
	 * setPageCount sets it and also resets the idle counters.
	 */
	int pageCount;
	/**
	 * Cleared by init. When it is set, releaseFocus on a top-level widget calls
	 * Engine.onMenuClosed.
	 */
	boolean hasMenu;
	/**
	 * Five entries from setStyle: three frame indices into uiSheet, a colour and a fill mode. A
	 * frame index of -1 gives no margin on that axis.
	 */
	int[] style;
	/**
	 * Position in subs when the widget was added with addSubItem, or in children when it was added
	 * with addSubItem2. Whichever add ran last sets it.
	 */
	int indexInParent;
	/**
	 * Set by init from its index argument before the builder runs. Types 112 and 113 look it up in
	 * Engine.itemTable, and types 49 and 156 overwrite it with a fixed value.
	 */
	int index;
	/**
	 * Number of selectable entries for a widget that takes input. For a button it is an offset
	 * instead: a tap targets the active widget's scrollOffset plus this value, so value 2 with
	 * scrollOffset 3 targets entry 5.
	 */
	int totalItems;
	/**
	 * List node for the current selection. moveFocus and applyAction action 1 step it with next
	 * and prev as the selection changes.
	 */
	LinkedNode currentItem;
	/**
	 * List node for the first visible row. Scrolling and paging step it together with
	 * scrollOffset.
	 */
	LinkedNode focusItem;
	int listenerCount;
	/**
	 * Widgets whose processEvents runs after this one's on each processed frame. The array holds
	 * two, and addListener does not check the size.
	 */
	Widget[] listeners;
	/**
	 * Ticks counted on a sibling since the last resetIdle. The sibling stays hidden while this is
	 * at most 60.
	 */
	int idleTicks;
	/**
	 * An extra widget drawn after this widget's own painting and before its subs. It stays hidden
	 * until the owner has gone 60 ticks without resetIdle, and recycle hands it back with its
	 * owner.
	 */
	Widget sibling;
	/**
	 * Set by setStyle in fill mode 1 from the pixel array it builds. reset clears it, so the next
	 * fill-mode-1 setStyle builds it again for the new bounds.
	 */
	com.a.a.e.i background;
	/**
	 * Number of entries appendValue has written into values. Only reset sets it back to 0; init
	 * and allocValues leave it as it is.
	 */
	int valueCount;
	/**
	 * Index in subs of the sub that holds input, or -1 when this widget holds input itself.
	 * processEvents follows it downward from the widget it is called on.
	 */
	int activeSubIndex;
	/**
	 * First visible row for scrolling lists. For a type-58 grid it is the current page number.
	 */
	int scrollOffset;
	/**
	 * Set to -1 by show and init. The timer step stores Engine.pendingTarget here on a tick that
	 * does not close, and a grid cell pick stores the selection from before the move.
	 */
	int selectedIndex;
	/**
	 * Zeroed by init and by resetIdle, together with idleTicks.
	 */
	int pauseTicks;
	/**
	 * Integer storage whose meaning depends on the type. Builders size it, and setValue,
	 * appendValue and Engine code fill it; reset sets it to null.
	 */
	int[] values;
	/**
	 * The three key values from setAttributes. Whether it is null decides whether processEvents
	 * runs the navigation step, and reset sets it back to null.
	 */
	int[] navKeys;
	/**
	 * While true, navMode 1 and 2 skip the skipFrames countdown and the scripted selection for
	 * this widget. init clears it.
	 */
	boolean locked;
	/**
	 * Index into Engine.selection for this widget's current choice. init, reset and initButton
	 * leave it unchanged, so a widget that never calls setAttributes uses whatever slot it had
	 * last.
	 */
	int slot;
	/**
	 * Sprite drawn in states 9 and -1. deactivate plays it through state 9 when Engine.options[6]
	 * is 1, and drops it at once when that option is 0.
	 */
	Sprite closeAnim;
	/**
	 * Sprite drawn while opening and under the content afterwards. show sets it, and deactivate
	 * restarts and drops it.
	 */
	Sprite openAnim;
	/**
	 * When true, moveFocus wraps past either end and reports state 6; when false it clamps the
	 * target to the valid entries.
	 */
	boolean wrapAround;
	/**
	 * Five values that the type-58 grid tick passes to Engine.computeDirection to get a paging
	 * direction.
	 */
	int[] pageArrows;
	/**
	 * Ticks left before the widget closes itself. processEvents decrements it only while it is
	 * positive and closes the widget once it is 0, so -1, as set by init and by activate,
	 * activateWith and show(-1, ...), never closes. With activateFor(3), the checks on the first
	 * three ticks see 3, 2 and 1, and the fourth tick that reaches the navigation step finds 0 and
	 * sets state -1.
	 */
	int timer;
	/**
	 * Grid columns per page. Together with visibleRows it sets the page size used by
	 * computePageCount and the grid hit test.
	 */
	int columns;
	/**
	 * Rows shown at once. Scrolling by one row keeps scrollOffset at most totalItems minus this,
	 * and paging steps scrollOffset by this amount.
	 */
	int visibleRows;
	/**
	 * Hit-test buttons added by addSubItem2; the array holds 65. navMode 0 tests them in the order
	 * they were added. They are not linked back through parent, and clearChildren returns them to
	 * the pool.
	 */
	Widget[] children;
	byte childCount;

	/**
	 * The UI sheet's sprite (ui.png): its frames size the style margins, and type 61 and
	 * buildPointerScreen play it.
	 */
	static Sprite uiSheet;
	/**
	 * When raised, the next frame that passes the focus check in processEvents lowers it together
	 * with pointerDown and keyDown.
	 */
	static boolean resetPending;
	/**
	 * Action consumed by applyAction. -1 matches no case.
	 */
	static int actionType;
	/**
	 * Argument for actionType: a number of frames to skip, a selection value or a navMode.
	 */
	static int actionValue;
	/**
	 * Raised by applyAction action 2 and lowered through resetPending.
	 */
	static boolean pointerDown;
	/**
	 * Raised by applyAction action 3. In navMode 1 and 2 it makes the active widget close on that
	 * frame; it is lowered through resetPending.
	 */
	static boolean keyDown;
	/**
	 * Frames for navMode 1 and 2 to skip. applyAction action 0 adds to it, and processEvents
	 * counts it down by one per tick.
	 */
	static int skipFrames;
	/**
	 * All 128 widgets, made once by initPool. Entries 0 to poolTop are free.
	 */
	private static Widget[] pool;
	/**
	 * Index of the next free widget. obtain reads it and decrements it; recycle increments it and
	 * stores the returned widget there.
	 */
	static int poolTop;
	/**
	 * 0 hit-tests the child rectangles; 1 and 2 use Engine.scriptedSelection.
	 */
	static byte navMode;
	/**
	 * Type allowed to take input. processEvents runs a tree when the active widget's type matches
	 * it, when it is negative, or when the root is hidden. show sets it and releaseFocus moves it.
	 */
	static int focusId;
	/**
	 * Focus saved by the root's show and restored by its releaseFocus.
	 */
	static int savedFocusId;

	static {
		resetPending = false;
		actionType = -1;
		actionValue = -1;
		pointerDown = false;
		keyDown = false;
		skipFrames = 0;
		pool = null;
		poolTop = 0;
		navMode = 0;
		focusId = -1;
		savedFocusId = -1;
	}

	/**
	 * Only initPool calls this. The arrays made here are reused across owners, except bounds,
	 * values and pageArrows, which reset drops.
	 */
	private Widget() {
		this.currentItem = null;
		this.focusItem = null;
		this.listenerCount = 0;
		this.children = new Widget[65];
		this.childCount = 0;
		this.subCount = 0;
		this.subs = new Widget[8];
		this.style = new int[5];
		this.pageArrows = new int[5];
		this.listeners = new Widget[2];
		this.type = 0;
		this.state = 0;
		this.hasMenu = false;
		this.indexInParent = 0;
	}

	/**
	 * Stores the style. In fill mode 1, when no background exists yet, it builds a translucent
	 * fill the size of bounds minus a margin on each side. The left and right margins are the
	 * width of frame style[2] and the top and bottom margins are the height of frame style[1].
	 * bounds must be set first, which setBoundsFlagged does before init. With bounds 200 by 100
	 * and frames 8 wide and 6 high, the fill is 184 by 88 pixels.
	 */
	private void setStyle(int firstFrame, int heightFrame, int widthFrame, int color, int fillMode) {
		int i = 0;
		this.style[0] = firstFrame;
		this.style[1] = heightFrame;
		this.style[2] = widthFrame;
		this.style[3] = color;
		this.style[4] = fillMode;
		// Only fill mode 1 builds anything here. A background kept from earlier is reused, and
		// reset clears it between owners.
		if (this.style[4] == 1 && this.background == null) {
			int marginY;
			int marginX;
			// A negative frame index means no margin on that axis.
			if (this.style[1] >= 0) {
				marginY = uiSheet.getFrameHeight(this.style[1]);
			} else {
				marginY = 0;
			}

			if (this.style[2] >= 0) {
				marginX = uiSheet.getFrameWidth(this.style[2]);
			} else {
				marginX = 0;
			}

			int[] pixels = new int[(this.bounds[2] - (marginX << 1)) * (this.bounds[3] - (marginY << 1))];

			while (i < pixels.length) {
				// semi-transparent fill in the given colour
				pixels[i] = 0x99000000 | color;
				++i;
			}

			// The pixel array goes to i.a with its width and height, and the result becomes
			// background.
			this.background = com.a.a.e.i.a(pixels, this.bounds[2] - (marginX << 1), this.bounds[3] - (marginY << 1), true);
		}

	}

	/**
	 * Creating navKeys is what makes processEvents run navigation for this widget. The three
	 * key values are stored as given. wrap feeds moveFocus, and slot picks this widget's entry in
	 * Engine.selection.
	 */
	private void setAttributes(int prevKeys, int nextKeys, int selectKeys, boolean wrap, int slot) {
		// An existing array is reused, so calling this again only overwrites the three values.
		if (this.navKeys == null) {
			this.navKeys = new int[3];
		}

		this.navKeys[0] = prevKeys;
		this.navKeys[1] = nextKeys;
		this.navKeys[2] = selectKeys;
		this.wrapAround = wrap;
		this.slot = slot;
	}

	/**
	 * Type 33. The two halves below RESULT_TOP_OFFSET are a confirm button (action 1, which
	 * records the current selection as pendingTarget) and a close button (action 4). The next and
	 * prev buttons (actions 6 and 5) step the selection by one. With slot 26 and no wrap, each
	 * step is clamped at both ends.
	 */
	private void buildQuantityPanel() {
		this.setStyle(6, 7, 8, 15334396, 0);
		this.setAttributes(258, 16388, 264224, false, 26);
		Widget leftButton = obtain();
		Widget rightButton = obtain();
		Widget nextButton = obtain();
		Widget prevButton = obtain();
		leftButton.initButton(this.bounds[0], this.bounds[1] + GameLayoutData.RESULT_TOP_OFFSET, this.bounds[2] >> 1, this.bounds[3] - GameLayoutData.RESULT_TOP_OFFSET, 1, 0);
		rightButton.initButton(this.bounds[0] + (this.bounds[2] >> 1), this.bounds[1] + GameLayoutData.RESULT_TOP_OFFSET, this.bounds[2] >> 1, this.bounds[3] - GameLayoutData.RESULT_TOP_OFFSET, 4, 0);
		// 150 - 30 and 10 - 10 place the two stepper buttons at x = bounds[0] + 120, at y =
		// bounds[1] and y = bounds[1] + 35, each 80 by 35.
		nextButton.initButton(this.bounds[0] + 150 - 30, this.bounds[1] + 10 - 10, 80, 35, 6, 0);
		prevButton.initButton(this.bounds[0] + 150 - 30, this.bounds[1] + 45 - 10, 80, 35, 5, 0);
		this.addSubItem2(leftButton);
		this.addSubItem2(rightButton);
		this.addSubItem2(nextButton);
		this.addSubItem2(prevButton);
	}

	/**
	 * Type 11: a list sub of type 55 showing three rows on slot 14, an info panel sub of type 14,
	 * two tabs, a close button and the list's row buttons. Both subs are also listeners, so they
	 * run each frame this panel is processed.
	 */
	private void buildPlayerPanel() {
		int i = 0;
		this.totalItems = 2;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 0, false, 13);
		Widget list = obtain();
		list.setBoundsSimple(55, this.bounds[0] + 256, this.bounds[1] + 65, 50, 65, true);
		list.setAttributes(16388, 258, 0, false, 14);
		list.visibleRows = 3;
		this.addSubItem(list);
		Widget info = obtain();
		// Type 14 runs buildInfoPanel, which allocates the eight-entry values array written on the
		// next lines.
		info.setBoundsSimple(14, this.bounds[0] + 6, this.bounds[1] + 150, 308, 70, true);
		// The list was just taken from the pool, and type 55 sets no currentItem, so this gives
		// -1.
		info.values[1] = list.currentItem == null ? -1 : list.currentItem.type;
		info.values[2] = 1;
		this.addSubItem(info);
		this.addListener(list);
		this.addListener(info);

		for (i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			// Tabs use action 2: the first tap moves the selection to the tab's index, and a
			// second tap on the selected tab sets pendingTarget. The -7 shifts them left, so tab 0
			// starts at bounds[0] + 7 and tab 1 at bounds[0] + 77.
			tab.initButton(this.bounds[0] + 14 + i * 70 - 7, this.bounds[1] + 15, 70, 32, 2, i);
			this.addSubItem2(tab);
		}

		// addButton ignores its last two arguments, so this is a close button.
		this.addButton(260, 120, 40, 35, 4, 0);

		for (i = 0; i < list.visibleRows; ++i) {
			Widget row = obtain();
			// The rows go into the list's children, not the panel's, so the list's own navigation
			// step hit-tests them. Row i targets the list's scrollOffset plus i.
			row.initButton(57, 153 + i * 30, 150, 30, 2, i);
			list.addSubItem2(row);
		}

	}

	/**
	 * Type 126: a full-screen type-0 layer sub, which builds and paints nothing itself, a close
	 * button, and one action-3 button that selects entry 0 and reports it as pendingTarget in the
	 * same tap.
	 */
	private void buildTitleScreen() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 38);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		Widget button = obtain();
		closeButton.initButton(260, 110, 43, 43, 4, -1);
		button.initButton(93, 350, 140, 54, 3, 0);
		this.addSubItem2(closeButton);
		this.addSubItem2(button);
	}

	/**
	 * Type 128: four action-3 buttons stacked 61 pixels apart from MENU_BUTTON_RECT with values 0
	 * to 3, and a close button. Wrap is on and the selection uses slot 65.
	 */
	private void buildFourButtonMenu() {
		int i = 0;
		this.totalItems = 4;
		this.setAttributes(4112, 1032, 264224, true, 65);
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget[] buttons = new Widget[4];

		for (i = 0; i < 4; ++i) {
			buttons[i] = obtain();
			buttons[i].initButton(GameLayoutData.MENU_BUTTON_RECT[0], GameLayoutData.MENU_BUTTON_RECT[1] + i * 61, GameLayoutData.MENU_BUTTON_RECT[2], GameLayoutData.MENU_BUTTON_RECT[3], 3, i);
			this.addSubItem2(buttons[i]);
		}

		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.MENU_CLOSE_RECT[0], GameLayoutData.MENU_CLOSE_RECT[1], GameLayoutData.MENU_CLOSE_RECT[2], GameLayoutData.MENU_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
	}

	private void buildTwoButtonMenu() {
		int i = 0;
		this.totalItems = 2;
		this.setAttributes(4112, 1032, 264224, true, 65);
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget[] buttons = new Widget[4];

		// Starting at 1 places the two buttons at the second and third stacked positions, with
		// values 1 and 2; buttons[0] and buttons[3] stay unused.
		for (i = 1; i < 3; ++i) {
			buttons[i] = obtain();
			buttons[i].initButton(GameLayoutData.MENU_BUTTON_RECT[0], GameLayoutData.MENU_BUTTON_RECT[1] + i * 61, GameLayoutData.MENU_BUTTON_RECT[2], GameLayoutData.MENU_BUTTON_RECT[3], 3, i);
			this.addSubItem2(buttons[i]);
		}

		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.MENU_CLOSE_RECT[0], GameLayoutData.MENU_CLOSE_RECT[1], GameLayoutData.MENU_CLOSE_RECT[2], GameLayoutData.MENU_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 133: two action-3 buttons 100 pixels apart vertically from SLOT_BUTTON_RECT, then a
	 * close button, on slot 68.
	 */
	private void buildTwoSlotMenu() {
		int i = 0;
		this.totalItems = 2;
		this.setAttributes(4112, 1032, 264224, true, 68);
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget[] buttons = new Widget[2];

		for (i = 0; i < 2; ++i) {
			buttons[i] = obtain();
			buttons[i].initButton(GameLayoutData.SLOT_BUTTON_RECT[0], GameLayoutData.SLOT_BUTTON_RECT[1] + i * 100, GameLayoutData.SLOT_BUTTON_RECT[2], GameLayoutData.SLOT_BUTTON_RECT[3], 3, i);
			this.addSubItem2(buttons[i]);
		}

		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.MENU_CLOSE_RECT[0], GameLayoutData.MENU_CLOSE_RECT[1], GameLayoutData.MENU_CLOSE_RECT[2], GameLayoutData.MENU_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 132: like the two-slot menu, but with three buttons spread 100 pixels apart
	 * horizontally from SLOT_ROW_RECT and its own close rectangle, on slot 67.
	 */
	private void buildThreeSlotMenu() {
		int i = 0;
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 67);
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget[] buttons = new Widget[3];

		for (i = 0; i < 3; ++i) {
			buttons[i] = obtain();
			buttons[i].initButton(GameLayoutData.SLOT_ROW_RECT[0] + i * 100, GameLayoutData.SLOT_ROW_RECT[1], GameLayoutData.SLOT_ROW_RECT[2], GameLayoutData.SLOT_ROW_RECT[3], 3, i);
			this.addSubItem2(buttons[i]);
		}

		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.SLOT_ROW_CLOSE_RECT[0], GameLayoutData.SLOT_ROW_CLOSE_RECT[1], GameLayoutData.SLOT_ROW_CLOSE_RECT[2], GameLayoutData.SLOT_ROW_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 89: two full-screen layers, a close button and eight action-3 buttons. The value of
	 * each button, not the order it was added in, decides its entry; button8, added last, selects
	 * entry 7 and sits right of button2.
	 */
	private void buildEightButtonScreen() {
		this.totalItems = 8;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 55);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		button1.initButton(20, 95, 63, 44, 3, 0);
		button2.initButton(83, 95, 63, 44, 3, 1);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(70, 400, 55, 30, 3, 2);
		this.addSubItem2(button3);
		Widget button4 = obtain();
		button4.initButton(185, 400, 55, 30, 3, 3);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		Widget button6 = obtain();
		Widget button7 = obtain();
		button5.initButton(224, 194, 63, 32, 3, 4);
		button6.initButton(224, 270, 63, 32, 3, 5);
		button7.initButton(224, 352, 63, 32, 3, 6);
		this.addSubItem2(button5);
		this.addSubItem2(button6);
		this.addSubItem2(button7);
		Widget button8 = obtain();
		button8.initButton(146, 95, 63, 44, 3, 7);
		this.addSubItem2(button8);
	}

	/**
	 * Type 107. button1 and button2 share one rectangle. navMode 0 handles only the first child
	 * that accepts a hit, so a tap there goes to button1 with value 0.
	 */
	private void buildSixButtonScreen() {
		this.totalItems = 6;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 56);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		button1.initButton(0, 110, 95, 27, 3, 0);
		button2.initButton(0, 110, 95, 27, 3, 1);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		Widget button4 = obtain();
		button3.initButton(125, 229, 60, 30, 3, 2);
		button4.initButton(125, 350, 60, 30, 3, 3);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
	}

	/**
	 * Type 90. A button with value -1 targets scrollOffset - 1. With wrap on and scrollOffset 0,
	 * moveFocus gets -1, sets state 6 and selects entry 19, the last of the 20, and action 3 then
	 * reports pendingTarget -1.
	 */
	private void buildTwentyButtonScreen() {
		this.totalItems = 20;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 56);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		button1.initButton(0, 79, 65, 27, 3, 0);
		button2.initButton(65, 79, 65, 27, 3, 1);
		button3.initButton(130, 79, 93, 27, 3, 2);
		button4.initButton(223, 79, 93, 27, 3, 3);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		button5.initButton(60, 395, 55, 30, 3, -1);
		this.addSubItem2(button5);
		Widget button6 = obtain();
		button6.initButton(195, 395, 55, 30, 3, -1);
		this.addSubItem2(button6);
		Widget button7 = obtain();
		button7.initButton(155, 160, 60, 30, 3, 15);
		this.addSubItem2(button7);
	}

	/**
	 * Type 91: a row of four action-3 buttons 63 pixels wide at y 79 with values 0 to 3, plus a
	 * close button, on slot 57.
	 */
	private void buildFourGridScreen() {
		this.totalItems = 4;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 57);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		button1.initButton(0, 79, 63, 27, 3, 0);
		button2.initButton(63, 79, 63, 27, 3, 1);
		button3.initButton(126, 79, 63, 27, 3, 2);
		button4.initButton(189, 79, 63, 27, 3, 3);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
	}

	/**
	 * Type 92: totalItems is 5, but the only button added is a close button, so no tap handled by
	 * this widget's navigation selects an entry.
	 */
	private void buildSingleButtonScreen() {
		this.totalItems = 5;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 88);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 93: fill mode 2 and a close button covering the whole 320 by 480 area, so any tap that
	 * reaches this widget's navigation step closes it.
	 */
	private void buildBlankScreenA() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(0, 0, 320, 480, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 94: built exactly as type 93; only the tick and painter chosen by type differ.
	 */
	private void buildBlankScreenB() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(0, 0, 320, 480, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 95: two action-3 buttons, the first added selecting entry 1 and the second entry 0, and
	 * no close button. Closing has to come another way: the type's tick, the timer, or keyDown in
	 * navMode 1 and 2.
	 */
	private void buildTwoButtonScreenB() {
		this.totalItems = 2;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget button1 = obtain();
		button1.initButton(246, 114, 44, 44, 3, 1);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(210, 272, 60, 50, 3, 0);
		this.addSubItem2(button2);
	}

	/**
	 * Type 96: the close button carries value 3, which action 4 ignores. The three lower buttons,
	 * 72 pixels apart, select entries 0 to 2.
	 */
	private void buildFourButtonScreenB() {
		this.totalItems = 4;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(240, 93, 40, 40, 4, 3);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(54, 330, 72, 54, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(126, 330, 72, 54, 3, 1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(198, 330, 72, 54, 3, 2);
		this.addSubItem2(button3);
	}

	/**
	 * Type 97: button1 gets an empty rectangle at the origin. From left to right, the three
	 * buttons at y 365 select entries 3, 1 and 2.
	 */
	private void buildFiveButtonScreen() {
		this.totalItems = 5;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(260, 42, 40, 40, 4, 4);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(0, 0, 0, 0, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(130, 365, 62, 45, 3, 1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(216, 365, 62, 45, 3, 2);
		this.addSubItem2(button3);
		Widget button4 = obtain();
		button4.initButton(43, 365, 62, 45, 3, 3);
		this.addSubItem2(button4);
	}

	/**
	 * Type 101: a button for entry 0 between two 30-pixel buttons, entry 2 on the left at x 95 and
	 * entry 1 on the right at x 210, plus a close button.
	 */
	private void buildAdjusterScreen() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(235, 111, 43, 43, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(135, 310, 60, 45, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(210, 270, 30, 30, 3, 1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(95, 270, 30, 30, 3, 2);
		this.addSubItem2(button3);
	}

	/**
	 * Type 72. There is no setStyle call, so style keeps what the pooled widget's previous owner
	 * left. Five buttons across the bottom at y 428 select entries 0 to 4, and six at the top
	 * select entries 6 to 11. No button selects entry 5 or 12, and there is no close button.
	 */
	private void buildThirteenButtonScreen() {
		this.totalItems = 13;
		this.setAttributes(4112, 1032, 264224, true, 38);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		Widget button5 = obtain();
		button1.initButton(0, 428, 69, 52, 3, 0);
		button2.initButton(69, 428, 62, 52, 3, 1);
		button3.initButton(131, 428, 62, 52, 3, 2);
		button4.initButton(193, 428, 62, 52, 3, 3);
		button5.initButton(255, 428, 65, 52, 3, 4);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		this.addSubItem2(button5);
		Widget button6 = obtain();
		button6.initButton(10, 75, 50, 30, 3, 7);
		this.addSubItem2(button6);
		Widget button7 = obtain();
		button7.initButton(285, 37, 35, 35, 3, 6);
		this.addSubItem2(button7);
		Widget button8 = obtain();
		button8.initButton(0, 0, 80, 70, 3, 8);
		this.addSubItem2(button8);
		Widget button9 = obtain();
		button9.initButton(83, 43, 100, 28, 3, 9);
		this.addSubItem2(button9);
		Widget button10 = obtain();
		button10.initButton(190, 35, 42, 42, 3, 10);
		this.addSubItem2(button10);
		Widget button11 = obtain();
		button11.initButton(240, 35, 42, 42, 3, 11);
		this.addSubItem2(button11);
	}

	/**
	 * Type 73: a close button and four action-3 buttons for entries 0 to 3, on slot 39.
	 */
	private void buildCharacterScreen() {
		this.totalItems = 4;
		this.setAttributes(4112, 1032, 264224, true, 39);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		Widget button1 = obtain();
		Widget button2 = obtain();
		closeButton.initButton(288, 81, 40, 36, 4, -1);
		button1.initButton(236, 118, 67, 31, 3, 0);
		button2.initButton(240, 228, 68, 33, 3, 1);
		this.addSubItem2(closeButton);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(240, 194, 66, 30, 3, 2);
		this.addSubItem2(button3);
		Widget button4 = obtain();
		button4.initButton(178, 263, 93, 36, 3, 3);
		this.addSubItem2(button4);
	}

	/**
	 * Type 75: from right to left, the three buttons at y 327 select entries 5, 1 and 2. With
	 * totalItems 3 and wrap on, moveFocus turns target 5 into a wrap to entry 0 with state 6.
	 */
	private void buildItemOptionsScreen() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 41);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(243, 89, 45, 42, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		button1.initButton(198, 327, 72, 54, 3, 5);
		button2.initButton(126, 327, 72, 54, 3, 1);
		button3.initButton(54, 327, 72, 54, 3, 2);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
	}

	/**
	 * Type 74: a 4 by 4 paged grid sub bound to Engine.menuItems[0] through Engine.prepareSlot and
	 * bindSlot, two full-screen layers, a close button and five action-3 buttons. The grid is also
	 * a listener, so it runs each frame this screen does.
	 */
	private void buildBagScreen() {
		this.totalItems = 26;
		this.setAttributes(4112, 1032, 264224, true, 88);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget grid = obtain();
		grid.setBoundsSimple(58, 60, 175, 66, 57, true);
		grid.setPageArrows(153, 384, 60, 48, 30);
		grid.visibleRows = 4;
		grid.columns = 4;
		Engine.prepareSlot(2);
		Engine.bindSlot(2, grid, Engine.menuItems[0], 2);
		// computePageCount divides by visibleRows * columns, so both are set before this call.
		grid.pageCount = grid.computePageCount();
		this.addSubItem(grid);
		this.addListener(grid);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		// A one-entry values array for the layer, since type 0 allocates none itself.
		layer.values = new int[1];
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
		Widget closeButton = obtain();
		closeButton.initButton(283, 124, 40, 37, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		button1.initButton(10, 100, 63, 35, 3, 0);
		button2.initButton(73, 100, 63, 35, 3, 1);
		button3.initButton(136, 100, 63, 35, 3, 2);
		button4.initButton(199, 100, 63, 35, 3, 3);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		button5.initButton(125, 383, 60, 37, 3, 5);
		this.addSubItem2(button5);
	}

	/**
	 * Type 78. The close button's value 10 is ignored by action 4. Twelve action-3 buttons cover
	 * entries 0 to 9, 11 and 12; entry 10 has no button.
	 */
	private void buildShopScreen() {
		this.totalItems = 13;
		this.setAttributes(4112, 1032, 264224, true, 44);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(290, 106, 40, 35, 4, 10);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		button1.initButton(20, 97, 63, 45, 3, 0);
		button2.initButton(83, 97, 63, 45, 3, 1);
		button3.initButton(146, 97, 63, 45, 3, 2);
		button4.initButton(209, 97, 63, 45, 3, 3);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		Widget button6 = obtain();
		Widget button7 = obtain();
		Widget button8 = obtain();
		button5.initButton(6, 140, 150, 100, 3, 4);
		button6.initButton(160, 140, 150, 100, 3, 5);
		button7.initButton(6, 245, 150, 100, 3, 6);
		button8.initButton(160, 245, 150, 100, 3, 7);
		this.addSubItem2(button5);
		this.addSubItem2(button6);
		this.addSubItem2(button7);
		this.addSubItem2(button8);
		Widget button9 = obtain();
		button9.initButton(50, 355, 75, 27, 3, 8);
		this.addSubItem2(button9);
		Widget button10 = obtain();
		button10.initButton(195, 355, 75, 27, 3, 9);
		this.addSubItem2(button10);
		Widget button11 = obtain();
		button11.initButton(48, 385, 108, 40, 3, 11);
		this.addSubItem2(button11);
		Widget button12 = obtain();
		button12.initButton(156, 385, 108, 40, 3, 12);
		this.addSubItem2(button12);
	}

	/**
	 * Type 77. The full-screen close button is added after the others. Children are tested in
	 * order and the first hit ends the search, so a tap on an earlier button acts on it, and a tap
	 * anywhere else closes.
	 */
	private void buildFourWideScreen() {
		this.totalItems = 4;
		this.setAttributes(4112, 1032, 264224, true, 43);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(281, 313, 49, 47, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		button1.initButton(0, 361, 70, 60, 3, 0);
		button2.initButton(74, 361, 70, 70, 3, 1);
		button3.initButton(153, 361, 70, 70, 3, 2);
		button4.initButton(232, 361, 70, 72, 3, 3);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		Widget fullCloseButton = obtain();
		fullCloseButton.initButton(0, 0, 320, 480, 4, -1);
		this.addSubItem2(fullCloseButton);
	}

	/**
	 * Type 76: the same pattern as type 77, with two buttons for entries 0 and 1 before the
	 * full-screen close.
	 */
	private void buildThreeWideScreen() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 42);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(253, 314, 54, 58, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		button1.initButton(49, 355, 86, 70, 3, 0);
		button2.initButton(156, 355, 91, 70, 3, 1);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		Widget fullCloseButton = obtain();
		fullCloseButton.initButton(0, 0, 320, 480, 4, -1);
		this.addSubItem2(fullCloseButton);
	}

	/**
	 * Type 87: only previous and next buttons (actions 5 and 6), and totalItems stays at the 0 set
	 * by init. With wrap on, next wraps to 0, and previous from 0 stores totalItems - 1, which is
	 * -1.
	 */
	private void buildTwoCellScreen() {
		this.setAttributes(4112, 1032, 264224, true, 53);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget prevButton = obtain();
		Widget nextButton = obtain();
		prevButton.initButton(22, 391, 99, 35, 5, 0);
		nextButton.initButton(211, 390, 89, 35, 6, 0);
		this.addSubItem2(prevButton);
		this.addSubItem2(nextButton);
	}

	// Takes the next free widget from the pool.
	static Widget obtain() {
		// There is no check here: initPool must have run, and more than 128 widgets in use at once
		// would index below 0. The widget comes as reset left it, and callers then give it bounds
		// and a type.
		Widget widget = pool[poolTop];
		--poolTop;
		return widget;
	}

	/**
	 * Ceiling of totalItems over visibleRows * columns, with a floor of one page; both must be
	 * non-zero for the division. For example, 10 items on a 2 by 4 grid give 10 / 8 = 1, plus 1
	 * for the remainder, so 2 pages. 8 items give 1 page, and 0 items give 1 page.
	 */
	private int computePageCount() {
		return (this.totalItems / (this.visibleRows * this.columns) + (this.totalItems % (this.visibleRows * this.columns) > 0 ? 1 : 0) > 0) ? this.totalItems / (this.visibleRows * this.columns) + (this.totalItems % (this.visibleRows * this.columns) > 0 ? 1 : 0) : 1;
	}

	/**
	 * Type 153: a single close button, using the 16388 and 258 key pair on slot 37.
	 */
	private void buildInformationScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 37);
		this.totalItems = 1;
		Widget closeButton = obtain();
		closeButton.initButton(250, 105, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 155: one action-3 button for entry 0 and no close button.
	 */
	private void buildPopupA() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 54);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget button = obtain();
		button.initButton(225, 295, 65, 50, 3, 0);
		this.addSubItem2(button);
	}

	/**
	 * Type 159: five entries and one full-screen layer sub, with no buttons, so a tap in navMode 0
	 * selects nothing here.
	 */
	private void buildSimpleScreen() {
		this.totalItems = 5;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 81);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
	}

	/**
	 * Creates the array again if reset has dropped it. The type-58 tick passes all five values to
	 * Engine.computeDirection, so a grid that ticks needs them set.
	 */
	private void setPageArrows(int centerX, int top, int gap, int arrowWidth, int height) {
		if (this.pageArrows == null) {
			this.pageArrows = new int[5];
		}

		this.pageArrows[0] = centerX;
		this.pageArrows[1] = top;
		this.pageArrows[2] = gap;
		this.pageArrows[3] = arrowWidth;
		this.pageArrows[4] = height;
	}

	/**
	 * Appends without a bound check. The array holds two, and no builder here adds more than two
	 * listeners to one widget.
	 */
	private void addListener(Widget listener) {
		this.listeners[this.listenerCount] = listener;
		++this.listenerCount;
	}

	/**
	 * Type 152: a close button, one action-3 button for entry 1, and a message from
	 * Engine.getText(2902) shown while the screen is built.
	 */
	private void buildConfirmScreen() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 80);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget closeButton = obtain();
		Widget button = obtain();
		closeButton.initButton(235, 294, 64, 43, 4, -1);
		button.initButton(25, 294, 64, 43, 3, 1);
		this.addSubItem2(closeButton);
		this.addSubItem2(button);
		Engine.showMessage(Engine.getText(2902));
	}

	/**
	 * Type 163: as type 152, but the action button is wider and selects entry 2.
	 */
	private void buildConfirmScreenB() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 80);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget closeButton = obtain();
		Widget button = obtain();
		closeButton.initButton(235, 294, 64, 43, 4, -1);
		button.initButton(110, 294, 100, 35, 3, 2);
		this.addSubItem2(closeButton);
		this.addSubItem2(button);
		Engine.showMessage(Engine.getText(2902));
	}

	/**
	 * Type 112: looks up this widget's index in Engine.itemTable and adds two more buttons, for
	 * entries 2 and 3, only when column 29 of that row is above 1; otherwise only entries 0 and 1
	 * have buttons. init sets index before calling the builder, so the lookup sees the new value.
	 */
	private void buildItemMenu() {
		this.totalItems = 4;
		this.visibleRows = 1;
		this.setAttributes(4112, 1032, 264224, true, 87);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(230, 130, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(190, 340, 65, 45, 3, 1);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(65, 340, 65, 45, 3, 0);
		this.addSubItem2(button2);
		if (Engine.itemTable[Engine.findRow(this.index, Engine.itemTable, 33)][29] > 1) {
			Widget button3 = obtain();
			button3.initButton(GameLayoutData.GRID_OPTION_RECT_A[0], GameLayoutData.GRID_OPTION_RECT_A[1], GameLayoutData.GRID_OPTION_RECT_A[2], GameLayoutData.GRID_OPTION_RECT_A[3], 3, 2);
			this.addSubItem2(button3);
			Widget button4 = obtain();
			button4.initButton(GameLayoutData.GRID_OPTION_RECT_B[0], GameLayoutData.GRID_OPTION_RECT_B[1], GameLayoutData.GRID_OPTION_RECT_B[2], GameLayoutData.GRID_OPTION_RECT_B[3], 3, 3);
			this.addSubItem2(button4);
		}

	}

	/**
	 * Type 113 fills values from the item's table row before adding the buttons. values[0] comes
	 * from flag bits in column 12, chosen by the kind in column 1. values[1] is 1 when column 30
	 * is non-zero and the item is kind 0 or values[0] is not 1. values[2] is 1 when column 5 is
	 * non-zero. For a kind-1 item with bit 7 set, values[0] is 1, so values[1] is 0 whatever
	 * column 30 holds.
	 */
	private void buildSwitchScreen() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 41);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(243, 89, 45, 42, 4, -1);
		this.addSubItem2(closeButton);
		// Allocated before the setValue calls, which write nothing while values is null.
		this.values = new int[3];
		int row = Engine.findRow(this.index, Engine.itemTable, 33);
		int flags = Engine.itemTable[row][12];
		switch (Engine.itemTable[row][1]) {
			case 0:
				this.setValue(0, Engine.hasBit(flags, 4) ? 1 : 0);
				break;
			case 1:
				this.setValue(0, !Engine.hasBit(flags, 7) && !Engine.hasBit(flags, 8) ? 0 : 1);
				break;
			case 2:
				this.setValue(0, !Engine.hasBit(flags, 5) && !Engine.hasBit(flags, 6) ? 0 : 1);
				break;
			// A kind other than 0, 1 or 2 leaves values[0] at the 0 of the new array.
			default:
				break;
		}

		this.setValue(1, Engine.itemTable[row][30] != 0 && (Engine.itemTable[row][1] == 0 || this.values[0] != 1) ? 1 : 0);
		this.setValue(2, Engine.itemTable[row][5] == 0 ? 0 : 1);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		button1.initButton(198, 327, 72, 54, 3, 5);
		button2.initButton(126, 327, 72, 54, 3, 1);
		button3.initButton(54, 327, 72, 54, 3, 2);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
	}

	/**
	 * Type 131: two 40-pixel buttons for entries 1 and 0, a wider one below for entry 2, and a
	 * close button.
	 */
	private void buildFeedbackForm() {
		this.totalItems = 3;
		this.visibleRows = 1;
		this.setAttributes(4112, 1032, 264224, true, 40);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(233, 94, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		button1.initButton(95, 295, 40, 40, 3, 1);
		button2.initButton(200, 295, 40, 40, 3, 0);
		button3.initButton(130, 347, 75, 50, 3, 2);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
	}

	/**
	 * Type 138: three full-screen layers (the second with a one-entry values array), two close
	 * buttons and six action-3 buttons. The construction matches case 99 in init, except that the
	 * slot is 91 here and 54 there.
	 */
	private void buildSevenButtonScreen() {
		this.totalItems = 6;
		this.setAttributes(4112, 1032, 264224, true, 91);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
		layer2.values = new int[1];
		Widget layer3 = obtain();
		layer3.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer3);
		Widget closeButton = obtain();
		closeButton.initButton(160, 435, 105, 40, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		Widget button5 = obtain();
		Widget button6 = obtain();
		button1.initButton(50, 435, 105, 40, 3, 0);
		button2.initButton(233, 392, 65, 25, 3, 1);
		button3.initButton(264, 315, 20, 20, 3, 2);
		button4.initButton(214, 315, 20, 20, 3, 3);
		button5.initButton(122, 348, 47, 44, 3, 5);
		button6.initButton(184, 348, 47, 44, 3, 4);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		this.addSubItem2(button5);
		this.addSubItem2(button6);
		Widget cornerCloseButton = obtain();
		cornerCloseButton.initButton(274, 16, 46, 46, 4, -1);
		this.addSubItem2(cornerCloseButton);
	}

	/**
	 * Type 48. The layer sub is built as type 63, so it runs buildThreeRowScreen and gets its own
	 * close button and two buttons. These are separate from the seven 130 by 65 buttons here,
	 * which are laid out two per row with the seventh centred.
	 */
	private void buildSevenRowScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 37);
		this.totalItems = 7;
		Widget layer = obtain();
		layer.setBoundsSimple(63, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(250, 105, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		Widget button5 = obtain();
		Widget button6 = obtain();
		Widget button7 = obtain();
		button1.initButton(25, 139, 130, 65, 3, 0);
		button2.initButton(159, 139, 130, 65, 3, 1);
		button3.initButton(25, 204, 130, 65, 3, 2);
		button4.initButton(159, 204, 130, 65, 3, 3);
		button5.initButton(25, 269, 130, 65, 3, 4);
		button6.initButton(159, 269, 130, 65, 3, 5);
		button7.initButton(90, 334, 130, 65, 3, 6);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		this.addSubItem2(button5);
		this.addSubItem2(button6);
		this.addSubItem2(button7);
	}

	/**
	 * Type 63: a close button and two buttons at y 370 for entries 0 and 1.
	 */
	private void buildThreeRowScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 37);
		this.totalItems = 2;
		Widget closeButton = obtain();
		closeButton.initButton(250, 105, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(50, 370, 75, 27, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(195, 370, 75, 27, 3, 1);
		this.addSubItem2(button2);
	}

	/**
	 * Type 49: a single entry, index overwritten with a fixed value after init has set it, and a
	 * close button.
	 */
	private void buildSingleRowScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 64);
		this.index = 5358;
		this.totalItems = 1;
		Widget closeButton = obtain();
		closeButton.initButton(250, 105, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 156: built exactly as type 49; its tick, painter and deactivate hook are chosen by
	 * type.
	 */
	private void buildSingleRowScreenB() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 64);
		this.index = 5358;
		this.totalItems = 1;
		Widget closeButton = obtain();
		closeButton.initButton(250, 105, 50, 50, 4, -1);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 32: a type-58 grid sub of four rows by six columns, an info panel, a type-33 panel that
	 * builds the quantity panel, and a popup. The grid was just taken from the pool and has no
	 * currentItem, so focusItem is null and totalItems is 0 here.
	 */
	private void buildGiveItemsScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 19);
		this.totalItems = 2;
		Widget grid = obtain();
		grid.setBoundsSimple(58, 40, 170, 40, 30, true);
		grid.visibleRows = 4;
		grid.columns = 6;
		grid.focusItem = grid.currentItem;
		grid.totalItems = grid.currentItem == null ? 0 : grid.currentItem.count();
		this.addSubItem(grid);
		Widget info = obtain();
		info.setBoundsSimple(14, 12, 277, 290, 45, true);
		info.values[2] = 0;
		this.addSubItem(info);
		Widget panel = obtain();
		panel.setBoundsSimple(33, 60, 180, 200, 120, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		// Type 57 runs buildPopup, which adds one action-1 button covering the popup's bounds.
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		// The info panel runs whenever the grid is processed.
		grid.addListener(info);
		this.addBackButton();

		for (int i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			tab.initButton(this.bounds[0] + 45 + i * 60, this.bounds[1] + 20, 60, 30, 2, i);
			this.addSubItem2(tab);
		}

		// The back buttons for the grid and the quantity panel go into their own children, so each
		// one closes only the widget that holds it.
		grid.addBackButton();
		panel.addBackButton();
	}

	/**
	 * Type 24: one 70-pixel tab per party slot, placed 30 pixels above bounds, and a back button.
	 * The selection for slot 25 is zeroed before the tabs are built.
	 */
	private void buildMemberTabs() {
		this.setStyle(-1, -1, -1, -1, 0);
		this.setAttributes(4112, 1032, 264224, false, 25);
		this.totalItems = Engine.slotCount;
		Engine.selection[this.slot] = 0;

		for (int i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			tab.initButton(this.bounds[0] + i * 70, this.bounds[1] - 30, 70, 30, 2, i);
			this.addSubItem2(tab);
		}

		this.addBackButton();
	}

	/**
	 * Type 10: a list of the first party member's nodes after attackAnimNodes, shown three rows at
	 * a time. It adds a type-24 tab strip, a type-25 skill panel, an info panel holding the
	 * current node's type or -1, a popup, a back button and three row buttons.
	 */
	private void buildSkillsScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, false, 11);
		this.visibleRows = 3;
		// The list starts at the node after attackAnimNodes. An empty list gives totalItems 0.
		this.currentItem = Engine.roles[Engine.partyOrder[0]].attackAnimNodes.next;
		this.focusItem = this.currentItem;
		this.totalItems = this.currentItem == null ? 0 : this.currentItem.count();
		Widget list = obtain();
		list.setBoundsSimple(24, 12, 160, 0, 0, true);
		this.addSubItem(list);
		Widget panel = obtain();
		panel.setBoundsSimple(25, 0, 100, 320, 240, false);
		this.addSubItem(panel);
		Widget info = obtain();
		info.setBoundsSimple(14, 6, 265, 308, 55, false);
		// setBoundsSimple built the info panel hidden; this shows it.
		info.visible = true;
		info.values[2] = 1;
		if (this.currentItem != null) {
			info.values[1] = this.currentItem.type;
		} else {
			info.values[1] = -1;
		}

		this.addSubItem(info);
		this.addListener(list);
		this.addListener(info);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		this.addBackButton();

		for (int i = 0; i < this.visibleRows; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0] + 68, this.bounds[1] + 73 + i * 30 - 5, 160, 30, 2, i);
			this.addSubItem2(row);
		}

	}

	/**
	 * Type 25: a 27-entry values array, a popup and a back button.
	 */
	private void buildSkillPanel() {
		this.setStyle(0, 1, 2, 14543359, 0);
		// Zero key values and slot 0. Navigation still runs because navKeys now exists.
		this.setAttributes(0, 0, 264224, false, 0);
		this.values = new int[27];
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		this.addBackButton();
	}

	/**
	 * Type 14: a panel framed with uiSheet frames 9 to 11 and an eight-entry values array. It sets
	 * no navKeys, so it takes no navigation input.
	 */
	private void buildInfoPanel() {
		this.setStyle(9, 10, 11, 15334396, 0);
		this.values = new int[8];
	}

	/**
	 * Type 36: built the same way as type 14; the type alone selects its tick and painter.
	 */
	private void buildListInfoPanel() {
		this.setStyle(9, 10, 11, 15334396, 0);
		this.values = new int[8];
	}

	/**
	 * Type 5: one type-15 member card sub per party slot, each starting with a party member from
	 * Engine.partyOrder. Then a blank sub, a popup, one full-card action-3 button per slot and a
	 * back button.
	 */
	private void buildTeamScreen() {
		this.totalItems = Engine.slotCount;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 3);
		this.values = new int[8];

		int i;
		for (i = 0; i < this.totalItems; ++i) {
			Widget card = obtain();
			card.setBoundsSimple(15, i * 105 + 30, 130, 85, 185, true);
			// totalItems equals slotCount here, so slotCount + i - totalItems is i and both
			// branches read partyOrder[i]. With three slots, i = 2 gives 3 + 2 - 3 = 2.
			card.appendValue(Engine.partyOrder[i == this.totalItems - 1 ? Engine.slotCount + i - this.totalItems : i]);
			this.addSubItem(card);
		}

		Widget blank = obtain();
		// init with type 0 builds nothing and sets no bounds, so this sub's bounds stay null.
		// Painting type 0 draws nothing, so they are not read.
		blank.init(0, -1);
		this.addSubItem(blank);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);

		for (i = 0; i < this.totalItems; ++i) {
			Widget button = obtain();
			button.initButton(i * 105 + 30, 130, 85, 185, 3, i);
			this.addSubItem2(button);
		}

		this.addBackButton();
	}

	/**
	 * Type 15: a card frame and an eight-entry values array, which appendValue fills from index
	 * valueCount.
	 */
	private void buildMemberCard() {
		this.setStyle(6, 7, 8, 15334396, 0);
		this.values = new int[8];
	}

	/**
	 * Type 60: framed like types 14 and 36, and dispatched to tick60.
	 */
	private void buildInitScreenD() {
		this.setStyle(9, 10, 11, 15334396, 0);
		this.values = new int[8];
	}

	/**
	 * Type 52: 24 values, eight entries shown six at a time, and a close button just right of the
	 * widget's bounds, 98 pixels below its top.
	 */
	private void buildUpgradeFigures() {
		this.setStyle(6, 7, 8, 16777215, 0);
		this.values = new int[24];
		this.totalItems = 8;
		this.visibleRows = 6;
		this.navKeys = new int[3];
		// navKeys is allocated directly, which enables navigation with all three key values at
		// 0 and the slot left as it was.
		this.addButton(this.bounds[0] + this.bounds[2], this.bounds[1] + 8 + 90, 80, 40, 4, 0);
	}

	/**
	 * Type 6: one entry per CARD_ENTRIES item. It adds a type-16 board (the member selector, on
	 * slot 4), a type-20 preview (the equipment menu), panels of types 17 and 18, an info panel
	 * and a popup. Then come one 40 by 30 point button per entry, placed from CARD_POINT_X and
	 * CARD_POINT_Y relative to the board, and a back button.
	 */
	private void buildEquipmentScreen() {
		this.totalItems = GameLayoutData.CARD_ENTRIES.length;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 5);
		Widget board = obtain();
		board.setBoundsSimple(16, 0, 100, 320, 89, true);
		this.addSubItem(board);
		Widget preview = obtain();
		preview.setBoundsSimple(20, this.bounds[0] + 105, this.bounds[1] + 30, 110, 80, false);
		this.addSubItem(preview);
		Widget panel = obtain();
		panel.setBoundsSimple(17, 0, 100, 320, 240, false);
		this.addSubItem(panel);
		Widget panel2 = obtain();
		panel2.setBoundsSimple(18, 0, 100, 320, 240, false);
		this.addSubItem(panel2);
		Widget info = obtain();
		info.setBoundsSimple(14, this.bounds[0] + 6, this.bounds[1] + 185, 308, 35, true);
		// values[2] is 1 when the selected member's row value for the selected entry is
		// non-negative. The board's builder gave it slot 4, and this widget's slot is 5.
		info.values[2] = Engine.roles[Engine.partyOrder[Engine.selection[board.slot]]].rowValues[Engine.selection[this.slot]] >= 0 ? 1 : 0;
		info.values[1] = Engine.roles[Engine.partyOrder[0]].rowValues[0];
		this.addSubItem(info);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		this.addListener(board);
		this.addListener(info);

		for (int i = 0; i < this.totalItems; ++i) {
			Widget point = obtain();
			// The -20 and -15 centre each 40 by 30 button on its point.
			point.initButton(board.bounds[0] + GameLayoutData.CARD_POINT_X[i] - 20, board.bounds[1] + GameLayoutData.CARD_POINT_Y[i] - 15, 40, 30, 2, i);
			this.addSubItem2(point);
		}

		this.addBackButton();
	}

	/**
	 * Type 16: previous and next buttons step the selection through the party slots with wrap on.
	 * values starts with -1, written by appendValue at index valueCount, which is 0 after reset.
	 */
	private void buildMemberSelector() {
		this.setStyle(-1, -1, -1, -1, 0);
		this.setAttributes(4112, 1032, 264224, true, 4);
		this.totalItems = Engine.slotCount;
		this.values = new int[8];
		this.appendValue(-1);
		Widget prevButton = obtain();
		Widget nextButton = obtain();
		prevButton.initButton(this.bounds[0] + 15, this.bounds[1] + 65, 30, 30, 5, 0);
		nextButton.initButton(this.bounds[0] + 275, this.bounds[1] + 65, 30, 30, 6, 0);
		this.addSubItem2(prevButton);
		this.addSubItem2(nextButton);
	}

	/**
	 * Type 17: an info panel and a 4 by 4 paged grid, both listeners of this bag. The grid gets
	 * its own back button and a type-19 tooltip as its sibling, hidden until the grid has gone
	 * more than 60 ticks without resetIdle.
	 */
	private void buildEquipmentBag() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.totalItems = 5;
		this.values = new int[8];
		Widget info = obtain();
		info.setBoundsSimple(14, 6, 249, 308, 70, true);
		info.values[2] = 1;
		this.addSubItem(info);
		Widget grid = obtain();
		grid.setBoundsSimple(58, 110, 139, 40, 30, true);
		grid.columns = 4;
		grid.visibleRows = 4;
		grid.setPageArrows(170, 252, 80, 40, 30);
		this.addSubItem(grid);
		this.addListener(info);
		this.addListener(grid);
		grid.sibling = obtain();
		// Type 19 uses fill mode 1, so setStyle builds its background here from the 75 by 102
		// bounds.
		grid.sibling.setBoundsSimple(19, 0, 0, 75, 102, false);
		grid.addBackButton();

		for (int i = 0; i < info.totalItems; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0], i * 35 + (this.bounds[1] + 15), this.bounds[2], 35, 2, i);
			info.addSubItem2(row);
		}

	}

	/**
	 * Type 9: like the equipment bag, but with navigation on slot 5, the grid bound by
	 * Engine.bindSlot(grid, -1), a type-18 panel, a popup, five 55 by 25 tabs down the left, and
	 * back buttons for both this screen and the grid. The info panel runs as the grid's listener.
	 */
	private void buildItemsScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 5);
		this.totalItems = 5;
		Widget info = obtain();
		info.setBoundsSimple(14, 6, 249, 308, 70, true);
		this.addSubItem(info);
		Widget grid = obtain();
		grid.setBoundsSimple(58, 110, 139, 40, 30, true);
		grid.columns = 4;
		grid.visibleRows = 4;
		grid.setPageArrows(170, 252, 80, 40, 30);
		Engine.bindSlot(grid, -1);
		this.addSubItem(grid);
		Widget panel = obtain();
		panel.setBoundsSimple(18, 0, 100, 320, 240, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		grid.addListener(info);
		grid.sibling = obtain();
		grid.sibling.setBoundsSimple(19, 0, 0, 75, 102, false);
		this.addBackButton();

		for (int i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			tab.initButton(15, i * 25 + 120, 55, 25, 2, i);
			this.addSubItem2(tab);
		}

		grid.addBackButton();
	}

	/**
	 * Type 19: fill mode 1 builds the translucent background from bounds, and 22 values hold its
	 * content.
	 */
	private void buildTooltip() {
		this.setStyle(6, 7, 8, 14543359, 1);
		this.values = new int[22];
	}

	/**
	 * Type 20: a fill-mode-1 background and three 25-pixel action-2 rows at a fixed position, on
	 * slot 6.
	 */
	private void buildEquipmentMenu() {
		this.setStyle(6, 7, 8, 14543359, 1);
		this.setAttributes(16388, 258, 264224, true, 6);
		this.totalItems = 3;

		for (int i = 0; i < this.totalItems; ++i) {
			Widget row = obtain();
			row.initButton(105, i * 25 + 135, 110, 25, 2, i);
			this.addSubItem2(row);
		}

	}

	/**
	 * Type 88: button2 is given value 2 and button3 value 1, and they are added in order, so the
	 * children hold values 0, 2, 1, 3, 4 and 5 in test order.
	 */
	private void buildBoardScreen() {
		this.totalItems = 6;
		this.setAttributes(4112, 1032, 264224, true, 54);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(237, 85, 51, 48, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		Widget button2 = obtain();
		Widget button3 = obtain();
		Widget button4 = obtain();
		Widget button5 = obtain();
		button1.initButton(128, 143, 58, 57, 3, 0);
		button3.initButton(80, 260, 58, 57, 3, 1);
		button2.initButton(60, 188, 58, 57, 3, 2);
		button4.initButton(177, 260, 58, 57, 3, 3);
		button5.initButton(198, 188, 58, 57, 3, 4);
		this.addSubItem2(button1);
		this.addSubItem2(button2);
		this.addSubItem2(button3);
		this.addSubItem2(button4);
		this.addSubItem2(button5);
		Widget button6 = obtain();
		button6.initButton(119, 348, 91, 55, 3, 5);
		this.addSubItem2(button6);
	}

	/**
	 * Type 200: one layer and a close button covering almost the whole screen below y 75.
	 */
	private void buildBannerScreen() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 59);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(1, 75, 320, 352, 4, 0);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 105. The close button is a 1 by 1 rectangle at (1, 1). button1 and button7 share a
	 * rectangle, and only the first child that accepts a hit is handled, so a tap there selects
	 * entry 0. Engine.openOverlay(3) runs while the screen is built.
	 */
	private void buildRingScreen() {
		this.totalItems = 10;
		this.setAttributes(4112, 1032, 264224, true, 54);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(1, 1, 1, 1, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(111, 208, 100, 130, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(25, 210, 70, 95, 3, 1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(45, 110, 70, 95, 3, 2);
		this.addSubItem2(button3);
		Widget button4 = obtain();
		button4.initButton(125, 100, 70, 95, 3, 3);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		button5.initButton(210, 110, 70, 95, 3, 4);
		this.addSubItem2(button5);
		Widget button6 = obtain();
		button6.initButton(225, 210, 70, 95, 3, 5);
		this.addSubItem2(button6);
		Widget button7 = obtain();
		button7.initButton(111, 208, 100, 130, 3, 6);
		this.addSubItem2(button7);
		Widget button8 = obtain();
		button8.initButton(160, 340, 60, 40, 3, 7);
		this.addSubItem2(button8);
		Widget button9 = obtain();
		button9.initButton(160, 380, 60, 40, 3, 8);
		this.addSubItem2(button9);
		Widget button10 = obtain();
		button10.initButton(225, 350, 70, 37, 3, 9);
		this.addSubItem2(button10);
		Engine.openOverlay(3);
	}

	/**
	 * Type 103: sets its own bounds, replacing those given to setBoundsFlagged, and a style of -1
	 * means no margins and no background. Then two full-screen layers (the first with one value),
	 * a close button and an action-3 button for entry 0.
	 */
	private void buildDialogScreen() {
		this.totalItems = 1;
		this.setAttributes(4112, 1032, 264224, true, 54);
		this.setStyle(-1, -1, -1, -1, 0);
		this.setBounds(30, 180, 260, 110);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		layer.values = new int[1];
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
		Widget closeButton = obtain();
		closeButton.initButton(175, 235, 105, 40, 4, -1);
		this.addSubItem2(closeButton);
		Widget button = obtain();
		button.initButton(40, 235, 105, 40, 3, 0);
		this.addSubItem2(button);
	}

	/**
	 * Type 106: two layers, two action-3 buttons side by side at y 335 for entries 0 and 1, and a
	 * close button at the top right.
	 */
	private void buildDialogScreenB() {
		this.totalItems = 2;
		this.setAttributes(4112, 1032, 264224, true, 54);
		this.setStyle(0, 1, 2, 16777178, 2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		layer.values = new int[1];
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
		Widget closeButton = obtain();
		closeButton.initButton(240, 132, 40, 40, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(70, 335, 70, 50, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(180, 335, 70, 50, 3, 1);
		this.addSubItem2(button2);
	}

	/**
	 * Type 67: eight entries. Two buttons at the top select 0 and 1, three options select 2 to 4,
	 * and the bottom row selects 5, 7 and 6 from left to right, beside a close button.
	 */
	private void buildBuyPanel() {
		this.totalItems = 8;
		this.setAttributes(4112, 1032, 264224, true, 46);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(236, 380, 65, 47, 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(53, 102, 95, 30, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(160, 102, 95, 30, 3, 1);
		this.addSubItem2(button2);

		for (int i = 0; i < 3; ++i) {
			Widget option = obtain();
			// Option i sits at x = 19 + 95i and selects entry i + 2, so the third option is at x
			// 209 for entry 4.
			option.initButton(i * 95 + 19, 322, 82, 32, 3, i + 2);
			this.addSubItem2(option);
		}

		Widget lowerButton = obtain();
		Widget raiseButton = obtain();
		lowerButton.initButton(48, 377, 36, 31, 3, 5);
		raiseButton.initButton(151, 377, 36, 31, 3, 6);
		this.addSubItem2(lowerButton);
		this.addSubItem2(raiseButton);
		Widget amountButton = obtain();
		amountButton.initButton(84, 377, 71, 31, 3, 7);
		this.addSubItem2(amountButton);
	}

	/**
	 * Type 135: a half-height layer, a close button and one action-3 button from the MAP_
	 * rectangles.
	 */
	private void buildNotReachedNotice() {
		this.setAttributes(4112, 1032, 264224, true, 21);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.MAP_CLOSE_RECT[0], GameLayoutData.MAP_CLOSE_RECT[1], GameLayoutData.MAP_CLOSE_RECT[2], GameLayoutData.MAP_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
		Widget button = obtain();
		button.initButton(GameLayoutData.MAP_BUTTON_RECT[0], GameLayoutData.MAP_BUTTON_RECT[1], GameLayoutData.MAP_BUTTON_RECT[2], GameLayoutData.MAP_BUTTON_RECT[3], 3, 0);
		this.addSubItem2(button);
	}

	/**
	 * Type 121: reads the parent's current selection to pick one of the SLOT_BUTTON_RECTS layouts
	 * for its seven buttons, so parent must be linked before init runs, or reading parent.slot
	 * throws. Two panels of types 122 and 123 come before the buttons.
	 */
	private void buildRegionMap() {
		this.totalItems = 8;
		int selected = Engine.selection[this.parent.slot];
		this.setAttributes(4112, 1032, 264224, true, 61);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget panel = obtain();
		// Type 122 builds the step panel, whose buttons are placed relative to these bounds.
		panel.setBoundsSimple(122, GameLayoutData.SLOT_PANEL_RECT[0], GameLayoutData.SLOT_PANEL_RECT[1], GameLayoutData.SLOT_PANEL_RECT[2], GameLayoutData.SLOT_PANEL_RECT[3], false);
		this.addSubItem(panel);
		Widget panel2 = obtain();
		// Type 123 builds the result panel; its buttons depend on Engine.resultMode and hasBonus.
		panel2.setBoundsSimple(123, GameLayoutData.SLOT_PANEL_RECT[0], GameLayoutData.SLOT_PANEL_RECT[1], GameLayoutData.SLOT_PANEL_RECT[2], GameLayoutData.SLOT_PANEL_RECT[3], false);
		this.addSubItem(panel2);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget[] buttons = new Widget[7];

		for (int i = 0; i < 7; ++i) {
			buttons[i] = obtain();
			buttons[i].initButton(GameLayoutData.SLOT_BUTTON_RECTS[selected][i][0], GameLayoutData.SLOT_BUTTON_RECTS[selected][i][1], GameLayoutData.SLOT_BUTTON_RECTS[selected][i][2], GameLayoutData.SLOT_BUTTON_RECTS[selected][i][3], 3, i);
			this.addSubItem2(buttons[i]);
		}

		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.SLOT_SCREEN_CLOSE_RECT[0], GameLayoutData.SLOT_SCREEN_CLOSE_RECT[1], GameLayoutData.SLOT_SCREEN_CLOSE_RECT[2], GameLayoutData.SLOT_SCREEN_CLOSE_RECT[3], 4, 0);
		this.addSubItem2(closeButton);
		Widget extraButton = obtain();
		extraButton.initButton(GameLayoutData.SLOT_SCREEN_EXTRA_RECT[0], GameLayoutData.SLOT_SCREEN_EXTRA_RECT[1], GameLayoutData.SLOT_SCREEN_EXTRA_RECT[2], GameLayoutData.SLOT_SCREEN_EXTRA_RECT[3], 3, 7);
		this.addSubItem2(extraButton);
	}

	/**
	 * Type 56 splits bounds into two action-3 halves for entries 0 and 1. With bounds 200 wide,
	 * the halves start at bounds[0] and bounds[0] + 100, each 100 wide.
	 */
	private void buildYesNoPair() {
		this.totalItems = 2;
		this.pageCount = GameLayoutData.DEFAULT_PAGE_COUNT;
		this.setStyle(12, 13, 14, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, false, 21);

		for (int i = 0; i < this.totalItems; ++i) {
			Widget half = obtain();
			half.initButton(this.bounds[0] + (this.bounds[2] >> 1) * i, this.bounds[1], this.bounds[2] >> 1, this.bounds[3], 3, i);
			this.addSubItem2(half);
		}

	}

	/**
	 * Type 57: one action-1 button covering the popup's bounds. A tap on it records the current
	 * selection as pendingTarget without moving it.
	 */
	private void buildPopup() {
		this.setStyle(12, 13, 14, 14543359, 0);
		this.pageCount = GameLayoutData.DEFAULT_PAGE_COUNT;
		Widget button = obtain();
		button.initButton(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3], 1, 0);
		this.addSubItem2(button);
	}

	/**
	 * Type 40: fixed bounds across the middle of the screen, a 42-entry values array and a close
	 * button.
	 */
	private void buildScrollScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setBounds(0, 163, 320, 155);
		this.visibleRows = 4;
		this.values = new int[42];
		// Rows come from entries appended before init: (valueCount - 2) / 4, so 18 entries give 4
		// rows.
		this.totalItems = (this.valueCount - 2) / 4;
		// navKeys is created without setAttributes, which enables navigation with zero key values
		// on whatever slot the widget already had.
		this.navKeys = new int[3];
		this.addButton(58, 280, 200, 153, 4, 0);
	}

	/**
	 * Type 41: fixed bounds, a full-width type-43 panel and one action-1 button over the bounds.
	 * totalItems is valueCount / 3, counting entries appended before init, so 9 entries give 3
	 * items.
	 */
	private void buildListPanelScreen() {
		this.setStyle(0, 1, 2, 16777178, 2);
		this.setBounds(85, 120, 150, 240);
		this.values = new int[20];
		this.totalItems = this.valueCount / 3;
		Widget panel = obtain();
		panel.setBoundsSimple(43, 0, GameLayoutData.LIST_PANEL_Y, 320, GameLayoutData.LIST_PANEL_HEIGHT, false);
		this.addSubItem(panel);
		Widget button = obtain();
		this.navKeys = new int[3];
		button.initButton(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3], 1, 0);
		this.addSubItem2(button);
	}

	/**
	 * Type 43: a frame style and ten values, nothing else.
	 */
	private void buildBlankScreenC() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.values = new int[10];
	}

	/**
	 * Type 42 replaces its bounds after setStyle; with fill mode 0, setStyle builds nothing from
	 * the old bounds. Two full-screen layers follow, the first with one value.
	 */
	private void buildFrameScreen() {
		this.setStyle(6, 7, 8, 14543359, 0);
		this.setBounds(72, GameLayoutData.FRAME_Y, 176, GameLayoutData.FRAME_HEIGHT);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		layer.values = new int[1];
		Widget layer2 = obtain();
		layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer2);
	}

	/**
	 * Type 1: a blank sub, Engine.prepareBoard, seven 50-pixel cells in a row starting 5 pixels
	 * inside bounds, and a close button.
	 */
	private void buildRegionBoard() {
		this.totalItems = 7;
		this.setStyle(12, 13, 14, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 2);
		Widget blank = obtain();
		blank.init(0, -1);
		this.addSubItem(blank);
		Engine.prepareBoard();

		for (int i = 0; i < this.totalItems; ++i) {
			Widget cell = obtain();
			cell.initButton(this.bounds[0] + 5 + i * 50, this.bounds[1] + 5, 50, 30, 2, i);
			this.addSubItem2(cell);
		}

		// The close button is placed from the width of the row: with 7 cells it sits at bounds[0]
		// + 350 - 40 = bounds[0] + 310, just below bounds.
		this.addButton(this.bounds[0] + this.totalItems * 50 - 40, this.bounds[1] + this.bounds[3], 80, 40, 4, 0);
	}

	/**
	 * Types 12 and 13: three type-45 rows 84 pixels tall from y 130, a panel, a popup, a back
	 * button, and three full-width action-3 buttons over the rows.
	 */
	private void buildTallScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 15);
		this.totalItems = 3;

		int i;
		for (i = 0; i < this.totalItems; ++i) {
			Widget row = obtain();
			row.setBoundsSimple(45, 6, i * 84 + 130, 308, 84, true);
			this.addSubItem(row);
		}

		Widget panel = obtain();
		panel.setBoundsSimple(56, 79, 210, 162, 60, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		// The back button comes first, so that a tap on it, over the third row's button, closes.
		this.addBackButton();

		for (i = 0; i < this.totalItems; ++i) {
			Widget button = obtain();
			button.initButton(6, i * 84 + 130, 314, 84, 3, i);
			this.addSubItem2(button);
		}
	}

	/**
	 * Type 47: hides everything through Engine.setAllVisible(false), then adds a layer and nine
	 * buttons. Entries 0, 1, 3, 4 and 5 are in a column, 6 and 7 are at the bottom, and there are
	 * two close buttons; entry 2 has no button.
	 */
	private void buildSystemMenu() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 29);
		this.totalItems = 10;
		Engine.setAllVisible(false);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 0, 320, 480, false);
		this.addSubItem(layer);
		Widget button1 = obtain();
		button1.initButton(55, 135, 185, 40, 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(55, 175, 185, 40, 3, 1);
		this.addSubItem2(button2);
		Widget button3 = obtain();
		button3.initButton(55, 215, 185, 40, 3, 3);
		this.addSubItem2(button3);
		Widget button4 = obtain();
		button4.initButton(55, 337, 72, 44, 3, 6);
		this.addSubItem2(button4);
		Widget button5 = obtain();
		button5.initButton(127, 337, 72, 44, 3, 7);
		this.addSubItem2(button5);
		Widget closeButton = obtain();
		closeButton.initButton(199, 337, 72, 44, 4, 8);
		this.addSubItem2(closeButton);
		Widget cornerCloseButton = obtain();
		cornerCloseButton.initButton(255, 116, 50, 50, 4, 9);
		this.addSubItem2(cornerCloseButton);
		Widget button6 = obtain();
		button6.initButton(55, 255, 185, 40, 3, 4);
		this.addSubItem2(button6);
		Widget button7 = obtain();
		button7.initButton(55, 295, 185, 40, 3, 5);
		this.addSubItem2(button7);
	}

	/**
	 * Type 140: resets Engine.searchQuery to a fixed text and shows five rows at a time. It adds a
	 * close button, five option buttons for the rows on screen, and page buttons with actions 11
	 * to 14: back a page, forward a page, to the start and to the end.
	 */
	private void buildSearchScreen() {
		Engine.searchQuery = new StringBuffer("在列表中搜索");
		this.visibleRows = 5;
		this.setAttributes(16388, 258, 264224, true, 70);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.SEARCH_CLOSE_RECT[0], GameLayoutData.SEARCH_CLOSE_RECT[1], GameLayoutData.SEARCH_CLOSE_RECT[2], GameLayoutData.SEARCH_CLOSE_RECT[3], 4, 0);
		this.addSubItem2(closeButton);
		Widget option0 = obtain();
		option0.initButton(GameLayoutData.SEARCH_OPTION_RECT_0[0], GameLayoutData.SEARCH_OPTION_RECT_0[1], GameLayoutData.SEARCH_OPTION_RECT_0[2], GameLayoutData.SEARCH_OPTION_RECT_0[3], 3, 0);
		this.addSubItem2(option0);
		Widget option1 = obtain();
		option1.initButton(GameLayoutData.SEARCH_OPTION_RECT_1[0], GameLayoutData.SEARCH_OPTION_RECT_1[1], GameLayoutData.SEARCH_OPTION_RECT_1[2], GameLayoutData.SEARCH_OPTION_RECT_1[3], 3, 1);
		this.addSubItem2(option1);
		Widget option2 = obtain();
		option2.initButton(GameLayoutData.SEARCH_OPTION_RECT_2[0], GameLayoutData.SEARCH_OPTION_RECT_2[1], GameLayoutData.SEARCH_OPTION_RECT_2[2], GameLayoutData.SEARCH_OPTION_RECT_2[3], 3, 2);
		this.addSubItem2(option2);
		Widget option3 = obtain();
		option3.initButton(GameLayoutData.SEARCH_OPTION_RECT_3[0], GameLayoutData.SEARCH_OPTION_RECT_3[1], GameLayoutData.SEARCH_OPTION_RECT_3[2], GameLayoutData.SEARCH_OPTION_RECT_3[3], 3, 3);
		this.addSubItem2(option3);
		Widget option4 = obtain();
		option4.initButton(GameLayoutData.SEARCH_OPTION_RECT_4[0], GameLayoutData.SEARCH_OPTION_RECT_4[1], GameLayoutData.SEARCH_OPTION_RECT_4[2], GameLayoutData.SEARCH_OPTION_RECT_4[3], 3, 4);
		this.addSubItem2(option4);
		Widget pageUpButton = obtain();
		pageUpButton.initButton(GameLayoutData.SEARCH_PAGE_UP_RECT[0], GameLayoutData.SEARCH_PAGE_UP_RECT[1], GameLayoutData.SEARCH_PAGE_UP_RECT[2], GameLayoutData.SEARCH_PAGE_UP_RECT[3], 11, 0);
		this.addSubItem2(pageUpButton);
		Widget pageDownButton = obtain();
		pageDownButton.initButton(GameLayoutData.SEARCH_PAGE_DOWN_RECT[0], GameLayoutData.SEARCH_PAGE_DOWN_RECT[1], GameLayoutData.SEARCH_PAGE_DOWN_RECT[2], GameLayoutData.SEARCH_PAGE_DOWN_RECT[3], 12, 0);
		this.addSubItem2(pageDownButton);
		Widget firstPageButton = obtain();
		firstPageButton.initButton(GameLayoutData.SEARCH_FIRST_PAGE_RECT[0], GameLayoutData.SEARCH_FIRST_PAGE_RECT[1], GameLayoutData.SEARCH_FIRST_PAGE_RECT[2], GameLayoutData.SEARCH_FIRST_PAGE_RECT[3], 13, 0);
		this.addSubItem2(firstPageButton);
		Widget lastPageButton = obtain();
		lastPageButton.initButton(GameLayoutData.SEARCH_LAST_PAGE_RECT[0], GameLayoutData.SEARCH_LAST_PAGE_RECT[1], GameLayoutData.SEARCH_LAST_PAGE_RECT[2], GameLayoutData.SEARCH_LAST_PAGE_RECT[3], 14, 0);
		this.addSubItem2(lastPageButton);
	}

	/**
	 * Type 124: a layer, a close button and one action-3 button from the HELP_ rectangles.
	 */
	private void buildHelpScreen() {
		this.totalItems = 1;
		this.setAttributes(16388, 258, 264224, true, 0);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.HELP_CLOSE_RECT[0], GameLayoutData.HELP_CLOSE_RECT[1], GameLayoutData.HELP_CLOSE_RECT[2], GameLayoutData.HELP_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
		Widget button = obtain();
		button.initButton(GameLayoutData.HELP_BUTTON_RECT[0], GameLayoutData.HELP_BUTTON_RECT[1], GameLayoutData.HELP_BUTTON_RECT[2], GameLayoutData.HELP_BUTTON_RECT[3], 3, 0);
		this.addSubItem2(button);
		// The image is loaded once and kept in Engine.tutorialImage. If loading throws
		// IOException, it stays null and the next build of this screen tries again.
		if (Engine.tutorialImage == null) {
			try {
				Engine.tutorialImage = com.a.a.e.i.u("/Tutorial_PK.png");
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * Type 125: a close button and two buttons from the CREDIT_ rectangles.
	 */
	private void buildCreditScreen() {
		this.totalItems = 2;
		this.setAttributes(16388, 258, 264224, true, 0);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.CREDIT_CLOSE_RECT[0], GameLayoutData.CREDIT_CLOSE_RECT[1], GameLayoutData.CREDIT_CLOSE_RECT[2], GameLayoutData.CREDIT_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(GameLayoutData.CREDIT_BUTTON_RECT_0[0], GameLayoutData.CREDIT_BUTTON_RECT_0[1], GameLayoutData.CREDIT_BUTTON_RECT_0[2], GameLayoutData.CREDIT_BUTTON_RECT_0[3], 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(GameLayoutData.CREDIT_BUTTON_RECT_1[0], GameLayoutData.CREDIT_BUTTON_RECT_1[1], GameLayoutData.CREDIT_BUTTON_RECT_1[2], GameLayoutData.CREDIT_BUTTON_RECT_1[3], 3, 1);
		this.addSubItem2(button2);
	}

	/**
	 * Type 127: a close button and two buttons from the STATUS_ rectangles.
	 */
	private void buildStatusScreen() {
		this.totalItems = 2;
		this.setAttributes(16388, 258, 264224, true, 0);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.STATUS_CLOSE_RECT[0], GameLayoutData.STATUS_CLOSE_RECT[1], GameLayoutData.STATUS_CLOSE_RECT[2], GameLayoutData.STATUS_CLOSE_RECT[3], 4, -1);
		this.addSubItem2(closeButton);
		Widget button1 = obtain();
		button1.initButton(GameLayoutData.STATUS_BUTTON_RECT_0[0], GameLayoutData.STATUS_BUTTON_RECT_0[1], GameLayoutData.STATUS_BUTTON_RECT_0[2], GameLayoutData.STATUS_BUTTON_RECT_0[3], 3, 0);
		this.addSubItem2(button1);
		Widget button2 = obtain();
		button2.initButton(GameLayoutData.STATUS_BUTTON_RECT_1[0], GameLayoutData.STATUS_BUTTON_RECT_1[1], GameLayoutData.STATUS_BUTTON_RECT_1[2], GameLayoutData.STATUS_BUTTON_RECT_1[3], 3, 1);
		this.addSubItem2(button2);
	}

	/**
	 * Type 141: five rows at a time, page back and forward buttons, two action buttons, and a
	 * close button whose value -2 is ignored by action 4.
	 */
	private void buildFriendListScreen() {
		this.visibleRows = 5;
		this.setAttributes(16388, 258, 264224, true, 72);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.LIST_CLOSE_RECT[0], GameLayoutData.LIST_CLOSE_RECT[1], GameLayoutData.LIST_CLOSE_RECT[2], GameLayoutData.LIST_CLOSE_RECT[3], 4, -2);
		this.addSubItem2(closeButton);
		Widget pageUpButton = obtain();
		pageUpButton.initButton(GameLayoutData.LIST_PAGE_UP_RECT[0], GameLayoutData.LIST_PAGE_UP_RECT[1], GameLayoutData.LIST_PAGE_UP_RECT[2], GameLayoutData.LIST_PAGE_UP_RECT[3], 11, 0);
		this.addSubItem2(pageUpButton);
		Widget pageDownButton = obtain();
		pageDownButton.initButton(GameLayoutData.LIST_PAGE_DOWN_RECT[0], GameLayoutData.LIST_PAGE_DOWN_RECT[1], GameLayoutData.LIST_PAGE_DOWN_RECT[2], GameLayoutData.LIST_PAGE_DOWN_RECT[3], 12, 0);
		this.addSubItem2(pageDownButton);
		Widget button1 = obtain();
		button1.initButton(GameLayoutData.LIST_BUTTON_RECT_1[0], GameLayoutData.LIST_BUTTON_RECT_1[1], GameLayoutData.LIST_BUTTON_RECT_1[2], GameLayoutData.LIST_BUTTON_RECT_1[3], 3, 1);
		this.addSubItem2(button1);
		Widget button0 = obtain();
		button0.initButton(GameLayoutData.LIST_BUTTON_RECT_0[0], GameLayoutData.LIST_BUTTON_RECT_0[1], GameLayoutData.LIST_BUTTON_RECT_0[2], GameLayoutData.LIST_BUTTON_RECT_0[3], 3, 0);
		this.addSubItem2(button0);
		// Opening this screen clears every friend's marked flag.
		Enumeration entries = FriendEntry.friends.elements();

		while (entries.hasMoreElements()) {
			((FriendEntry) entries.nextElement()).marked = false;
		}

	}

	/**
	 * Type 142: no entries and only a close button.
	 */
	private void buildNoResultNotice() {
		this.totalItems = 0;
		this.visibleRows = 5;
		this.setAttributes(16388, 258, 264224, true, 70);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.SEARCH_CLOSE_RECT[0], GameLayoutData.SEARCH_CLOSE_RECT[1], GameLayoutData.SEARCH_CLOSE_RECT[2], GameLayoutData.SEARCH_CLOSE_RECT[3], 4, -2);
		this.addSubItem2(closeButton);
	}

	/**
	 * Type 143: one entry per Engine.listEntries element, with the same layout as type 141, on
	 * slot 73.
	 */
	private void buildInvitesScreen() {
		this.totalItems = Engine.listEntries.length;
		this.visibleRows = 5;
		this.setAttributes(16388, 258, 264224, true, 73);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.LIST_CLOSE_RECT[0], GameLayoutData.LIST_CLOSE_RECT[1], GameLayoutData.LIST_CLOSE_RECT[2], GameLayoutData.LIST_CLOSE_RECT[3], 4, -2);
		this.addSubItem2(closeButton);
		Widget pageUpButton = obtain();
		pageUpButton.initButton(GameLayoutData.LIST_PAGE_UP_RECT[0], GameLayoutData.LIST_PAGE_UP_RECT[1], GameLayoutData.LIST_PAGE_UP_RECT[2], GameLayoutData.LIST_PAGE_UP_RECT[3], 11, 0);
		this.addSubItem2(pageUpButton);
		Widget pageDownButton = obtain();
		pageDownButton.initButton(GameLayoutData.LIST_PAGE_DOWN_RECT[0], GameLayoutData.LIST_PAGE_DOWN_RECT[1], GameLayoutData.LIST_PAGE_DOWN_RECT[2], GameLayoutData.LIST_PAGE_DOWN_RECT[3], 12, 0);
		this.addSubItem2(pageDownButton);
		Widget button1 = obtain();
		button1.initButton(GameLayoutData.LIST_BUTTON_RECT_1[0], GameLayoutData.LIST_BUTTON_RECT_1[1], GameLayoutData.LIST_BUTTON_RECT_1[2], GameLayoutData.LIST_BUTTON_RECT_1[3], 3, 1);
		this.addSubItem2(button1);
		Widget button0 = obtain();
		button0.initButton(GameLayoutData.LIST_BUTTON_RECT_0[0], GameLayoutData.LIST_BUTTON_RECT_0[1], GameLayoutData.LIST_BUTTON_RECT_0[2], GameLayoutData.LIST_BUTTON_RECT_0[3], 3, 0);
		this.addSubItem2(button0);
	}

	/**
	 * Type 144: one entry per Engine.rankEntries element, with the same layout, on slot 71.
	 */
	private void buildRankingScreen() {
		this.totalItems = Engine.rankEntries.length;
		this.visibleRows = 5;
		this.setAttributes(16388, 258, 264224, true, 71);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget layer = obtain();
		layer.setBoundsSimple(0, 0, 100, 320, 240, false);
		this.addSubItem(layer);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.LIST_CLOSE_RECT[0], GameLayoutData.LIST_CLOSE_RECT[1], GameLayoutData.LIST_CLOSE_RECT[2], GameLayoutData.LIST_CLOSE_RECT[3], 4, -2);
		this.addSubItem2(closeButton);
		Widget pageUpButton = obtain();
		pageUpButton.initButton(GameLayoutData.LIST_PAGE_UP_RECT[0], GameLayoutData.LIST_PAGE_UP_RECT[1], GameLayoutData.LIST_PAGE_UP_RECT[2], GameLayoutData.LIST_PAGE_UP_RECT[3], 11, 0);
		this.addSubItem2(pageUpButton);
		Widget pageDownButton = obtain();
		pageDownButton.initButton(GameLayoutData.LIST_PAGE_DOWN_RECT[0], GameLayoutData.LIST_PAGE_DOWN_RECT[1], GameLayoutData.LIST_PAGE_DOWN_RECT[2], GameLayoutData.LIST_PAGE_DOWN_RECT[3], 12, 0);
		this.addSubItem2(pageDownButton);
		Widget button1 = obtain();
		button1.initButton(GameLayoutData.LIST_BUTTON_RECT_1[0], GameLayoutData.LIST_BUTTON_RECT_1[1], GameLayoutData.LIST_BUTTON_RECT_1[2], GameLayoutData.LIST_BUTTON_RECT_1[3], 3, 1);
		this.addSubItem2(button1);
		Widget button0 = obtain();
		button0.initButton(GameLayoutData.LIST_BUTTON_RECT_0[0], GameLayoutData.LIST_BUTTON_RECT_0[1], GameLayoutData.LIST_BUTTON_RECT_0[2], GameLayoutData.LIST_BUTTON_RECT_0[3], 3, 0);
		this.addSubItem2(button0);
	}

	/**
	 * Type 118: a close button and a message shown while the screen is built.
	 */
	private void buildErrorBox() {
		this.totalItems = 3;
		this.setAttributes(4112, 1032, 264224, true, 80);
		this.setStyle(0, 1, 2, 16777178, 0);
		Widget closeButton = obtain();
		closeButton.initButton(235, 294, 64, 43, 4, -1);
		this.addSubItem2(closeButton);
		Engine.showMessage(Engine.getText(2902));
	}

	/**
	 * Makes a type-64 button. init runs first and sets state and totalItems to 0, so the action
	 * code and value are stored after it. init also zeroes Engine.selection at the button's slot,
	 * which is whatever the pooled widget had.
	 */
	private void initButton(int x, int y, int width, int height, int state, int totalItems) {
		this.setBoundsSimple(64, x, y, width, height, true);
		this.state = state;
		this.totalItems = totalItems;
	}

	/**
	 * uiSheet is read by setStyle in fill mode 1 and by the type-61 build and tick, so it is set
	 * before those run.
	 */
	static void setUiSheet(Sprite uiSheet) {
		Widget.uiSheet = uiSheet;
	}

	/**
	 * Appends a button to children without linking parent; the array holds 65 and childCount is a
	 * byte. indexInParent becomes the button's position here.
	 */
	private void addSubItem2(Widget child) {
		this.children[this.childCount] = child;
		child.indexInParent = this.childCount;
		++this.childCount;
	}

	/**
	 * Type 7: an info panel, a 4 by 4 paged grid with the info panel as its listener, a type-5
	 * panel that builds a whole team screen inside it, a popup, a type-52 panel of upgrade
	 * figures, a back button and three tabs.
	 */
	private void buildUpgradeScreen() {
		this.totalItems = 3;
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 7);
		this.values = new int[8];
		Widget info = obtain();
		info.setBoundsSimple(14, 6, 248, 308, 70, true);
		info.values[2] = 0;
		this.addSubItem(info);
		Widget grid = obtain();
		grid.setBoundsSimple(58, 111, 138, 40, 30, true);
		grid.setPageArrows(171, 252, 80, 40, 30);
		grid.visibleRows = 4;
		grid.columns = 4;
		grid.addListener(info);
		this.addSubItem(grid);
		Widget panel = obtain();
		panel.setBoundsSimple(5, 0, 100, 320, 240, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		Widget panel2 = obtain();
		panel2.setBoundsSimple(52, 80, 170, 160, 140, false);
		this.addSubItem(panel2);
		this.addBackButton();

		for (int i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			tab.initButton(this.bounds[0] + 20, this.bounds[1] + 25 + i * 30, 72, 32, 2, i);
			this.addSubItem2(tab);
		}

		grid.addBackButton();
	}

	/**
	 * Type 2: a blank sub, a panel, a popup, six row buttons 30 pixels apart across the full width
	 * of bounds, and a back button.
	 */
	private void buildRosterScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, true, 9);
		this.totalItems = 6;
		Widget blank = obtain();
		blank.init(0, -1);
		this.addSubItem(blank);
		Widget panel = obtain();
		panel.setBoundsSimple(56, 79, 210, 162, 60, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);

		for (int i = 0; i < this.totalItems; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0], this.bounds[1] + 25 + i * 30 - 5, this.bounds[2], 29, 2, i);
			this.addSubItem2(row);
		}

		this.addBackButton();
	}

	/**
	 * Type 4: one row per node after Engine.listHead, all visible at once since visibleRows equals
	 * totalItems, plus a type-32 panel that builds the give-items screen, and a back button. An
	 * empty list gives no rows.
	 */
	private void buildFriendsMenu() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(16388, 258, 264224, false, 33);
		this.totalItems = Engine.listHead.next == null ? 0 : Engine.listHead.next.count();
		this.visibleRows = this.totalItems;
		this.currentItem = Engine.listHead.next;
		this.focusItem = this.currentItem;
		Widget panel = obtain();
		panel.setBoundsSimple(32, 0, 100, 320, 240, false);
		panel.values = new int[8];
		this.addSubItem(panel);

		for (int i = 0; i < this.totalItems; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0] + 50, i * 28 + (this.bounds[1] + 25), 250, 28, 2, i);
			this.addSubItem2(row);
		}

		this.addBackButton();
	}

	/**
	 * Type 58: no frame, and navigation on slot 23 without wrap. The builders that create grids
	 * set rows, columns and page arrows afterwards; the tick that uses them is in processEvents.
	 */
	private void buildPagedGrid() {
		this.setStyle(-1, -1, -1, -1, 0);
		this.setAttributes(4112, 1032, 264224, false, 23);
	}

	/**
	 * Type 34: four 100 by 70 buttons placed 50 pixels left of and 27 pixels above each
	 * PANEL_CENTER point.
	 */
	private void buildPanelScreenC() {
		this.totalItems = 4;
		this.visibleRows = 4;
		this.setAttributes(16388, 258, 264224, true, 17);
		this.setStyle(0, 1, 2, 16777178, 0);

		for (int i = 0; i < 4; ++i) {
			Widget button = obtain();
			button.initButton(GameLayoutData.PANEL_CENTER_X[i] - 50, GameLayoutData.PANEL_CENTER_Y[i] - 27, 100, 70, 3, i);
			this.addSubItem2(button);
		}

	}

	/**
	 * Type 35 only replaces values with eight zeros; valueCount is left as it was.
	 */
	private void clearValues() {
		this.values = new int[8];
	}

	/**
	 * Type 37: a list of the nodes from Engine.heroClasses(), at most four visible, with its rows,
	 * a popup, an info panel, and a back button on the list. heroClasses must return a node, since
	 * count and type are read from it without a null check.
	 */
	private void buildNewCharacterScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget list = obtain();
		// Copied before setBoundsSimple so that the init inside it zeroes this screen's selection
		// entry; setAttributes then moves the list to slot 11.
		list.slot = this.slot;
		list.setBoundsSimple(55, this.bounds[0] + 266, this.bounds[1] + 45, 50, 100, true);
		list.setAttributes(16388, 258, 264224, false, 11);
		list.currentItem = Engine.heroClasses();
		list.focusItem = list.currentItem;
		list.totalItems = list.currentItem.count();
		list.visibleRows = 4;
		this.addSubItem(list);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		Widget info = obtain();
		info.setBoundsSimple(36, this.bounds[0] + 6, this.bounds[1] + 170, 308, 50, true);
		info.values[1] = list.currentItem.type;
		this.addSubItem(info);
		this.addListener(list);
		this.addListener(info);
		// Row buttons are made for at most four entries; with two classes, there are two rows.
		int rows = Math.min(list.visibleRows, list.totalItems);

		for (int i = 0; i < rows; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0] + 56, this.bounds[1] + 45 + i * 30 - 5, 180, 30, 2, i);
			list.addSubItem2(row);
		}

		list.addBackButton();
	}

	/**
	 * Type 38 sets its own slot to 12 without setAttributes, so it has no navKeys and takes no
	 * navigation input. Its 5 by 4 grid starts with no currentItem and no entries.
	 */
	private void buildOptionScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.slot = 12;
		Widget grid = obtain();
		grid.setBoundsSimple(58, this.bounds[0] + 56, this.bounds[1] + 55, 40, 30, true);
		grid.columns = 5;
		grid.visibleRows = 4;
		grid.focusItem = grid.currentItem;
		grid.totalItems = grid.currentItem == null ? 0 : grid.currentItem.count();
		grid.index = 1;
		this.addSubItem(grid);
		Widget info = obtain();
		info.setBoundsSimple(36, this.bounds[0] + 6, this.bounds[1] + 170, 308, 50, true);
		info.values[1] = grid.currentItem == null ? -1 : grid.currentItem.type;
		this.addSubItem(info);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		this.addListener(grid);
		this.addListener(info);
		grid.addBackButton();
	}

	/**
	 * Type 39: a card frame and eight values.
	 */
	private void buildRecordScreen() {
		this.setStyle(6, 7, 8, 15334396, 0);
		this.values = new int[8];
	}

	/**
	 * Type 8: a type-21 list sub that builds the lobby rows, an info panel, a type-22 panel that
	 * builds a topic page, a popup, two tabs and a back button.
	 */
	private void buildSettingsScreen() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(4112, 1032, 264224, true, 34);
		this.totalItems = 2;
		Widget list = obtain();
		list.setBoundsSimple(21, 7, 160, 150, 91, true);
		this.addSubItem(list);
		Widget info = obtain();
		info.setBoundsSimple(14, 7, 265, 306, 55, true);
		info.values[1] = list.currentItem == null ? -1 : list.currentItem.type;
		info.values[2] = 1;
		this.addSubItem(info);
		Widget panel = obtain();
		panel.setBoundsSimple(22, 0, 100, 320, 240, false);
		this.addSubItem(panel);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
		this.addListener(list);
		this.addListener(info);
		if (list.currentItem != null) {
			info.values[1] = list.currentItem.type;
		}

		for (int i = 0; i < this.totalItems; ++i) {
			Widget tab = obtain();
			tab.initButton(i * 70 + (this.bounds[0] + 14), this.bounds[1] + 30, 72, 32, 2, i);
			this.addSubItem2(tab);
		}

		this.addBackButton();
	}

	/**
	 * Type 21. The back button is added before the three rows, so it is tested before them.
	 * processEvents also sends type 21 through handleTouch on each tick.
	 */
	private void buildLobbyScreen() {
		this.setStyle(-1, -1, -1, -1, 0);
		this.visibleRows = 3;
		this.setAttributes(16388, 258, 264224, false, 35);
		this.addBackButton();

		for (int i = 0; i < this.visibleRows; ++i) {
			Widget row = obtain();
			row.initButton(this.bounds[0] + 68, this.bounds[1] + 5 + i * 30, 150, 30, 2, i);
			this.addSubItem2(row);
		}

	}

	/**
	 * Type 22: zero key values on slot 0, twelve values, a type-23 hint panel, a type-61 pointer
	 * panel and a back button.
	 */
	private void buildTopicPage() {
		this.setStyle(0, 1, 2, 14543359, 0);
		this.setAttributes(0, 0, 264224, false, 0);
		this.values = new int[12];
		Widget panel = obtain();
		panel.setBoundsSimple(23, 0, 130, 320, GameLayoutData.INFO_PANEL_HEIGHT, false);
		this.addSubItem(panel);
		Widget panel2 = obtain();
		panel2.setBoundsSimple(61, 78, 203, 165, 75, false);
		this.addSubItem(panel2);
		this.addBackButton();
	}

	/**
	 * Type 23: a framed panel with twelve values, holding a type-62 panel, which adds a popup.
	 */
	private void buildHintScreen() {
		this.setStyle(6, 7, 8, 15334396, 0);
		this.values = new int[12];
		Widget panel = obtain();
		panel.setBoundsSimple(62, 0, 130, 320, GameLayoutData.INFO_PANEL_HEIGHT, false);
		this.addSubItem(panel);
	}

	/**
	 * Type 62: a frame and a popup sub.
	 */
	private void buildFrameScreenB() {
		this.setStyle(6, 7, 8, 15334396, 0);
		Widget popup = obtain();
		popup.setBoundsSimple(57, 90, GameLayoutData.POPUP_Y, 140, GameLayoutData.POPUP_HEIGHT, false);
		this.addSubItem(popup);
	}

	/**
	 * Type 61 moves the shared uiSheet sprite to the centre of bounds and turns looping off; the
	 * type-61 tick then advances it until animFinished. Bounds (10, 20, 100, 40) put it at (60,
	 * 40).
	 */
	private void buildPointerScreen() {
		this.setStyle(9, 10, 11, 15334396, 0);
		uiSheet.setPosition(this.bounds[0] + (this.bounds[2] >> 1), this.bounds[1] + (this.bounds[3] >> 1));
		uiSheet.looping = false;
	}

	/**
	 * Type 51: no frames, colour 0, and nothing else.
	 */
	private void buildNoopScreen() {
		this.setStyle(-1, -1, -1, 0, 0);
	}

	/**
	 * A close button at (1, 302), 80 by 40, added to this widget's children.
	 */
	private void addBackButton() {
		this.addButton(1, 302, 80, 40, 4, 0);
	}

	/**
	 * Type 27: an action-1 confirm and a close button, and Engine.fadeStep restarts at 0.
	 */
	private void buildFadeScreen() {
		this.setAttributes(4112, 1032, 264224, true, 21);
		this.setStyle(0, 1, 2, 14543359, 0);
		Widget confirmButton = obtain();
		confirmButton.initButton(GameLayoutData.FADE_CONFIRM_RECT[0], GameLayoutData.FADE_CONFIRM_RECT[1], GameLayoutData.FADE_CONFIRM_RECT[2], GameLayoutData.FADE_CONFIRM_RECT[3], 1, -1);
		this.addSubItem2(confirmButton);
		Widget closeButton = obtain();
		closeButton.initButton(GameLayoutData.FADE_CLOSE_RECT[0], GameLayoutData.FADE_CLOSE_RECT[1], GameLayoutData.FADE_CLOSE_RECT[2], GameLayoutData.FADE_CLOSE_RECT[3], 4, -2);
		this.addSubItem2(closeButton);
		Engine.fadeStep = 0;
	}

	// The last two arguments are not used: added buttons always close with value 0.
	private void addButton(int x, int y, int width, int height, int state, int value) {
		Widget button = obtain();
		button.initButton(x, y, width, height, 4, 0);
		this.addSubItem2(button);
	}

	// Engine.tapX and tapY hold the tap being handled; -1, -1 drops it.
	static void setTap(int x, int y) {
		Engine.tapX = x;
		Engine.tapY = y;
	}

	/**
	 * Moves the selection at this widget's slot from one entry to another and walks currentItem by
	 * the difference. With wrap on, a target past either end stores the other end, sets state 6
	 * and leaves currentItem where it was; without wrap the target is clamped. With 5 entries and
	 * no wrap, moving from 1 to 7 clamps to 4, sets state 5 and steps currentItem 3 nodes forward;
	 * running off the list leaves it null.
	 */
	private void moveFocus(int from, int to) {
		int step = 0;
		if (this.wrapAround) {
			if (to < 0) {
				this.state = 6;
				Engine.selection[this.slot] = this.totalItems - 1;
				return;
			}

			if (to >= this.totalItems) {
				this.state = 6;
				Engine.selection[this.slot] = 0;
				return;
			}
		} else {
			// With 0 entries the clamp gives max(0, -1) = 0.
			to = Math.max(0, Math.min(to, this.totalItems - 1));
		}

		int delta = to - from;
		Engine.selection[this.slot] = to;
		if (delta > 0) {
			this.state = 5;

			for (; this.currentItem != null && step < delta; ++step) {
				this.currentItem = this.currentItem.next;
			}
		} else if (delta < 0) {
			this.state = 4;
			int distance = Math.abs(delta);

			for (; this.currentItem != null && step < distance; ++step) {
				this.currentItem = this.currentItem.prev;
			}
		}

	}

	/**
	 * Creates the 128 widgets on the first call; later calls do nothing. poolTop starts at 127, so
	 * the first obtain returns pool[127].
	 */
	static void initPool() {
		if (pool == null) {
			pool = new Widget[128];
			poolTop = 127;

			for (int i = 0; i < 128; ++i) {
				pool[i] = new Widget();
			}
		}

	}

	/**
	 * Drops references and counters so a pooled widget holds nothing from its last use. bounds,
	 * values and pageArrows go back to null and are rebuilt by setBounds, allocValues or
	 * appendValue, and setPageArrows. Neither this nor init touches slot, visibleRows, columns,
	 * wrapAround, idleTicks or style, so those keep what the previous owner left.
	 */
	final void reset() {
		this.valueCount = 0;
		// subs entries are not touched here. recycle recycles and nulls them before calling reset,
		// and clears children after it.
		this.subCount = 0;
		this.navKeys = null;
		this.parent = null;
		this.currentItem = null;
		this.focusItem = null;
		this.background = null;
		this.clearListeners();
		this.bounds = null;
		this.values = null;
		this.pageArrows = null;
	}

	/**
	 * Replaces the array and leaves valueCount unchanged.
	 */
	final void allocValues(int size) {
		this.values = new int[size];
	}

	/**
	 * Writes at valueCount and grows values by eight entries when it is full. With a 2-entry array
	 * holding 2 values, the third append copies them into a 10-entry array. values must already
	 * exist.
	 */
	final void appendValue(int value) {
		if (this.valueCount >= this.values.length) {
			int[] grown = new int[this.values.length + 8];
			System.arraycopy(this.values, 0, grown, 0, this.values.length);
			this.values = grown;
		}

		this.values[this.valueCount] = value;
		++this.valueCount;
	}

	/**
	 * init with index -1, leaving bounds and visible as they are.
	 */
	final void initType(int type) {
		this.init(type, -1);
	}

	/**
	 * Called by deactivate during teardown and by the type-58 grid tick after a grid has acted.
	 */
	final void releaseFocus() {
		Engine.clearTap();
		setTap(Engine.tapX, Engine.tapY);
		// A top-level root restores the focus saved in show, and any other top-level widget
		// clears focus. A sub gives input back to its parent (activeSubIndex -1) and focus to the
		// parent's type.
		if (this.parent == null) {
			if (this == Engine.rootWidget) {
				focusId = savedFocusId;
			} else {
				focusId = -1;
			}

			if (this.hasMenu) {
				Engine.onMenuClosed();
			}
		} else {
			this.parent.activeSubIndex = -1;
			focusId = this.parent.type;
		}

		// Types listed in UNFOCUSABLE_TYPES cannot hold focusId. It falls back to -1, which lets
		// any active widget run.
		for (int i = 0; i < GameLayoutData.UNFOCUSABLE_TYPES.length; ++i) {
			if (focusId == GameLayoutData.UNFOCUSABLE_TYPES[i]) {
				focusId = -1;
				break;
			}
		}

		// Listeners are dropped here only when navMode is not 0; deactivate drops them in any
		// mode.
		if (this.listenerCount > 0 && navMode != 0) {
			this.clearListeners();
		}

	}

	/**
	 * The write is ignored when values is null or position is past its end.
	 */
	final void setValue(int position, int value) {
		if (this.values != null && position < this.values.length) {
			this.values[position] = value;
		}

	}

	/**
	 * Sets bounds and visible before init, so the builders that read bounds, and setStyle in fill
	 * mode 1, see the new rectangle.
	 */
	final void setBoundsFlagged(int type, int index, int x, int y, int width, int height, boolean visible) {
		this.setBounds(x, y, width, height);
		this.visible = visible;
		this.init(type, index);
	}

	/**
	 * setBoundsFlagged with index -1.
	 */
	final void setBoundsSimple(int type, int x, int y, int width, int height, boolean visible) {
		this.setBoundsFlagged(type, -1, x, y, width, height, visible);
	}

	/**
	 * Opens this widget for input with the given timer and animations. A timer of -1 means no
	 * automatic close; a positive timer closes the widget after that many ticks.
	 */
	final void show(int timer, Sprite openAnim, Sprite closeAnim) {
		// -1, -1 drops the tap being handled, so it does not also act on the widget that has just
		// opened.
		Engine.tapX = -1;
		Engine.tapY = -1;
		Engine.clearTap();
		setTap(Engine.tapX, Engine.tapY);
		// Tells the parent which sub now holds input, since processEvents follows activeSubIndex down
		// from the root. indexInParent is a position in subs only when the widget was added with
		// addSubItem.
		if (this.parent != null) {
			this.parent.activeSubIndex = this.indexInParent;
		}

		this.activeSubIndex = -1;
		// The root saves the current focus so that its own releaseFocus can restore it.
		if (this == Engine.rootWidget) {
			savedFocusId = focusId;
		}

		focusId = this.type;

		for (int i = 0; i < GameLayoutData.UNFOCUSABLE_TYPES.length; ++i) {
			if (focusId == GameLayoutData.UNFOCUSABLE_TYPES[i]) {
				focusId = -1;
				break;
			}
		}

		this.visible = true;
		this.selectedIndex = -1;
		this.openAnim = openAnim;
		this.closeAnim = closeAnim;
		// Engine.options[6] chooses between playing the open animation frame by frame through
		// state 8 and running it to its end here.
		if (this.openAnim != null) {
			if (Engine.options[6] == 1) {
				this.state = 8;

				// an ancestor already showing the same animation means no replay
				for (Widget ancestor = this.parent; ancestor != null; ancestor = ancestor.parent) {
					if (this.openAnim == ancestor.openAnim) {
						this.state = 0;
						this.timer = timer;
						return;
					}
				}

				this.timer = timer;
				return;
			}

			// With animation off, every remaining frame is advanced in this one call.
			while (!this.openAnim.animFinished) {
				this.openAnim.advanceFrame();
			}
		}

		this.state = 0;
		this.timer = timer;
	}

	/**
	 * Opens with an animation and no timer.
	 */
	final void activateWith(Sprite openAnim) {
		this.show(-1, openAnim, null);
	}

	/**
	 * Adds an owned sub, up to 8 per widget. A sub can take input through activeSubIndex, and later
	 * subs paint over earlier ones.
	 */
	final void addSubItem(Widget sub) {
		sub.parent = this;
		this.subs[this.subCount] = sub;
		this.subs[this.subCount].indexInParent = this.subCount;
		++this.subCount;
	}

	/**
	 * Closes this widget. If a close animation is pending, this call only switches to state 9, and
	 * processEvents calls here again when the animation is done. The full teardown runs only when
	 * closeAnim is null.
	 */
	final void deactivate(boolean immediate) {
		// openAnim is restarted only when no ancestor uses the same sprite, so a shared animation
		// that an ancestor still shows is left as it is.
		if (this.openAnim != null) {
			boolean unshared = true;

			for (Widget ancestor = this.parent; ancestor != null; ancestor = ancestor.parent) {
				if (this.openAnim == ancestor.openAnim) {
					unshared = false;
					break;
				}
			}

			if (unshared) {
				this.openAnim.restartAnim();
			}

			this.openAnim = null;
		}

		// With animations off, the close animation is reset and dropped, so the teardown below
		// runs on this call.
		if (Engine.options[6] == 0 && this.closeAnim != null) {
			this.closeAnim.restartAnim();
			this.closeAnim = null;
		}

		if (this.closeAnim == null) {
			// Teardown order: buttons go back to the pool, releaseFocus restores focus and layout, then
			// subs are recycled and listener references dropped. The widget itself is not recycled
			// here.
			this.clearChildren();
			this.releaseFocus();
			this.clearSubs();
			if (this.listenerCount > 0) {
				this.clearListeners();
			}

			this.visible = false;
			// The type hooks run after teardown, when this widget's buttons and subs are already
			// back in the pool.
			switch (this.type) {
				case 47:
					Engine.onDeactivate47();
					break;
				case 49:
					Engine.onDeactivate49();
					break;
				case 63:
					Engine.onDeactivate63();
					break;
				case 65:
					Engine.onDeactivate65();
					break;
				case 68:
					Engine.onDeactivate68(this);
					break;
				case 70:
					Engine.onDeactivate70();
					break;
				case 71:
					Engine.onDeactivate71();
					break;
				case 74:
					Engine.onDeactivate74();
					break;
				case 75:
					Engine.onDeactivate75(this);
					break;
				case 78:
					Engine.onDeactivate78();
					break;
				case 100:
					Engine.onDeactivate100(this);
					break;
				case 102:
					Engine.onDeactivate102(this);
					break;
				case 109:
					Engine.onDeactivate109(this);
					break;
				case 112:
					Engine.onDeactivate112(this);
					break;
				case 113:
					Engine.onDeactivate113();
					break;
				case 118:
					Engine.onDeactivate118(this);
					break;
				case 131:
					Engine.onDeactivate131(this);
					break;
				case 134:
					Engine.onDeactivate134(this);
					break;
				case 152:
					Engine.onDeactivate152(this);
					break;
				case 155:
					Engine.onDeactivate155();
					break;
				case 156:
					Engine.onDeactivate156();
					break;
				case 163:
					Engine.onDeactivate163(this);
					break;
				default:
					break;
			}
		} else {
			this.state = 9;
		}

	}

	/**
	 * Scrolls a list one entry by touch. When Engine.touchZone gives zone 2, it selects the next
	 * entry and, while rows remain below, scrolls down one; zone 0 does the reverse, and any other
	 * zone does nothing. With 10 entries and 3 rows, scrollOffset stops at 7.
	 */
	final void handleTouch(boolean enabled, int offsetX, int offsetY, int width, int height) {
		int selected = Engine.selection[this.slot];
		int left = this.bounds[0];
		int top = this.bounds[1];
		int zone = Engine.touchZone(top + offsetY + (height >> 1), left + offsetX - 25, top + offsetY, 50, height);
		if (zone == 2) {
			this.moveFocus(selected, selected + 1);
			if (this.scrollOffset < this.totalItems - this.visibleRows) {
				++this.scrollOffset;
				if (this.focusItem != null) {
					this.focusItem = this.focusItem.next;
				}
			}

			this.resetIdle();
		} else if (zone == 0) {
			this.moveFocus(selected, selected - 1);
			if (this.scrollOffset > 0) {
				--this.scrollOffset;
				if (this.focusItem != null) {
					this.focusItem = this.focusItem.prev;
				}
			}

			this.resetIdle();
		}

	}

	final void processEvents() {
		// The loop below follows activeSubIndex downward. show sets it on the parent and releaseFocus
		// clears it, so the chain always ends at the widget activated last.
		Widget active;
		// Descend to the sub-widget that currently holds the input.
		for (active = this; active.activeSubIndex >= 0; active = active.subs[active.activeSubIndex]) {
		}

		// Nothing happens this frame, listeners included, unless the root is hidden, focus is
		// unset, or focus names the active widget's type.
		if (!Engine.rootWidget.visible || focusId == active.type || focusId < 0) {
			switch (active.state) {
				// Reached after a close button, a timeout or the end of state 9. deactivate either
				// tears down, or switches to state 9 when a close animation is still set.
				case -1:
					if (active.closeAnim != null) {
						active.closeAnim.advanceFrame();
					}

					active.deactivate(true);
					break;
				// State 8 plays the open animation chosen in show. No input or type tick runs
				// until the animation ends and state returns to 0.
				case 8:
					setTap(-1, -1);
					active.openAnim.advanceFrame();
					if (active.openAnim.animFinished) {
						active.state = 0;
					}
					break;
				// State 9 plays the close animation. When it ends the sprite is restarted and
				// dropped, and state -1 makes the next frame call deactivate again. That call
				// finds closeAnim null and tears down.
				case 9:
					setTap(-1, -1);
					active.closeAnim.advanceFrame();
					if (active.closeAnim.animFinished) {
						active.closeAnim.restartAnim();
						active.closeAnim = null;
						active.state = -1;
					}
					break;
				default:
					// Engine.handlePreTick can claim the tick. Then navigation and the type tick
					// are skipped, but the timer below still counts down.
					if (!Engine.handlePreTick(active)) {
						int selected = Engine.selection[active.slot];
						boolean closing = false;
						// Resetting state here makes 4 to 7 last only the tick that set them.
						active.state = 0;
						navigation: {
							// Only widgets with navKeys take navigation input. setAttributes
							// creates it and reset sets it back to null.
							if (active.navKeys != null) {
								switch (navMode) {
									case 0: {
										// pendingTarget is cleared only in navMode 0. In other
										// modes it keeps its earlier value, which the timer step
										// copies into selectedIndex.
										Engine.pendingTarget = -1;
										int childIndex = 0;
										while (childIndex < active.childCount) {
											Widget child = active.children[childIndex];
											// Children are tested in the order they were added.
											// The first one whose rectangle is hit and accepted by
											// Engine.acceptHit is handled, then setTap(-1, -1)
											// consumes the tap and the loop ends.
											if (!Engine.acceptHit(Engine.inRect(child.bounds[0], child.bounds[1], child.bounds[2], child.bounds[3]))) {
												childIndex++;
												continue;
											}

											int current = Engine.selection[active.slot];
											// A button's value is an offset from the first visible
											// row: scrollOffset 3 and value 1 target entry 4.
											int target = active.scrollOffset + child.totalItems;
											switch (child.state) {
												case 0:
													active.moveFocus(current, target);
													break;
												// Action 1 confirms the current selection without
												// moving it.
												case 1:
													Engine.pendingTarget = current;
													break;
												// Action 2 selects on the first tap and confirms on
												// a tap at the entry that is already selected.
												case 2:
													if (current == target) {
														Engine.pendingTarget = target;
														break;
													}
													active.moveFocus(current, target);
													break;
												// Action 3 selects and confirms in one tap.
												case 3:
													active.moveFocus(current, target);
													Engine.pendingTarget = target;
													break;
												// Action 4 closes: selection -1 and state -1, which
												// case -1 acts on next frame.
												case 4:
													active.state = -1;
													Engine.selection[active.slot] = -1;
													break;
												// Actions 5 and 6 step the selection by one, 7 and 8
												// scroll one row without changing it, and 9 and 10
												// do both.
												case 5:
													active.moveFocus(current, current - 1);
													break;
												case 6:
													active.moveFocus(current, current + 1);
													break;
												case 7:
													if (active.scrollOffset > 0) {
														active.scrollOffset--;
														if (active.focusItem != null) {
															active.focusItem = active.focusItem.prev;
														}
													}
													break;
												case 8:
													if (active.scrollOffset < active.totalItems - active.visibleRows) {
														active.scrollOffset++;
														if (active.focusItem != null) {
															active.focusItem = active.focusItem.next;
														}
													}
													break;
												case 9:
													active.moveFocus(current, current - 1);
													if (active.scrollOffset > 0) {
														active.scrollOffset--;
														if (active.focusItem != null) {
															active.focusItem = active.focusItem.prev;
														}
													}
													break;
												case 10:
													active.moveFocus(current, current + 1);
													if (active.scrollOffset < active.totalItems - active.visibleRows) {
														active.scrollOffset++;
														if (active.focusItem != null) {
															active.focusItem = active.focusItem.next;
														}
													}
													break;
												// Pages back by visibleRows, or to 0 when less than
												// a full page lies above. With 5 rows, offset 7
												// becomes 2, and offset 3 becomes 0 with focusItem
												// stepped back 3. State 4 is set even when nothing
												// moves.
												case 11:
													if (active.scrollOffset > active.visibleRows) {
														active.scrollOffset -= active.visibleRows;
														if (active.focusItem != null) {
															for (int step = 0; step < active.visibleRows; step++) {
																active.focusItem = active.focusItem.prev;
															}
														}
													} else if (active.scrollOffset > 0) {
														if (active.focusItem != null) {
															for (int step = 0; step < active.scrollOffset; step++) {
																active.focusItem = active.focusItem.prev;
															}
														}
														active.scrollOffset = 0;
													}
													active.state = 4;
													break;
												// Pages forward by visibleRows while scrollOffset is
												// below totalItems - visibleRows. With 12 entries
												// and 5 rows, offset 0 becomes 5, and 5 becomes 10.
												case 12:
													if (active.scrollOffset < active.totalItems - active.visibleRows) {
														active.scrollOffset += active.visibleRows;
														if (active.focusItem != null) {
															for (int step = 0; step < active.visibleRows; step++) {
																active.focusItem = active.focusItem.next;
															}
														}
													}
													active.state = 5;
													break;
												// Pages back repeatedly until scrollOffset is 0,
												// stepping focusItem back by the same count.
												case 13:
													while (active.scrollOffset > 0) {
														if (active.scrollOffset > active.visibleRows) {
															active.scrollOffset -= active.visibleRows;
															if (active.focusItem != null) {
																for (int step = 0; step < active.visibleRows; step++) {
																	active.focusItem = active.focusItem.prev;
																}
															}
															continue;
														}
														if (active.scrollOffset > 0) {
															if (active.focusItem != null) {
																for (int step = 0; step < active.scrollOffset; step++) {
																	active.focusItem = active.focusItem.prev;
																}
															}
															active.scrollOffset = 0;
														}
													}
													break;
												// Pages forward repeatedly while scrollOffset is
												// below totalItems - visibleRows. With 12 entries
												// and 5 rows, 0 goes to 5 and then to 10.
												case 14:
													while (active.scrollOffset < active.totalItems - active.visibleRows) {
														active.scrollOffset += active.visibleRows;
														if (active.focusItem != null) {
															for (int step = 0; step < active.visibleRows; step++) {
																active.focusItem = active.focusItem.next;
															}
														}
													}
													break;
												default:
													break;
											}

											setTap(-1, -1);
											break;
										}

										// A close button hit in this frame shows up here as state
										// -1.
										closing = active.state == -1;
										break;
									}
									case 1:
									case 2:
										if (!active.locked) {
											// skipFrames is fed by applyAction action 0. While
											// it counts down, the labelled break also skips the
											// timer close check below.
											if (skipFrames > 0) {
												skipFrames--;
												break navigation;
											}

											// The value from scriptedSelection is compared with the
											// selection read at the start of the tick. Larger
											// gives state 5, smaller gives 4, and equal leaves 0.
											// forceSettle takes precedence over both and reports
											// 6.
											int settled = Engine.scriptedSelection(active);
											// keyDown, raised by applyAction action 3, closes
											// the widget on this frame in navMode 1 and 2.
											closing = keyDown;
											if (Engine.forceSettle) {
												active.state = 6;
												active.resetIdle();
												break;
											}

											if (settled > selected) {
												active.state = 5;
												active.resetIdle();
												break;
											}

											if (settled < selected) {
												active.state = 4;
												active.resetIdle();
											}
										}
										break;
									default:
										break;
								}
							}

							// This check runs for a widget with or without navKeys. Timer 0 or a
							// close from navigation sets state -1, which is acted on next frame.
							if (!closing && active.timer != 0) {
								active.selectedIndex = Engine.pendingTarget;
							} else {
								active.state = -1;
								active.resetIdle();
							}
						}

						// Any exception thrown by a type tick is discarded, and the frame goes on
						// with the timer, listeners and sibling.
						try {
							switch (active.type) {
								case 1:
									Engine.tick1(active);
									break;
								case 2:
									Engine.tick2(active);
									break;
								case 4:
									Engine.tick4(active);
									break;
								case 5:
									Engine.tick5(active);
									break;
								case 6:
									Engine.tick6(active);
									break;
								case 7:
									Engine.tick7(active);
									break;
								case 9:
									Engine.tick9(active);
									break;
								case 10:
									Engine.tick10(active);
									break;
								case 11:
									Engine.tick11(active);
									break;
								case 12:
								case 13:
									Engine.tick12(active);
									break;
								case 14:
									Engine.tick14(active);
									break;
								case 15:
									Engine.tick15(active);
									break;
								case 17:
									Engine.tick17(active);
									break;
								case 18:
									Engine.tick18(active);
									break;
								case 20:
									Engine.tick20(active);
									break;
								case 21:
									active.handleTouch(true, 107, 20, 50, 60);
									break;
								case 25:
									Engine.tick25(active);
									break;
								case 27:
									Engine.tick27(active);
									break;
								case 32:
									Engine.tick32(active);
									break;
								case 33:
									Engine.tick33(active);
									break;
								case 34:
									Engine.tick34(active);
									break;
								case 35:
									Engine.tick35(active);
									break;
								case 36:
									Engine.tick36(active);
									break;
								case 37:
									Engine.tick37(active);
									break;
								case 38:
									Engine.tick38(active);
									break;
								case 40:
									Engine.tick40(active);
									break;
								case 41:
									Engine.tick41(active);
									break;
								case 42:
									Engine.tick42(active);
									break;
								case 43:
									Engine.tick43(active);
									break;
								case 46:
									Engine.tick46(active);
									break;
								case 47:
									Engine.tick47(active);
									break;
								case 48:
									Engine.tick48(active);
									break;
								case 52:
									Engine.tick52(active);
									break;
								case 56:
									Engine.tick56(active);
									break;
								case 57:
									Engine.tick57(active);
									break;
								case 58: {
									// paged grid: hit-test the cells, otherwise page with the arrows
									Engine.menuClicks = 0;
									// The hit test checks the row band first and then the column.
									// Cell (row, col) is centred on left + col * cellWidth and top
									// + row * cellHeight.
									int current = Engine.selection[active.slot];
									int left = active.bounds[0];
									int top = active.bounds[1];
									int cellWidth = active.bounds[2];
									int cellHeight = active.bounds[3];
									int rows = active.visibleRows;
									int cols = active.columns;
									int page = active.scrollOffset;
									int pages = active.computePageCount();
									int direction = Engine.computeDirection(active.pageArrows[0], active.pageArrows[1], active.pageArrows[2], active.pageArrows[3], active.pageArrows[4]);
									active.pageCount = pages;

									for (int row = 0; row < rows; row++) {
										if (Engine.inRect(left - (cellWidth >> 1), row * cellHeight + top - (cellHeight >> 1), cellWidth * cols, cellHeight)) {
											for (int col = 0; col < cols; col++) {
												if (Engine.inRect(col * cellWidth + left - (cellWidth >> 1), row * cellHeight + top - (cellHeight >> 1), cellWidth, cellHeight)) {
													// Cells are numbered across pages. With 2 rows, 4
													// columns and page 1, row 0 column 2 is 2 + (0 + 1 *
													// 2) * 4 = 10. Cells past totalItems are ignored.
													int cell = col + (row + page * rows) * cols;
													if (cell < active.totalItems && Engine.acceptHit(true)) {
														active.moveFocus(current, cell);
														// selectedIndex keeps the selection from before the
														// move, and state 7 marks the pick.
														active.selectedIndex = current;
														active.state = 7;
													}
													break;
												}
											}
											break;
										}
									}

									// Paging runs only when this tick picked no cell, did not move
									// or close, and selectedIndex is still negative; direction 3
									// pages back and 1 forward. Input goes back to the parent
									// after a cell pick or a page turn, or when the grid is
									// already in one of those states, and stays here on a tick
									// where nothing happened.
									if (active.state != 7 && active.state != 5 && active.state != 4 && active.state != -1 && active.selectedIndex < 0) {
										if (active.state != -1 && active.selectedIndex < 0) {
											if (direction == 3) {
												if (active.scrollOffset > 0) {
													active.scrollOffset--;
													if (active.focusItem != null) {
														// Unlike moveFocus, these walks stop at the ends of
														// the list rather than running onto null, stepping
														// one page of rows * columns nodes.
														for (int step = 0; step < active.visibleRows * active.columns; step++) {
															if (active.focusItem.prev != null) {
																active.focusItem = active.focusItem.prev;
															}
														}
													}

													active.state = 4;
													active.resetIdle();
													// releaseFocus also clears the parent's activeSubIndex and
													// moves focusId to the parent's type.
													active.releaseFocus();
												}
												break;
											}

											if (direction == 1 && active.scrollOffset < pages - 1) {
												active.scrollOffset++;
												if (active.focusItem != null) {
													for (int step = 0; step < active.visibleRows * active.columns; step++) {
														if (active.focusItem.next != null) {
															active.focusItem = active.focusItem.next;
														}
													}
												}

												active.state = 5;
												active.resetIdle();
												active.releaseFocus();
											}
											break;
										}

										active.releaseFocus();
										break;
									}

									active.releaseFocus();
									break;
								}
								case 60:
									Engine.tick60(active);
									break;
								case 61:
									// Type 61 only plays the shared UI sheet sprite set up by
									// buildPointerScreen. It closes itself once the animation has
									// finished.
									if (!uiSheet.animFinished) {
										uiSheet.advanceFrame();
										break;
									}

									active.state = -1;
									active.deactivate(true);
									break;
								case 63:
									Engine.tick63(active);
									break;
								case 65:
									Engine.tick65(active);
									break;
								case 67:
									Engine.tick67(active);
									break;
								case 68:
									Engine.tick68(active);
									break;
								case 69:
									Engine.tick69(active);
									break;
								case 70:
									Engine.tick70(active);
									break;
								case 71:
									Engine.tick71(active);
									break;
								case 72:
									Engine.tick72(active);
									break;
								case 73:
									Engine.tick73(active);
									break;
								case 74:
									Engine.tick74(active);
									break;
								case 75:
									Engine.tick75(active);
									break;
								case 76:
									Engine.tick76(active);
									break;
								case 77:
									Engine.tick77(active);
									break;
								case 78:
									Engine.tick78(active);
									break;
								case 82:
									Engine.tick82(active);
									break;
								case 88:
									Engine.tick88(active);
									break;
								case 89:
									Engine.tick89(active);
									break;
								case 90:
									Engine.tick90(active);
									break;
								case 91:
									Engine.tick91(active);
									break;
								case 92:
									Engine.tick92(active);
									break;
								case 93:
									Engine.tick93(active);
									break;
								case 94:
									Engine.tick94(active);
									break;
								case 95:
									Engine.tick95(active);
									break;
								case 96:
									Engine.tick96(active);
									break;
								case 97:
									Engine.tick97(active);
									break;
								case 98:
									Engine.tick98(active);
									break;
								case 99:
									Engine.tick99(active);
									break;
								case 100:
									Engine.tick100(active);
									break;
								case 101:
									Engine.tick101(active);
									break;
								case 102:
									Engine.tick102(active);
									break;
								case 103:
									Engine.tick103(active);
									break;
								case 105:
									Engine.tick105(active);
									break;
								case 106:
									Engine.tick106(active);
									break;
								case 107:
									Engine.tick107(active);
									break;
								case 108:
									Engine.tick108(active);
									break;
								case 109:
									Engine.tick109(active);
									break;
								case 110:
									Engine.tick110(active);
									break;
								case 111:
									Engine.tick111(active);
									break;
								case 112:
									Engine.tick112(active);
									break;
								case 113:
									Engine.tick113(active);
									break;
								case 114:
									Engine.tick114(active);
									break;
								case 115:
									Engine.tick115(active);
									break;
								case 116:
									Engine.tick116(active);
									break;
								case 117:
									Engine.tick117(active);
									break;
								case 119:
									Engine.tick119(active);
									break;
								case 121:
									Engine.tick121(active);
									break;
								case 122:
									Engine.tick122(active);
									break;
								case 123:
									Engine.tick123(active);
									break;
								case 124:
									Engine.tick124(active);
									break;
								case 125:
									Engine.tick125(active);
									break;
								case 126:
									Engine.tick126(active);
									break;
								case 127:
									Engine.tick127(active);
									break;
								case 128:
									Engine.tick128(active);
									break;
								case 130:
									Engine.tick130(active);
									break;
								case 131:
									Engine.tick131(active);
									break;
								case 132:
									Engine.tick132(active);
									break;
								case 133:
									Engine.tick133(active);
									break;
								case 134:
									Engine.tick134(active);
									break;
								case 135:
									Engine.tick135(active);
									break;
								case 139:
									Engine.tick139(active);
									break;
								case 140:
									Engine.tick140(active);
									break;
								case 141:
									Engine.tick141(active);
									break;
								case 143:
									Engine.tick143(active);
									break;
								case 144:
									Engine.tick144(active);
									break;
								case 150:
									Engine.tick150(active);
									break;
								case 151:
									Engine.tick151(active);
									break;
								case 152:
									Engine.tick152(active);
									break;
								case 153:
									Engine.tick153(active);
									break;
								case 155:
									Engine.tick155(active);
									break;
								case 156:
									Engine.tick156();
									break;
								case 159:
									Engine.tick159(active);
									break;
								case 163:
									Engine.tick163(active);
									break;
								case 167:
									Engine.tick167(active);
									break;
								case 200:
									Engine.tick200(active);
									break;
								default:
									break;
							}
						} catch (Exception ignored) {
						}
					}

					// Runs on every normal tick, including ticks that handlePreTick claimed.
					if (active.timer > 0) {
						--active.timer;
					}
					break;
			}

			// Each listener runs its own processEvents, with its own descent and focus check.
			for (int i = 0; i < active.listenerCount; ++i) {
				active.listeners[i].processEvents();
			}

			// The sibling is hidden and counts while idleTicks is at most 60. After resetIdle it
			// stays hidden for 61 ticks and is shown from the 62nd until the next resetIdle.
			if (active.sibling != null) {
				Widget sibling = active.sibling;
				if (sibling.idleTicks <= 60) {
					++sibling.idleTicks;
					sibling.visible = false;
				} else {
					sibling.visible = true;
				}
			}

			// pointerDown and keyDown, set by applyAction, survive until a processed frame
			// finds resetPending raised.
			if (resetPending) {
				resetPending = false;
				pointerDown = false;
				keyDown = false;
			}

		}
	}

	/**
	 * Applies the pending actionType with actionValue to this widget or to the shared state.
	 * actionType is not cleared here.
	 */
	final void applyAction() {
		int step = 0;
		switch (actionType) {
			// Action 0 adds to the frames that navMode 1 and 2 skip.
			case 0:
				skipFrames += actionValue;
				break;
			// Action 1 jumps the selection to actionValue and walks currentItem by the difference,
			// stopping at the ends of the list rather than running onto null. Going from 2 to 5
			// sets state 5 and steps three nodes forward.
			case 1:
				if (this.slot >= 0) {
					int delta = actionValue - Engine.selection[this.slot];
					Engine.selection[this.slot] = actionValue;
					if (delta > 0) {
						this.state = 5;
						if (this.currentItem != null) {
							for (; step < delta && this.currentItem.next != null; ++step) {
								this.currentItem = this.currentItem.next;
							}
						}
						break;
					}

					if (delta < 0) {
						this.state = 4;
						int distance = Math.abs(delta);
						if (this.currentItem != null) {
							for (; step < distance && this.currentItem.prev != null; ++step) {
								this.currentItem = this.currentItem.prev;
							}
						}
					}
				}
				break;
			case 2:
				pointerDown = true;
				break;
			case 3:
				keyDown = true;
				break;
			case 4:
				if (this.slot >= 0) {
					Engine.selection[this.slot] = 0;
				}
				break;
			// Action 5 sets navMode from actionValue, narrowed to a byte.
			case 5:
				navMode = (byte) actionValue;
				break;
			default:
				break;
		}

	}

	/**
	 * Same as deactivate(true).
	 */
	final void close() {
		this.deactivate(true);
	}

	/**
	 * Resets the per-use fields, runs the builder for the type, then zeroes this widget's entry in
	 * Engine.selection. Builders run with bounds and visible already set by setBoundsFlagged.
	 * Callers here mostly link a sub to its parent after init, and case 120 links it before.
	 */
	final void init(int type, int index) {
		this.type = type;
		this.totalItems = 0;
		this.state = 0;
		this.activeSubIndex = -1;
		this.selectedIndex = -1;
		this.hasMenu = false;
		this.scrollOffset = 0;
		// -1 means no automatic close until show sets a timer.
		this.timer = -1;
		this.pauseTicks = 0;
		this.pageCount = 0;
		// index is set before the builder runs, so the type-112 and type-113 builders can look it
		// up.
		this.index = index;
		this.locked = false;
		switch (type) {
			case 1:
				this.buildRegionBoard();
				break;
			case 2:
				this.buildRosterScreen();
				break;
			case 4:
				this.buildFriendsMenu();
				break;
			case 5:
				this.buildTeamScreen();
				break;
			case 6:
				this.buildEquipmentScreen();
				break;
			case 7:
				this.buildUpgradeScreen();
				break;
			case 8:
				this.buildSettingsScreen();
				break;
			case 9:
				this.buildItemsScreen();
				break;
			case 10:
				this.buildSkillsScreen();
				break;
			case 11:
				this.buildPlayerPanel();
				break;
			case 12:
			case 13:
				this.buildTallScreen();
				break;
			case 14:
				this.buildInfoPanel();
				break;
			case 15:
				this.buildMemberCard();
				break;
			case 16:
				this.buildMemberSelector();
				break;
			case 17:
				this.buildEquipmentBag();
				break;
			case 19:
				this.buildTooltip();
				break;
			case 20:
				this.buildEquipmentMenu();
				break;
			case 21:
				this.buildLobbyScreen();
				break;
			case 22:
				this.buildTopicPage();
				break;
			case 23:
				this.buildHintScreen();
				break;
			case 24:
				this.buildMemberTabs();
				break;
			case 25:
				this.buildSkillPanel();
				break;
			case 27:
				this.buildFadeScreen();
				break;
			case 32:
				this.buildGiveItemsScreen();
				break;
			case 33:
				this.buildQuantityPanel();
				break;
			case 34:
				this.buildPanelScreenC();
				break;
			case 35:
				this.clearValues();
				break;
			case 36:
				this.buildListInfoPanel();
				break;
			case 37:
				this.buildNewCharacterScreen();
				break;
			case 38:
				this.buildOptionScreen();
				break;
			case 39:
				this.buildRecordScreen();
				break;
			case 40:
				this.buildScrollScreen();
				break;
			case 41:
				this.buildListPanelScreen();
				break;
			case 42:
				this.buildFrameScreen();
				break;
			case 43:
				this.buildBlankScreenC();
				break;
			case 45:
				this.setStyle(9, 10, 11, 15334396, 0);
				break;
			// Type 46: sixteen entries on slot 1 with visibleRows 0, one layer, and seven action-3
			// buttons for entries 12, 1, 2, 3, 15, 13 and 14.
			case 46: {
				this.totalItems = 16;
				this.visibleRows = 0;
				this.setAttributes(4112, 1032, 264224, true, 1);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 100, 320, 240, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				Widget button2 = obtain();
				Widget button3 = obtain();
				Widget button4 = obtain();
				Widget button5 = obtain();
				Widget button6 = obtain();
				Widget button7 = obtain();
				button1.initButton(0, 140, 135, 70, 3, 12);
				button2.initButton(175, 333, 130, 65, 3, 1);
				button3.initButton(175, 115, 135, 65, 3, 2);
				button4.initButton(175, 255, 135, 65, 3, 3);
				button5.initButton(175, 183, 135, 65, 3, 15);
				button6.initButton(0, 320, 135, 70, 3, 13);
				button7.initButton(0, 230, 135, 70, 3, 14);
				this.addSubItem2(button1);
				this.addSubItem2(button2);
				this.addSubItem2(button3);
				this.addSubItem2(button4);
				this.addSubItem2(button5);
				this.addSubItem2(button6);
				this.addSubItem2(button7);
				break;
			}
			case 47:
				this.buildSystemMenu();
				break;
			case 48:
				this.buildSevenRowScreen();
				break;
			case 49:
				this.buildSingleRowScreen();
				break;
			case 51:
				this.buildNoopScreen();
				break;
			case 52:
				this.buildUpgradeFigures();
				break;
			case 55:
				this.setStyle(-1, -1, -1, -1, 0);
				break;
			case 56:
				this.buildYesNoPair();
				break;
			case 57:
				this.buildPopup();
				break;
			case 58:
				this.buildPagedGrid();
				break;
			case 59:
				this.setStyle(-1, -1, -1, -1, 0);
				break;
			case 60:
				this.buildInitScreenD();
				break;
			case 61:
				this.buildPointerScreen();
				break;
			case 62:
				this.buildFrameScreenB();
				break;
			case 63:
				this.buildThreeRowScreen();
				break;
			// Type 65: a visible 2 by 4 grid over Engine.menuItems[4] and a hidden 1 by 1 grid
			// placed off screen at (-200, -200) over the first role's nodes. Both are listeners,
			// so both run each frame. Then two layers, a close button, one action-3 button for
			// entry 2, and overlay 4 is opened.
			case 65: {
				this.totalItems = 10;
				this.setAttributes(4112, 1032, 264224, true, 50);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget grid = obtain();
				grid.setBoundsSimple(58, 49, 170, 72, 142, true);
				grid.setPageArrows(120, 386, 50, 40, 30);
				grid.visibleRows = 2;
				grid.columns = 4;
				Engine.prepareSlot(0);
				Engine.bindSlot(-1, grid, Engine.menuItems[4], 0);
				grid.pageCount = grid.computePageCount();
				this.addSubItem(grid);
				this.addListener(grid);
				Widget hiddenGrid = obtain();
				hiddenGrid.setBoundsSimple(58, -200, -200, 0, 0, true);
				hiddenGrid.setPageArrows(0, 0, 0, 0, 0);
				hiddenGrid.visibleRows = 1;
				hiddenGrid.columns = 1;
				Engine.prepareSlot(1);
				Engine.bindSlot(-1, hiddenGrid, Engine.roles[0].animNodes, 1);
				hiddenGrid.pageCount = hiddenGrid.computePageCount();
				this.addSubItem(hiddenGrid);
				this.addListener(hiddenGrid);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				layer.allocValues(1);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				Widget closeButton = obtain();
				closeButton.initButton(237, 381, 78, 47, 4, -1);
				this.addSubItem2(closeButton);
				Widget button = obtain();
				button.initButton(97, 383, 47, 36, 3, 2);
				this.addSubItem2(button);
				Engine.openOverlay(4);
				break;
			}
			case 67:
				this.buildBuyPanel();
				break;
			// Type 68: a close button and six action-3 buttons for entries 0 to 5, with no layer
			// sub.
			case 68: {
				this.totalItems = 6;
				this.setAttributes(4112, 1032, 264224, true, 47);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget closeButton = obtain();
				closeButton.initButton(231, 384, 67, 45, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(56, 386, 150, 39, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(120, 159, 100, 42, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				Widget button4 = obtain();
				button3.initButton(1, 236, 156, 147, 3, 2);
				button4.initButton(160, 236, 156, 147, 3, 3);
				this.addSubItem2(button3);
				this.addSubItem2(button4);
				Widget button5 = obtain();
				button5.initButton(112, 113, 111, 49, 3, 4);
				this.addSubItem2(button5);
				Widget button6 = obtain();
				button6.initButton(195, 83, 35, 33, 3, 5);
				this.addSubItem2(button6);
				break;
			}
			// Type 69: a layer, a close button and seven buttons. Entries 0, 6 and 1 are along the
			// bottom from left to right, and entries 2 to 5 are stacked on the right.
			case 69: {
				this.totalItems = 7;
				this.setAttributes(4112, 1032, 264224, true, 48);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget closeButton = obtain();
				closeButton.initButton(236, 380, 65, 47, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(78, 388, 50, 30, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(192, 388, 50, 30, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				button3.initButton(195, 135, 80, 63, 3, 2);
				this.addSubItem2(button3);
				Widget button4 = obtain();
				button4.initButton(195, 198, 80, 63, 3, 3);
				this.addSubItem2(button4);
				Widget button5 = obtain();
				button5.initButton(195, 261, 80, 63, 3, 4);
				this.addSubItem2(button5);
				Widget button6 = obtain();
				button6.initButton(195, 324, 80, 63, 3, 5);
				this.addSubItem2(button6);
				Widget button7 = obtain();
				button7.initButton(123, 388, 67, 30, 3, 6);
				this.addSubItem2(button7);
				break;
			}
			// Type 70: two one-row, four-column grids, the lower over menuItems[5] and the upper
			// over menuItems[6], sharing the same page-arrow area. Both are listeners, so both
			// tick each frame.
			case 70: {
				this.totalItems = 8;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget lowerGrid = obtain();
				lowerGrid.setBoundsSimple(58, 54, 274, 72, 95, true);
				lowerGrid.setPageArrows(142, 381, 50, 45, 30);
				lowerGrid.visibleRows = 1;
				lowerGrid.columns = 4;
				Engine.prepareSlot(0);
				Engine.bindSlot(0, lowerGrid, Engine.menuItems[5], 0, 0);
				lowerGrid.pageCount = lowerGrid.computePageCount();
				this.addSubItem(lowerGrid);
				this.addListener(lowerGrid);
				Widget upperGrid = obtain();
				upperGrid.setBoundsSimple(58, 54, 89, 72, 95, true);
				upperGrid.setPageArrows(142, 381, 50, 45, 30);
				upperGrid.visibleRows = 1;
				upperGrid.columns = 4;
				Engine.prepareSlot(1);
				Engine.bindSlot(1, upperGrid, Engine.menuItems[6], 1, 0);
				upperGrid.pageCount = upperGrid.computePageCount();
				this.addSubItem(upperGrid);
				this.addListener(upperGrid);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				layer.allocValues(1);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				Widget closeButton = obtain();
				closeButton.initButton(237, 381, 78, 47, 4, -1);
				this.addSubItem2(closeButton);
				Engine.openOverlay(4);
				break;
			}
			case 71: {
				this.totalItems = 13;
				this.setAttributes(4112, 1032, 264224, true, 49);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget grid = obtain();
				grid.setBoundsSimple(58, 65, 178, 92, 65, true);
				grid.setPageArrows(115, 373, 50, 40, 30);
				grid.visibleRows = 3;
				grid.columns = 3;
				// With playMode above 0, altListMode chooses menuItems[8] or [7] and records the
				// choice in variantIndex; otherwise [7] is used and variantIndex is left alone.
				if (Engine.playMode > 0) {
					if (Engine.altListMode) {
						Engine.variantIndex = 1;
						Engine.bindSlot(-1, grid, Engine.menuItems[8]);
					} else {
						Engine.variantIndex = 0;
						Engine.bindSlot(-1, grid, Engine.menuItems[7]);
					}
				} else {
					Engine.bindSlot(-1, grid, Engine.menuItems[7]);
				}

				grid.pageCount = grid.computePageCount();
				this.addSubItem(grid);
				this.addListener(grid);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				layer.allocValues(1);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				Widget closeButton = obtain();
				closeButton.initButton(235, 367, 84, 59, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				Widget button2 = obtain();
				button1.initButton(39, 84, 116, 44, 3, 0);
				button2.initButton(158, 84, 116, 44, 3, 1);
				this.addSubItem2(button1);
				this.addSubItem2(button2);
				Engine.openOverlay(4);
				break;
			}
			case 72:
				this.buildThirteenButtonScreen();
				break;
			case 73:
				this.buildCharacterScreen();
				break;
			case 74:
				this.buildBagScreen();
				break;
			case 75:
				this.buildItemOptionsScreen();
				break;
			case 76:
				this.buildThreeWideScreen();
				break;
			case 77:
				this.buildFourWideScreen();
				break;
			case 78:
				this.buildShopScreen();
				break;
			// Type 82: six entries and one layer, with no buttons.
			case 82: {
				this.totalItems = 6;
				this.setAttributes(4112, 1032, 264224, true, 45);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				break;
			}
			// Type 86: previous and next buttons only, on slot 52; totalItems stays at the 0 set
			// by init.
			case 86: {
				this.setAttributes(4112, 1032, 264224, true, 52);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget prevButton = obtain();
				Widget nextButton = obtain();
				prevButton.initButton(8, 364, 100, 55, 5, 0);
				nextButton.initButton(116, 364, 119, 55, 6, 0);
				this.addSubItem2(prevButton);
				this.addSubItem2(nextButton);
				break;
			}
			case 87:
				this.buildTwoCellScreen();
				break;
			case 88:
				this.buildBoardScreen();
				break;
			case 89:
				this.buildEightButtonScreen();
				break;
			case 90:
				this.buildTwentyButtonScreen();
				break;
			case 91:
				this.buildFourGridScreen();
				break;
			case 92:
				this.buildSingleButtonScreen();
				break;
			case 93:
				this.buildBlankScreenA();
				break;
			case 94:
				this.buildBlankScreenB();
				break;
			case 95:
				this.buildTwoButtonScreenB();
				break;
			case 96:
				this.buildFourButtonScreenB();
				break;
			case 97:
				this.buildFiveButtonScreen();
				break;
			// Type 98: a 2 by 3 grid over menuItems[9], two layers, a close button, and two
			// action-3 buttons with the same rectangle and value -1. The first one added takes
			// every tap there.
			case 98: {
				this.totalItems = 2;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget grid = obtain();
				grid.setBoundsSimple(58, 75, 200, 85, 70, true);
				grid.setPageArrows(160, 310, 30, 70, 45);
				grid.visibleRows = 2;
				grid.columns = 3;
				Engine.bindSlot(-1, grid, Engine.menuItems[9]);
				grid.pageCount = grid.computePageCount();
				this.addSubItem(grid);
				this.addListener(grid);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				layer.allocValues(1);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				Widget closeButton = obtain();
				closeButton.initButton(245, 110, 45, 45, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(237, 381, 78, 47, 3, -1);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(237, 381, 78, 47, 3, -1);
				this.addSubItem2(button2);
				break;
			}
			// Type 99: the same construction as buildSevenButtonScreen, on slot 54.
			case 99: {
				this.totalItems = 6;
				this.setAttributes(4112, 1032, 264224, true, 54);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				layer2.allocValues(1);
				Widget layer3 = obtain();
				layer3.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer3);
				Widget closeButton = obtain();
				closeButton.initButton(160, 435, 105, 40, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				Widget button2 = obtain();
				Widget button3 = obtain();
				Widget button4 = obtain();
				Widget button5 = obtain();
				Widget button6 = obtain();
				button1.initButton(50, 435, 105, 40, 3, 0);
				button2.initButton(233, 392, 65, 25, 3, 1);
				button3.initButton(264, 315, 20, 20, 3, 2);
				button4.initButton(214, 315, 20, 20, 3, 3);
				button5.initButton(122, 348, 47, 44, 3, 5);
				button6.initButton(184, 348, 47, 44, 3, 4);
				this.addSubItem2(button1);
				this.addSubItem2(button2);
				this.addSubItem2(button3);
				this.addSubItem2(button4);
				this.addSubItem2(button5);
				this.addSubItem2(button6);
				Widget cornerCloseButton = obtain();
				cornerCloseButton.initButton(274, 16, 46, 46, 4, -1);
				this.addSubItem2(cornerCloseButton);
				break;
			}
			// Type 100: one button for entry 0 and a message chosen by Engine.resultCode. Codes 1
			// and 2 share a text, and codes not listed fall back to the text that the confirm
			// screens use.
			case 100: {
				this.totalItems = 1;
				this.setAttributes(4112, 1032, 264224, true, 54);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget button = obtain();
				button.initButton(225, 295, 65, 50, 3, 0);
				this.addSubItem2(button);
				switch (Engine.resultCode) {
					case 0:
						Engine.showMessage(Engine.getText(2904));
						break;
					case 1:
					case 2:
						Engine.showMessage(Engine.getText(2905));
						break;
					case 9:
						Engine.showMessage(Engine.getText(2906));
						break;
					case 61:
						Engine.showMessage(Engine.getText(2907));
						break;
					default:
						Engine.showMessage(Engine.getText(2902));
						break;
				}
				break;
			}
			case 101:
				this.buildAdjusterScreen();
				break;
			case 102: {
				this.totalItems = 2;
				this.setAttributes(4112, 1032, 264224, true, 54);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				layer.allocValues(1);
				Widget layer2 = obtain();
				layer2.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer2);
				Widget closeButton = obtain();
				closeButton.initButton(270, 0, 50, 50, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(93, 380, 134, 30, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(93, 420, 134, 30, 3, 1);
				this.addSubItem2(button2);
				Engine.openOverlay(2);
				break;
			}
			case 103:
				this.buildDialogScreen();
				break;
			case 105:
				this.buildRingScreen();
				break;
			case 106:
				this.buildDialogScreenB();
				break;
			case 107:
				this.buildSixButtonScreen();
				break;
			case 108: {
				this.totalItems = 2;
				this.setAttributes(4112, 1032, 264224, true, 88);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget button1 = obtain();
				button1.initButton(207, 256, 64, 43, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(51, 256, 64, 45, 3, 1);
				this.addSubItem2(button2);
				Engine.showMessage(Engine.getText(2902));
				break;
			}
			case 109: {
				this.totalItems = 10;
				this.setAttributes(4112, 1032, 264224, true, 89);
				this.setStyle(0, 1, 2, 16777178, 0);
				// allocValues does not reset valueCount. The two appends land at valueCount and
				// valueCount + 1, which are indices 0 and 1 only when valueCount is 0, as it is
				// after reset.
				this.allocValues(2);
				this.appendValue(0);
				this.appendValue(0);
				// values[1] is 0 here, so the cursor goes to x = 0 * 31 + 60 = 60.
				Engine.selectCursor.setPosition(this.values[1] * 31 + 60, 40);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 100, 320, 240, false);
				this.addSubItem(layer);
				Widget closeButton = obtain();
				closeButton.initButton(370, 0, 50, 50, 4, -1);
				this.addSubItem2(closeButton);
				Widget button = obtain();
				button.initButton(GameLayoutData.CONFIG_BUTTON_RECT[0], GameLayoutData.CONFIG_BUTTON_RECT[1], GameLayoutData.CONFIG_BUTTON_RECT[2], GameLayoutData.CONFIG_BUTTON_RECT[3], 3, 0);
				this.addSubItem2(button);
				Engine.infoPanel.setPosition(160, 240);

				for (int i = 0; i < 4; ++i) {
					Engine.spritesA[Engine.sideIndex[i]].setPosition(65, 325);
					Engine.spritesB[Engine.sideIndex[i]].setPosition(65, 325);
				}

				// Five rows, 31 pixels apart from y 25, select entries 5 to 9.
				for (int i = 0; i < 5; ++i) {
					Widget row = obtain();
					row.initButton(25, i * 31 + 25, 75, 31, 3, i + 5);
					this.addSubItem2(row);
				}

				break;
			}
			// Type 110: six square buttons in two columns for entries 0 to 5, one more for entry
			// 6, and two close buttons.
			case 110: {
				this.totalItems = 8;
				this.setAttributes(4112, 1032, 264224, true, 88);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget closeButton = obtain();
				closeButton.initButton(260, 81, 45, 45, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(40, 160, 45, 45, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(40, 230, 45, 45, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				button3.initButton(40, 310, 45, 45, 3, 2);
				this.addSubItem2(button3);
				Widget button4 = obtain();
				button4.initButton(235, 160, 45, 45, 3, 3);
				this.addSubItem2(button4);
				Widget button5 = obtain();
				button5.initButton(235, 230, 45, 45, 3, 4);
				this.addSubItem2(button5);
				Widget button6 = obtain();
				button6.initButton(235, 310, 45, 45, 3, 5);
				this.addSubItem2(button6);
				Widget button7 = obtain();
				button7.initButton(60, 390, 60, 45, 3, 6);
				this.addSubItem2(button7);
				Widget lowerCloseButton = obtain();
				lowerCloseButton.initButton(190, 390, 60, 45, 4, 7);
				this.addSubItem2(lowerCloseButton);
				break;
			}
			// Type 111: a layer, a close button and two buttons for entries 0 and 1.
			case 111: {
				this.totalItems = 2;
				this.setAttributes(4112, 1032, 264224, true, 88);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget closeButton = obtain();
				closeButton.initButton(230, 90, 45, 45, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(60, 350, 70, 40, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(190, 350, 70, 40, 3, 1);
				this.addSubItem2(button2);
				break;
			}
			case 112:
				this.buildItemMenu();
				break;
			case 113:
				this.buildSwitchScreen();
				break;
			// Type 114: one entry, with no subs or buttons.
			case 114:
				this.totalItems = 1;
				this.setAttributes(4112, 1032, 264224, true, 54);
				this.setStyle(0, 1, 2, 16777178, 0);
				break;
			// Types 115, 116 and 117 build the same menu of two entries and a close button, at y
			// 106, 316 and 206. The full-screen close added last catches taps outside the rows.
			case 115: {
				this.totalItems = 3;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				button1.initButton(100, 106, 95, 37, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(100, 143, 95, 37, 3, 1);
				this.addSubItem2(button2);
				Widget closeButton = obtain();
				closeButton.initButton(100, 180, 95, 37, 4, -1);
				this.addSubItem2(closeButton);
				Widget fullCloseButton = obtain();
				fullCloseButton.initButton(0, 0, 320, 480, 4, 2);
				this.addSubItem2(fullCloseButton);
				break;
			}
			case 116: {
				this.totalItems = 3;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				button1.initButton(100, 316, 95, 37, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(100, 353, 95, 37, 3, 1);
				this.addSubItem2(button2);
				Widget closeButton = obtain();
				closeButton.initButton(100, 390, 95, 37, 4, -1);
				this.addSubItem2(closeButton);
				Widget fullCloseButton = obtain();
				fullCloseButton.initButton(0, 0, 320, 480, 4, 2);
				this.addSubItem2(fullCloseButton);
				break;
			}
			case 117: {
				this.totalItems = 3;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				button1.initButton(100, 206, 95, 37, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(100, 243, 95, 37, 3, 1);
				this.addSubItem2(button2);
				Widget closeButton = obtain();
				closeButton.initButton(100, 280, 95, 37, 4, -1);
				this.addSubItem2(closeButton);
				Widget fullCloseButton = obtain();
				fullCloseButton.initButton(0, 0, 320, 480, 4, 2);
				this.addSubItem2(fullCloseButton);
				break;
			}
			case 118:
				this.buildErrorBox();
				break;
			case 119:
				this.setAttributes(4112, 1032, 264224, true, 21);
				this.setStyle(0, 1, 2, 16777178, 0);
				break;
			case 120: {
				this.totalItems = 1;
				this.setAttributes(4112, 1032, 264224, true, 60);
				Widget layer = obtain();
				this.addSubItem(layer);
				// The layer is added before it is initialised because type 121 reads
				// this.parent.slot while building. activate then shows it with no animation.
				layer.setBoundsSimple(121, 0, 0, 320, 480, true);
				layer.activate();
				break;
			}
			case 121:
				this.buildRegionMap();
				break;
			// Type 122: previous and next buttons (actions 9 and 10, which move and scroll
			// together), a confirm (action 1) and a close button, all offset from this widget's
			// own bounds.
			case 122: {
				this.totalItems = 4;
				this.setAttributes(4112, 1032, 264224, true, 62);
				this.setStyle(0, 1, 2, 16777178, 0);
				int left = this.bounds[0];
				int top = this.bounds[1];
				Widget prevButton = obtain();
				Widget nextButton = obtain();
				Widget confirmButton = obtain();
				Widget closeButton = obtain();
				prevButton.initButton(GameLayoutData.STEP_PREV_RECT[0] + left, GameLayoutData.STEP_PREV_RECT[1] + top, GameLayoutData.STEP_PREV_RECT[2], GameLayoutData.STEP_PREV_RECT[3], 9, 0);
				nextButton.initButton(left + GameLayoutData.STEP_NEXT_RECT[0], top + GameLayoutData.STEP_NEXT_RECT[1], GameLayoutData.STEP_NEXT_RECT[2], GameLayoutData.STEP_NEXT_RECT[3], 10, 0);
				confirmButton.initButton(left + GameLayoutData.STEP_CONFIRM_RECT[0], top + GameLayoutData.STEP_CONFIRM_RECT[1], GameLayoutData.STEP_CONFIRM_RECT[2], GameLayoutData.STEP_CONFIRM_RECT[3], 1, -2);
				closeButton.initButton(left + GameLayoutData.STEP_CLOSE_RECT[0], top + GameLayoutData.STEP_CLOSE_RECT[1], GameLayoutData.STEP_CLOSE_RECT[2], GameLayoutData.STEP_CLOSE_RECT[3], 4, -1);
				this.addSubItem2(prevButton);
				this.addSubItem2(nextButton);
				this.addSubItem2(confirmButton);
				this.addSubItem2(closeButton);
				break;
			}
			// Type 123: only a single close button when Engine.resultMode is 2 and hasBonus is
			// set; otherwise a confirm (action 1) and a close button.
			case 123: {
				this.setAttributes(4112, 1032, 264224, true, 21);
				this.setStyle(0, 1, 2, 16777178, 0);
				if (Engine.resultMode == 2 && Engine.hasBonus) {
					Widget closeButton = obtain();
					closeButton.initButton(GameLayoutData.RESULT_SINGLE_CLOSE_RECT[0], GameLayoutData.RESULT_SINGLE_CLOSE_RECT[1], GameLayoutData.RESULT_SINGLE_CLOSE_RECT[2], GameLayoutData.RESULT_SINGLE_CLOSE_RECT[3], 4, -2);
					this.addSubItem2(closeButton);
					break;
				}

				Widget confirmButton = obtain();
				Widget closeButton = obtain();
				confirmButton.initButton(GameLayoutData.RESULT_CONFIRM_RECT[0], GameLayoutData.RESULT_CONFIRM_RECT[1], GameLayoutData.RESULT_CONFIRM_RECT[2], GameLayoutData.RESULT_CONFIRM_RECT[3], 1, -1);
				closeButton.initButton(GameLayoutData.RESULT_CLOSE_RECT[0], GameLayoutData.RESULT_CLOSE_RECT[1], GameLayoutData.RESULT_CLOSE_RECT[2], GameLayoutData.RESULT_CLOSE_RECT[3], 4, -2);
				this.addSubItem2(confirmButton);
				this.addSubItem2(closeButton);
				break;
			}
			case 124:
				this.buildHelpScreen();
				break;
			case 125:
				this.buildCreditScreen();
				break;
			case 126:
				this.buildTitleScreen();
				break;
			case 127:
				this.buildStatusScreen();
				break;
			case 128:
				this.buildFourButtonMenu();
				break;
			// Type 130: a layer, a confirm, and step buttons with actions 9 and 10 from the
			// ADJUST_ rectangles.
			case 130: {
				this.totalItems = 4;
				this.setAttributes(4112, 1032, 264224, true, 66);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 100, 320, 240, false);
				this.addSubItem(layer);
				Widget confirmButton = obtain();
				confirmButton.initButton(GameLayoutData.ADJUST_CONFIRM_RECT[0], GameLayoutData.ADJUST_CONFIRM_RECT[1], GameLayoutData.ADJUST_CONFIRM_RECT[2], GameLayoutData.ADJUST_CONFIRM_RECT[3], 1, 0);
				this.addSubItem2(confirmButton);
				Widget prevButton = obtain();
				prevButton.initButton(GameLayoutData.ADJUST_PREV_RECT[0], GameLayoutData.ADJUST_PREV_RECT[1], GameLayoutData.ADJUST_PREV_RECT[2], GameLayoutData.ADJUST_PREV_RECT[3], 9, 0);
				this.addSubItem2(prevButton);
				Widget nextButton = obtain();
				nextButton.initButton(GameLayoutData.ADJUST_NEXT_RECT[0], GameLayoutData.ADJUST_NEXT_RECT[1], GameLayoutData.ADJUST_NEXT_RECT[2], GameLayoutData.ADJUST_NEXT_RECT[3], 10, 0);
				this.addSubItem2(nextButton);
				break;
			}
			case 131:
				this.buildFeedbackForm();
				break;
			case 132:
				this.buildThreeSlotMenu();
				break;
			case 133:
				this.buildTwoSlotMenu();
				break;
			// Type 134 reads parent.values[0] while it is built, so the parent must already be
			// linked and hold values. Engine.friendPlace is set from Engine.intToText of that
			// value plus one.
			case 134: {
				this.totalItems = 3;
				this.setAttributes(4112, 1032, 264224, true, 90);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 100, 320, 240, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				button1.initButton(30, 270, 86, 44, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(116, 270, 86, 50, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				button3.initButton(79, 226, 161, 38, 3, 2);
				this.addSubItem2(button3);
				Widget closeButton = obtain();
				closeButton.initButton(208, 270, 85, 50, 4, -1);
				this.addSubItem2(closeButton);
				Engine.friendPlace = new StringBuffer(Engine.intToText(this.parent.values[0] + 1));
				break;
			}
			case 135:
				this.buildNotReachedNotice();
				break;
			case 138:
				this.buildSevenButtonScreen();
				break;
			// Type 139: three buttons for entries 0 to 2 stacked 40 pixels apart, a close button
			// below them, and a full-screen close added last for taps anywhere else.
			case 139: {
				this.totalItems = 4;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget button1 = obtain();
				button1.initButton(155, 165, 95, 40, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(155, 205, 95, 40, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				button3.initButton(155, 245, 95, 40, 3, 2);
				this.addSubItem2(button3);
				Widget closeButton = obtain();
				closeButton.initButton(155, 285, 95, 40, 4, -1);
				this.addSubItem2(closeButton);
				Widget fullCloseButton = obtain();
				fullCloseButton.initButton(0, 0, 320, 480, 4, 3);
				this.addSubItem2(fullCloseButton);
				break;
			}
			case 140:
				this.buildSearchScreen();
				break;
			case 141:
				this.buildFriendListScreen();
				break;
			case 142:
				this.buildNoResultNotice();
				break;
			case 143:
				this.buildInvitesScreen();
				break;
			case 144:
				this.buildRankingScreen();
				break;
			// Type 150: a close button, three buttons down the right for entries 0 to 2, and two
			// at the bottom for entries 3 and 4.
			case 150: {
				this.totalItems = 5;
				this.setAttributes(4112, 1032, 264224, true, 51);
				this.setStyle(0, 1, 2, 16777178, 2);
				Widget layer = obtain();
				layer.setBoundsSimple(0, 0, 0, 320, 480, false);
				this.addSubItem(layer);
				Widget closeButton = obtain();
				closeButton.initButton(270, 85, 50, 50, 4, -1);
				this.addSubItem2(closeButton);
				Widget button1 = obtain();
				button1.initButton(228, 176, 71, 34, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(228, 258, 71, 34, 3, 1);
				this.addSubItem2(button2);
				Widget button3 = obtain();
				button3.initButton(228, 340, 71, 34, 3, 2);
				this.addSubItem2(button3);
				Widget button4 = obtain();
				button4.initButton(43, 380, 70, 28, 3, 3);
				this.addSubItem2(button4);
				Widget button5 = obtain();
				button5.initButton(208, 380, 70, 28, 3, 4);
				this.addSubItem2(button5);
				break;
			}
			// Type 151: two buttons for entries 0 and 1, and a message shown while the screen is
			// built.
			case 151: {
				this.totalItems = 2;
				this.setAttributes(4112, 1032, 264224, true, 54);
				this.setStyle(0, 1, 2, 16777178, 0);
				Widget button1 = obtain();
				button1.initButton(225, 295, 65, 50, 3, 0);
				this.addSubItem2(button1);
				Widget button2 = obtain();
				button2.initButton(125, 295, 75, 50, 3, 1);
				this.addSubItem2(button2);
				Engine.showMessage(Engine.getText(2902));
				break;
			}
			case 152:
				this.buildConfirmScreen();
				break;
			case 153:
				this.buildInformationScreen();
				break;
			case 155:
				this.buildPopupA();
				break;
			case 156:
				this.buildSingleRowScreenB();
				break;
			case 159:
				this.buildSimpleScreen();
				break;
			case 163:
				this.buildConfirmScreenB();
				break;
			case 167:
				this.buildTwoButtonMenu();
				break;
			case 200:
				this.buildBannerScreen();
				break;
			default:
				break;
		}

		// Uses the slot the builder set. For a type whose builder sets none, this is the slot the
		// pooled widget already had, so init zeroes that entry too.
		Engine.selection[this.slot] = 0;
	}

	/**
	 * Draws this widget by state and type, then its sibling when visible, then each visible sub in
	 * order. The sibling and subs are drawn even when this widget itself is hidden.
	 */
	final void paint(com.a.a.e.h graphics) {
		int i = 0;
		if (this.visible) {
			// The focus highlight is drawn for the widget whose type holds focusId, unless
			// Engine.playMode is 2.
			if (focusId >= 0 && this.type == focusId && Engine.playMode != 2) {
				Engine.drawFocus(graphics);
			}

			switch (this.state) {
				// The closing states draw only the close animation, so the content stops being
				// drawn as soon as closing starts.
				case -1:
				case 9:
					if (this.closeAnim != null) {
						this.closeAnim.drawSprite(graphics, 0, 0);
					}
					break;
				// State 8 always has a sprite, because show only enters it when openAnim is
				// non-null.
				case 8:
					this.openAnim.drawSprite(graphics, 0, 0);
					break;
				default:
					// openAnim stays set after show, so its current frame is drawn under the
					// content until deactivate drops it.
					if (this.openAnim != null) {
						this.openAnim.drawSprite(graphics, 0, 0);
					}

					switch (this.type) {
						case 1:
							Engine.paint1(graphics, this);
							break;
						case 2:
							Engine.paint2(graphics, this);
							break;
						case 4:
							Engine.paint4(graphics, this);
							break;
						case 5:
							Engine.paint5(graphics, this);
							break;
						case 6:
							Engine.paint6(graphics, this);
							break;
						case 7:
							Engine.paint7(graphics, this);
							break;
						case 8:
							Engine.paint8(graphics, this);
							break;
						case 9:
							Engine.paint9(graphics, this);
							break;
						case 10:
							Engine.paint10(graphics, this);
							break;
						case 11:
							Engine.paint11(graphics, this);
							break;
						case 12:
						case 13:
							Engine.paint12(graphics, this);
							break;
						case 14:
							Engine.paint14(graphics, this);
							break;
						case 15:
							Engine.paint15(graphics, this);
							break;
						case 16:
							Engine.paint16(graphics, this);
							break;
						// Type 17 is drawn by the same painter as type 9.
						case 17:
							Engine.paint9(graphics, this);
							break;
						case 18:
							Engine.paint18(graphics, this);
							break;
						case 19:
							Engine.paint19(graphics, this);
							break;
						case 20:
							Engine.paint20(graphics, this);
							break;
						case 22:
							Engine.paint22(graphics, this);
							break;
						case 24:
							Engine.paint24(graphics, this);
							break;
						case 25:
							Engine.paint25(graphics, this);
							break;
						case 27:
							Engine.paint27(graphics, this);
							break;
						case 32:
							Engine.paint32(graphics, this);
							break;
						case 33:
							Engine.paint33(graphics, this);
							break;
						case 34:
							Engine.paint34(graphics, this);
							break;
						case 36:
							Engine.paint36(graphics, this);
							break;
						case 37:
							Engine.paint37(graphics, this);
							break;
						case 38:
							Engine.paint38(graphics, this);
							break;
						case 39:
							Engine.paint39(graphics, this);
							break;
						case 40:
							Engine.paint40(graphics, this);
							break;
						case 41:
							Engine.paint41(graphics, this);
							break;
						case 45:
							Engine.paint45(graphics, this);
							break;
						case 46:
							// Type 46 skips its own painter while Engine.popupShown or dialogShown
							// is set, and draws the overlay when Engine.options[5] is 1.
							if (!Engine.popupShown && !Engine.dialogShown) {
								Engine.paint46(graphics, this);
							}

							if (Engine.options[5] == 1) {
								Engine.paintOverlay(graphics);
							}
							break;
						case 47:
							Engine.paint47(graphics, this);
							break;
						case 48:
							Engine.paint48(graphics, this);
							break;
						case 49:
							Engine.paint49(graphics, this);
							break;
						case 52:
							Engine.paint52(graphics, this);
							break;
						case 56:
							Engine.paint56(graphics, this);
							break;
						case 57:
							Engine.paint57(graphics, this);
							break;
						case 58:
							// Unless Engine.lockedFlag is set, this reads the parent's state, so a
							// grid needs a parent here; the grid is not drawn while the parent is
							// opening, closing or about to tear down.
							if (!Engine.lockedFlag && this.parent.state != 8 && this.parent.state != 9 && this.parent.state != -1) {
								Engine.paint58(graphics, this);
							}
							break;
						case 59:
							Engine.paint59(graphics, this);
							break;
						case 61:
							Engine.paint61(graphics);
							break;
						case 63:
							Engine.paint63(graphics, this);
							break;
						case 65:
							Engine.paint65(graphics, this);
							break;
						case 67:
							Engine.paint67(graphics, this);
							break;
						case 68:
							// Type 68 paints only while Engine.popupShown is set.
							if (Engine.popupShown) {
								Engine.paint68(graphics, this);
							}
							break;
						case 69:
							Engine.paint69(graphics, this);
							break;
						case 70:
							Engine.paint70(graphics, this);
							break;
						case 71:
							Engine.paint71(graphics, this);
							break;
						case 72:
							Engine.paint72(graphics, this);
							break;
						case 73:
							Engine.paint73(graphics, this);
							break;
						case 74:
							Engine.paint74(graphics, this);
							break;
						case 75:
							Engine.paint75(graphics, this);
							break;
						case 76:
							Engine.paint76(graphics, this);
							break;
						case 77:
							Engine.paint77(graphics, this);
							break;
						case 78:
							Engine.paint78(graphics, this);
							break;
						case 88:
							Engine.paint88(graphics, this);
							break;
						case 89:
							Engine.paint89(graphics, this);
							break;
						case 90:
							Engine.paint90(graphics, this);
							break;
						case 91:
							Engine.paint91(graphics, this);
							break;
						case 92:
							Engine.paint92(graphics, this);
							break;
						case 93:
							Engine.paint93(graphics);
							break;
						case 94:
							Engine.paint94(graphics);
							break;
						case 95:
							Engine.paint95(graphics, this);
							break;
						case 96:
							Engine.paint96(graphics, this);
							break;
						case 97:
							Engine.paint97(graphics, this);
							break;
						case 98:
							Engine.paint98(graphics, this);
							break;
						case 99:
							Engine.paint99(graphics, this);
							break;
						case 100:
							Engine.paint100(graphics, this);
							break;
						case 101:
							Engine.paint101(graphics, this);
							break;
						case 102:
							Engine.paint102(graphics, this);
							break;
						case 105:
							Engine.paint105(graphics, this);
							break;
						case 106:
							Engine.paint106(graphics, this);
							break;
						case 107:
							Engine.paint107(graphics, this);
							break;
						case 108:
							Engine.paint108(graphics, this);
							break;
						case 109:
							Engine.paint109(graphics, this);
							break;
						case 110:
							Engine.paint110(graphics, this);
							break;
						case 111:
							Engine.paint111(graphics, this);
							break;
						case 112:
							Engine.paint112(graphics, this);
							break;
						case 113:
							Engine.paint113(graphics, this);
							break;
						case 114:
							Engine.paint114(graphics, this);
							break;
						case 115:
							Engine.paint115(graphics, this);
							break;
						case 116:
							Engine.paint116(graphics, this);
							break;
						case 117:
							Engine.paint117(graphics, this);
							break;
						case 118:
							Engine.paint118(graphics, this);
							break;
						case 119:
							Engine.paint119(graphics);
							break;
						case 121:
							Engine.paint121(graphics, this);
							break;
						case 122:
							Engine.paint122(graphics, this);
							break;
						case 123:
							Engine.paint123(graphics, this);
							break;
						case 124:
							Engine.paint124(graphics, this);
							break;
						case 125:
							Engine.paint125(graphics, this);
							break;
						case 126:
							Engine.paint126(graphics, this);
							break;
						case 127:
							Engine.paint127(graphics, this);
							break;
						case 128:
							Engine.paint128(graphics, this);
							break;
						case 130:
							Engine.paint130(graphics, this);
							break;
						case 131:
							Engine.paint131(graphics, this);
							break;
						case 132:
							Engine.paint132(graphics, this);
							break;
						case 133:
							Engine.paint133(graphics, this);
							break;
						case 134:
							Engine.paint134(graphics, this);
							break;
						case 135:
							Engine.paint135(graphics, this);
							break;
						case 138:
							Engine.paint138(graphics, this);
							break;
						case 139:
							Engine.paint139(graphics, this);
							break;
						case 140:
							Engine.paint140(graphics, this);
							break;
						case 141:
							Engine.paint141(graphics, this);
							break;
						case 142:
							Engine.paint142(graphics, this);
							break;
						case 143:
							Engine.paint143(graphics, this);
							break;
						case 144:
							Engine.paint144(graphics, this);
							break;
						case 150:
							Engine.paint150(graphics, this);
							break;
						case 151:
							Engine.paint151(graphics, this);
							break;
						case 152:
							Engine.paint152(graphics, this);
							break;
						case 153:
							Engine.paint153(graphics, this);
							break;
						case 155:
							Engine.paint155(graphics, this);
							break;
						case 156:
							Engine.paint156(graphics, this);
							break;
						case 163:
							Engine.paint163(graphics, this);
							break;
						case 167:
							Engine.paint167(graphics, this);
							break;
						case 200:
							Engine.paint200(graphics, this);
							break;
						default:
							break;
					}
					break;
			}
		}

		if (this.sibling != null && this.sibling.visible) {
			this.sibling.paint(graphics);
		}

		for (; i < this.subCount; ++i) {
			if (this.subs[i].visible) {
				this.subs[i].paint(graphics);
			}
		}

	}

	/**
	 * Recycles each button, empties its entry and returns childCount to 0.
	 */
	final void clearChildren() {
		for (int i = 0; i < this.childCount; ++i) {
			if (this.children != null && this.children[i] != null) {
				this.children[i].recycle();
				this.children[i] = null;
			}
		}

		this.childCount = 0;
	}

	/**
	 * Opens with no animation and no timer.
	 */
	final void activate() {
		this.show(-1, null, null);
	}

	/**
	 * Reuses the array when it exists, so a new array is made only after reset has dropped the old
	 * one.
	 */
	final void setBounds(int x, int y, int width, int height) {
		if (this.bounds == null) {
			this.bounds = new int[4];
		}

		this.bounds[0] = x;
		this.bounds[1] = y;
		this.bounds[2] = width;
		this.bounds[3] = height;
	}

	/**
	 * Zeroes the idle counters on this widget and along its sibling chain, so a sibling tooltip is
	 * hidden again on the next processed tick until 60 more idle ticks pass.
	 */
	final void resetIdle() {
		Widget widget = this;

		while (true) {
			widget.pauseTicks = 0;
			widget.idleTicks = 0;
			if (widget.sibling == null) {
				return;
			}

			widget = widget.sibling;
		}
	}

	/**
	 * Opens with no animation and closes after timer ticks.
	 */
	final void activateFor(int timer) {
		this.show(timer, null, null);
	}

	/**
	 * Recycles each sub, with its own subs, sibling and buttons, and empties the array.
	 */
	final void clearSubs() {
		for (int i = 0; i < this.subCount; ++i) {
			this.subs[i].recycle();
			this.subs[i] = null;
		}

		this.subCount = 0;
	}

	/**
	 * Setting the page count also counts as activity, so the idle counters restart.
	 */
	final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		this.resetIdle();
	}

	// Releases this widget and everything below it back to the pool.
	final void recycle() {
		// Subs and the sibling go back first, then reset drops references, clearChildren returns
		// the buttons, and this widget is pushed last. Each call pushes the widget onto the pool
		// again.
		for (int i = 0; i < this.subCount; ++i) {
			this.subs[i].recycle();
			this.subs[i] = null;
		}

		if (this.sibling != null) {
			this.sibling.recycle();
			this.sibling = null;
		}

		this.reset();
		this.clearChildren();
		++poolTop;
		pool[poolTop] = this;
	}

	/**
	 * Drops the references only. The listener widgets are owned as subs somewhere in the tree and
	 * are recycled through those.
	 */
	final void clearListeners() {
		for (int i = 0; i < this.listenerCount; ++i) {
			this.listeners[i] = null;
		}

		this.listenerCount = 0;
	}
}
