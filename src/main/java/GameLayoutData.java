// Screen layout coordinates, colours and start-up data tables.
interface GameLayoutData {
    /**
     * Must stay the first field: interface fields are initialised top to bottom, and tileHeight
     * and labelWidth call getHeight() and stringWidth() on this object. If it moved below them,
     * those calls would run on null and the interface's initialisation would fail.
     */
    public final static com.a.a.e.g screen = com.a.a.e.g.create(0, 0, 8);
    /**
     * Set at run time from screen.getHeight(), so it is not a compile-time constant. Every field
     * built from it is also computed when the interface is first initialised: checkpoints,
     * boardRect, the spacing and scale values, sizeC and others. Examples below assume a height of
     * 16 only to show the arithmetic.
     */
    public final static int tileHeight = initTileHeight();

    static int initTileHeight() {
        com.a.a.e.g.create(0, 0, 16);
        return screen.getHeight();
    }

    /**
     * The width of one wide glyph from screen, plus one pixel. spacingE, sizeA, sizeB, speedBase
     * and topMargin all scale with it. If stringWidth returned 12, this would be 13, giving sizeA
     * 26, sizeB 294, speedBase 286, spacingE 54 and topMargin 142.
     */
    public final static int labelWidth = screen.stringWidth("宽") + 1;
    /**
     * Seventy-six small codes, each from 0 to 10 (0xa), written eight per row with a last row of
     * four. The row breaks are only for reading: the result is one flat int array indexed from 0.
     */
    public final static int[] levelTerrain = initLevelTerrain();

    static int[] initLevelTerrain() {
        screen.stringWidth("o");
        return new int[] {
            0x7, 0x0, 0x0, 0x5, 0x4, 0x3, 0x2, 0x6,
            0x3, 0x1, 0x3, 0x2, 0x4, 0x4, 0x1, 0x0,
            0x8, 0x3, 0x3, 0x2, 0x3, 0x3, 0x0, 0x0,
            0x2, 0x2, 0x4, 0x4, 0x1, 0x3, 0x6, 0x5,
            0x2, 0x5, 0x3, 0x3, 0x1, 0x3, 0x3, 0x3,
            0x2, 0x7, 0xa, 0x5, 0x7, 0x7, 0x0, 0x1,
            0x3, 0x4, 0x3, 0x3, 0x2, 0x5, 0x3, 0x2,
            0x1, 0x3, 0x2, 0x2, 0x5, 0x1, 0x5, 0x4,
            0x1, 0x2, 0x5, 0x2, 0x2, 0x1, 0x0, 0x2,
            0x3, 0x4, 0x4, 0x1 };
    }

    /**
     * Holds exactly the three ints of the return statement in initSpriteIds, in that order.
     */
    public final static int[] spriteIds = initSpriteIds();

    // Unused locals in the init methods below are kept; only the returned value is stored.
    static int[] initSpriteIds() {
        long[] resourceOffsets = {0L, 1829L, 9249L, 16373L, 23505L, 36884L, 41823L, 46205L, 47254L, 82337L, 85938L,
            86928L, 87521L, 88114L, 88715L, 89308L, 89843L, 90378L, 90913L, 91448L, 92331L, 93074L, 93719L, 93928L,
            94677L, 102653L, 108335L, 116705L, 126727L, 129898L, 131124L, 133047L, 134374L, 136220L, 137359L,
            139005L, 140798L, 144288L, 146371L, 147904L, 149986L, 150510L, 151034L, 151646L, 152170L, 152694L,
            153370L, 154022L, 154698L, 155350L, 156002L, 157243L, 158952L, 159575L, 181340L, 189282L, 200249L,
            200322L, 200887L, 201361L, 201876L, 202121L, 203779L, 203830L, 205562L, 205617L, 206550L, 206742L,
            207109L, 207157L, 209238L, 209627L, 209913L, 210187L, 210625L, 211271L, 212011L, 213290L, 213953L,
            214314L, 214907L, 215500L, 216093L, 216686L, 217248L, 218554L, 221463L, 222768L, 222816L, 222962L,
            222993L, 228908L, 228922L, 229466L};
        return new int[] { 5905164, 1331051, 1658385 };
    }

    /**
     * A plain literal with no dependence on screen or tileHeight, so moving it within the
     * interface does not change its value; the same holds for bannerBoundsB.
     */
    public final static int[] bannerBoundsA = { 10227212, 496803, 4160057 };
    public final static int[] bannerBoundsB = { 15896454, 8716027, 13303442 };
    public final static int[] panelSizes = initPanelSizes();

    static int[] initPanelSizes() {
        int[] colors = { 0, 40960, 255, 10223871, 16672514 };
        return new int[] { 100, 410, 120, 40 };
    }

    /**
     * Shares y 395 (0x18b), width 80 and height 65 with panelRectB; only x differs, 10 here and
     * 230 there. The two sit on one row with 140 pixels between them, from 10 + 80 = 90 to 230.
     */
    public final static int[] panelRectA = { 0xa, 0x18b, 0x50, 0x41 };
    public final static int[] panelRectB = { 0xe6, 0x18b, 0x50, 0x41 };
    /**
     * Eight {x, y} points whose x is always 0 or 320 (0x140), the left and right edges of the
     * 320-wide area that viewportRect and dialogRects span. y runs between 0 and 300 (0x12c).
     */
    public final static int[][] routePointsA = {
        { 0, 0x73 }, { 0x140, 0x122 }, { 0x140, 0x3c }, { 0x140, 0xc8 },
        { 0x140, 0x82 }, { 0, 0x12c }, { 0, 0xd2 }, { 0, 0x0 }
    };
    /**
     * Seven {x, y} pairs, one fewer than routePointsA, so index 7, valid there, is past the end
     * here.
     */
    public final static int[][] routePointsB = initRoutePointsB();

    static int[][] initRoutePointsB() {
        int[][] labelPoints = { { 55, 289 }, { 219, 221 }, { 67, 287 }, { 161, 305 }, { 255, 285 }, { 51, 414 },
            { 258, 413 } };
        return new int[][] { { 59, 262 }, { 240, 110 }, { 126, 148 }, { 148, 319 }, { 258, 235 }, { 61, 384 },
            { 268, 383 } };
    }

    /**
     * Each path table holds one group of seven {x, y} points. The last y here is -30, above the
     * top edge, so code drawing along this path meets a point outside the visible area.
     */
    public final static int[][][] stagePathsA = {
        {
            {0x25, 0x2d }, { 0x0, 0xa1 }, { 0x0, 0x129 }, { 0x5c, 0x174 },
            { 0xc5, 0xb9 }, { 0xaf, 0x9c }, { 0xb0, -30 }
        }
    };
    /**
     * Same shape as stagePathsA, one group of seven points, so any index from 0 to 6 is valid in
     * all three path tables.
     */
    public final static int[][][] stagePathsB = {
        {
            { 0x6d, 0x21 }, { 0x3e, 0xae }, { 0x14, 0x12c }, { 0xc0, 0x177 },
            { 0xf4, 0xe8 }, { 0xc7, 0x93 }, { 0xef, 0x5 }
        }
    };
    /**
     * The widest spread of the three path tables: x reaches 268 (0x10c) and y reaches 440 (0x1b8).
     */
    public final static int[][][] stagePathsC = {
        {
            { 0x7f, 0x75 }, { 0x35, 0xf0 }, { 0x2f, 0x172 }, { 0xcd, 0x1b8 },
            { 0x104, 0x127 }, { 0xe6, 0xc8 }, { 0x10c, 0x46 }
        }
    };
    /**
     * Seven {x, y, w, h} boxes in one group, the same count as the points in each path group. The
     * first box, {40, 50, 160, 110}, covers x 40 to 200 and y 50 to 160. It is also read as
     * SLOT_BUTTON_RECTS, which is the same array object.
     */
    public final static int[][][] stageHitBoxes = {
        {
            {0x28, 0x32, 0xa0, 0x6e }, { 0x0, 0xaa, 0x60, 0x78 },
            { 0x0, 0x133, 0x60, 0x82 }, { 0x7b, 0x187, 0x82, 0x50 },
            { 0xd2, 0xfa, 0x6f, 0x71 }, { 0xaf, 0xa4, 0x72, 0x41 },
            { 0xd6, 0xf, 0x6e, 0x64 }
        }
    };
    public final static int[] headerOffset = { 0xa0, 0x14 };
    /**
     * Read as SLOT_SCREEN_CLOSE_RECT. It reaches exactly the right and bottom edges: 260 + 60 =
     * 320 and 430 + 50 = 480.
     */
    public final static int[] menuRectA = { 0x104, 0x1ae, 0x3c, 0x32 };
    /**
     * Read as SLOT_SCREEN_EXTRA_RECT. It spans x 5 to 120 and y 440 to 475, left of menuRectA and
     * clear of it.
     */
    public final static int[] menuRectB = { 0x5, 0x1b8, 0x73, 0x23 };
    /**
     * Read as SLOT_PANEL_RECT: x 0, y 35, width 320, height 430, so the panel ends at y 465.
     */
    public final static int[] viewportRect = { 0, 0x23, 0x140, 0x1ae };
    /**
     * Read as STEP_PREV_RECT, an offset from the panel: 50 by 36, spanning x 50 to 100 within the
     * panel.
     */
    public final static int[] buttonRectA = { 0x32, 0x159, 0x32, 0x24 };
    /**
     * Mirrors buttonRectA about x 160: that rect spans 50 to 100 and this one 220 to 270, each 60
     * pixels from the centre.
     */
    public final static int[] buttonRectB = { 0xdc, 0x159, 0x32, 0x24 };
    /**
     * Centred on x 160, since 85 + 150 / 2 = 160, and taller than the prev and next rects (43
     * against 36).
     */
    public final static int[] buttonRectC = { 0x55, 0x17e, 0x96, 0x2b };
    /**
     * 275 + 45 = 320, so its right edge meets the panel's right edge.
     */
    public final static int[] closeButtonRect = { 0x113, 0x0, 0x2d, 0x2d };
    public final static int[] pageOffset = { 0x118, 0x5 };
    public final static int[] iconOffsetA = { 0xa0, 0xa };
    public final static int[] iconOffsetB = { 0xa0, 0x192 };
    public final static int[] iconOffsetC = { 0xa0, 0x16b };
    public final static int[] iconOffsetD = { 0xc8, 0x122 };
    public final static int[] iconOffsetE = { 0x9c, 0x145 };
    /**
     * Shares y 245 (0xf5) with titleOffsetB and scoreOffset; only x differs (70, 270 and 60).
     */
    public final static int[] titleOffsetA = { 0x46, 0xf5 };
    public final static int[] titleOffsetB = { 0x10e, 0xf5 };
    public final static int[] cardSize = initCardSize();

    static int[] initCardSize() {
        int[] leftCardRect = { 40, 255, 60, 50 };
        int[] rightCardRect = { 222, 255, 60, 50 };
        return new int[] { 160, 36 };
    }

    /**
     * footerRectA, B and C share y 400, width 110 and height 40. A spans x 175 to 285, B 30 to 140
     * and C 102 to 212.
     */
    public final static int[] footerRectA = { 0xaf, 0x190, 0x6e, 0x28 };
    public final static int[] footerRectB = { 0x1e, 0x190, 0x6e, 0x28 };
    public final static int[] footerRectC = { 0x66, 0x190, 0x6e, 0x28 };
    public final static int[] labelOffsetA = { 0xde, 0x55 };
    public final static int[] labelOffsetB = { 0xa0, 0x2a };
    public final static int[] labelOffsetC = { 0x32, 0x5a };
    public final static int[] labelOffsetD = { 0x32, 0x82 };
    /**
     * labelOffsetE to H form a 2 by 2 grid: x is 40 or 100 (0x28, 0x64) and y is 160 or 190 (0xa0,
     * 0xbe).
     */
    public final static int[] labelOffsetE = { 0x28, 0xa0 };
    public final static int[] labelOffsetF = { 0x64, 0xa0 };
    public final static int[] labelOffsetG = { 0x28, 0xbe };
    public final static int[] labelOffsetH = { 0x64, 0xbe };
    public final static int[] scoreOffset = { 0x3c, 0xf5 };
    public final static int[] timerOffset = { 0x23, 0x10e };
    public final static int[] comboOffset = { 0x64, 0xf0 };
    public final static int[] hudOffsetA = { 0xb9, 0x7d };
    public final static int[] hudOffsetB = { 0xd7, 0x64 };
    public final static int[] hudOffsetC = { 0xd7, 0x76 };
    /**
     * Shares x 215 (0xd7) with hudOffsetB and hudOffsetC, whose y values 100 and 118 stack above
     * this bar's y of 138. The bar is 82 wide and only 10 tall.
     */
    public final static int[] hudBarRect = { 0xd7, 0x8a, 0x52, 0xa };
    public final static int[] shopOffset = { 0xa0, 0x172 };
    public final static int[] coinOffset = { 0x10c, 0x85 };
    /**
     * coinOffset (268, 133) lies inside this 45 by 45 box, which spans x 264 to 309 and y 115 to
     * 160. Both are literals, so moving one does not move the other.
     */
    public final static int[] coinRect = { 0x108, 0x73, 0x2d, 0x2d };
    public final static int[] dialogRect = { 0x52, 0xe1, 0x9b, 0x2d };
    /**
     * x 160 is the middle of the 320-pixel width used throughout. centerPointB is the same column
     * 120 pixels lower (0x118 = 280).
     */
    public final static int[] centerPointA = { 0xa0, 0xa0 };
    public final static int[] centerPointB = { 0xa0, 0x118 };
    public final static int[] hudTitlePos = initHudTitlePos();

    static int[] initHudTitlePos() {
        int[] titlePos = { 160, 68 };
        int[] bodyPos = { 160, 170 };
        int[] iconPos = { 100, 100 };
        int[] inputRect = { 70, 89, 180, 40 };
        int[] inputTextPos = { 150, 100 };
        int[] closePos = { 260, 53 };
        int[] closeRect = { 255, 48, 45, 45 };
        int[] okRect = { 106, 368, 108, 40 };
        int[] leftLabelPos = { 100, 305 };
        int[] leftButtonRect = { 70, 288, 50, 50 };
        int[] rightLabelPos = { 220, 305 };
        int[] rightButtonRect = { 202, 288, 50, 50 };
        int[] lowerHintPos = { 160, 330 };
        int[] upperHintPos = { 160, 315 };
        return new int[] { 160, 25 };
    }

    public final static int[] pauseButtonPos = { 0x11b, 0x17 };
    /**
     * Derived from pauseButtonPos: {283 - 3, 23 - 3, 40, 40} = {280, 20, 40, 40}, so moving the
     * position moves this box with it. Java rejects a field initialiser that reads a later field
     * by its simple name, so derived rects like this cannot silently see an unset array. Reads
     * made inside the init methods get no such check.
     */
    public final static int[] pauseButtonRect = { pauseButtonPos[0] - 3, pauseButtonPos[1] - 3, 0x28, 0x28 };
    public final static int[] backButtonPos = { 0x1e, 0x56 };
    public final static int[] nextButtonPos = { 0x50, 0x57 };
    /**
     * Twenty pixels below nextButtonPos: {80, 87 + 20} = {80, 107}. nextButtonPosC then takes y
     * 107 - 1 = 106 at x 115.
     */
    public final static int[] nextButtonPosB = { nextButtonPos[0], nextButtonPos[1] + 0x14 };
    public final static int[] nextButtonPosC = { 0x73, nextButtonPosB[1] - 1 };
    /**
     * y comes from backButtonPos: 86 - 2 = 84, two pixels above the back button's y. toolRectB
     * copies this y, width 48 and height 47, and changes only x, to 238.
     */
    public final static int[] toolRectA = { 0xad, backButtonPos[1] - 2, 0x30, 0x2f };
    public final static int[] toolRectB = { 0xee, toolRectA[1], toolRectA[2], toolRectA[3] };
    public final static int[] actionRectA = { 0x19, 0x190, 0x64, 0x28 };
    public final static int[] actionRectB = { 0x89, 0x190, 0x6b, 0x28 };
    public final static int[] actionRectC = { 0x103, 0x193, 0x28, 0x28 };
    public final static int[] titleRect = { 0x1e, 0x34, 0x67, 0x1c };
    public final static int[] badgePos = { 0x90, titleRect[1] };
    /**
     * {144 - 10, 52 - 10} = {134, 42}, a 40 by 40 box starting ten pixels up and left of badgePos.
     * The y of 52 reaches badgePos from titleRect[1].
     */
    public final static int[] badgeRect = { badgePos[0] - 10, badgePos[1] - 10, 0x28, 0x28 };
    public final static int[] statusPos = { 0xb4, badgePos[1] };
    /**
     * {180 - 5, 52 - 5, 70, 35} = {175, 47, 70, 35}, so statusPos sits five pixels inside the
     * box's top-left corner.
     */
    public final static int[] statusRect = { statusPos[0] - 5, statusPos[1] - 5, 0x46, 0x23 };
    public final static int[] infoPos = { 0x11b, statusPos[1] - 6 };
    /**
     * infoPos is {283, 52 - 6} = {283, 46}, so this box is {283 - 38, 46 + 2, 35, 35} = {245, 48,
     * 35, 35}. It lies left of and below the point, not around it.
     */
    public final static int[] infoRect = { infoPos[0] - 38, infoPos[1] + 2, 0x23, 0x23 };
    /**
     * Every board position and rect below derives from this centre {160, 380}, so changing it
     * moves all eight together.
     */
    public final static int[] boardCenter = { 0xa0, 0x17c };
    public final static int[] boardLeftPos = { boardCenter[0] - 40, boardCenter[1] - 10 };
    public final static int[] boardRightPos = { boardCenter[0] + 40, boardCenter[1] - 10 };
    /**
     * {120 - 24, 370 - 12, 45, 40} = {96, 358, 45, 40}, while boardRightRect gives {180, 358, 45,
     * 40}. The offsets differ (24 against 20), so the pair is not mirrored about x 160: the left
     * box ends 19 pixels before the centre and the right begins 20 after it.
     */
    public final static int[] boardLeftRect = { boardLeftPos[0] - 24, boardLeftPos[1] - 12, 0x2d, 0x28 };
    public final static int[] boardRightRect = { boardRightPos[0] - 20, boardRightPos[1] - 12, 0x2d, 0x28 };
    public final static int[] boardFarLeftPos = { boardCenter[0] - 80, boardCenter[1] - 10 };
    public final static int[] boardFarRightPos = { boardCenter[0] + 80, boardCenter[1] - 10 };
    /**
     * {80 - 30, 358, 45, 40} = {50, 358, 45, 40}, and the far right gives {240 - 13, 358, 45, 40}
     * = {227, 358, 45, 40}. These four board rects hold the same numbers as SEARCH_FIRST_PAGE_RECT
     * to SEARCH_LAST_PAGE_RECT. Those are written as literals, so editing boardCenter does not
     * move them.
     */
    public final static int[] boardFarLeftRect = { boardFarLeftPos[0] - 30, boardFarLeftPos[1] - 12, 0x2d, 0x28 };
    public final static int[] boardFarRightRect = { boardFarRightPos[0] - 13, boardFarRightPos[1] - 12, 0x2d, 0x28 };
    /**
     * 107 + 107 / 2 = 160.5, so this box is centred on the width to within half a pixel.
     */
    public final static int[] confirmRect = { 0x6b, 0x190, 0x6b, 0x28 };
    public final static int[] cancelRect = { 0x55, 0x186, 0x96, 0x2d };
    public final static int[] listOffsetA = { 0xa0, 0x39 };
    public final static int[] listOffsetB = { 0xa0, 0xc8 };
    /**
     * listOffsetC, D and E share x 30 and step down 20 pixels at a time: y 320, 340, 360.
     */
    public final static int[] listOffsetC = { 0x1e, 0x140 };
    public final static int[] listOffsetD = { 0x1e, 0x154 };
    public final static int[] listOffsetE = { 0x1e, 0x168 };
    public final static int[] resumeButtonPos = { 0x11b, 0x17 };
    /**
     * Built from pauseButtonPos, not resumeButtonPos, so it follows pauseButtonPos if that moves.
     * Both positions now hold {283, 23}, giving {280, 20, 40, 40}.
     */
    public final static int[] resumeButtonRect = { pauseButtonPos[0] - 3, pauseButtonPos[1] - 3, 0x28, 0x28 };
    public final static int[] helpPos = { 0xa0, 0xa0 };
    /**
     * The same numbers as medalRect and as HELP_CLOSE_RECT, CREDIT_CLOSE_RECT and
     * STATUS_CLOSE_RECT, but each is a separate array, so editing one leaves the others unchanged.
     */
    public final static int[] helpRect = { 0xfd, 0x75, 0x2d, 0x2d };
    /**
     * Centred on x 160 (64 + 192 / 2). medalBarRect, CREDIT_BUTTON_RECT_0 and STATUS_BUTTON_RECT_0
     * repeat these numbers as separate arrays.
     */
    public final static int[] bannerRect = { 0x40, 0xd2, 0xc0, 0x23 };
    public final static int[] footerBarRect = { 0x61, 0x118, 0x7d, 0x28 };
    public final static int[] optionPos = { 0xa0, 0x39 };
    public final static int[] optionPosB = { 0xa0, 0xb4 };
    public final static int[] soundPos = { 0x69, 0x6e };
    /**
     * musicPos, effectPos and volumePos share y 112 at x 75, 140 and 175. soundPos sits two pixels
     * higher, at 110.
     */
    public final static int[] musicPos = { 0x4b, 0x70 };
    public final static int[] effectPos = { 0x8c, 0x70 };
    public final static int[] volumePos = { 0xaf, 0x70 };
    /**
     * Same width and height as bannerRect (192 by 35), one pixel further left and 108 pixels
     * higher.
     */
    public final static int[] sliderRect = { 0x3f, 0x66, 0xc0, 0x23 };
    public final static int[] rankPos = { 0xa0, 0x12c };
    public final static int[] rankPosB = { 0x64, 0x122 };
    public final static int[] rankPosC = { 0xdc, 0x122 };
    /**
     * rankPosB (100, 290) lies inside this box (x 75 to 115, y 280 to 320), and rankPosC (220,
     * 290) lies inside rankIconB (x 205 to 245).
     */
    public final static int[] rankIconA = { 0x4b, 0x118, 0x28, 0x28 };
    public final static int[] rankIconB = { 0xcd, 0x118, 0x28, 0x28 };
    public final static int[] scorePanelPos = { 0x110, 0x35 };
    /**
     * Starts five pixels up and left of scorePanelPos: (272 - 5, 53 - 5) = (267, 48). Both are
     * literals, so they must be edited together.
     */
    public final static int[] scorePanelRect = { 0x10b, 0x30, 0x2d, 0x2d };
    public final static int[] achievementRect = { 0x63, 0x16d, 0x7b, 0x28 };
    public final static int[] rewardRect = { 0x76, 0x13c, 0x55, 0x28 };
    public final static int[] progressRect = { 0x6b, 0x16d, 0x6a, 0x2a };
    public final static int[] medalRect = { 0xfd, 0x75, 0x2d, 0x2d };
    public final static int[] medalBarRect = { 0x40, 0xd2, 0xc0, 0x23 };
    public final static int[] medalOffset = { 0x82, 0x118, 0x3c, 0x2d };
    /**
     * Must stay above menuRects, because initMenuRects reads headerBox[0] and headerBox[1]. That
     * read is inside a method, so Java does not flag a wrong order. headerBox would still be null,
     * the read would throw, and the interface's initialisation would fail.
     */
    public final static int[] headerBox = initHeaderBox();

    static int[] initHeaderBox() {
        int[] headerPos = { 160, 75 };
        int[] tabRect = { 15, 125, 88, 35 };
        int[] captionPos = { 160, 85 };
        int[] subtitlePos = { 160, 110 };
        return new int[] { 62, 150, 60, 32 };
    }

    /**
     * Gives {10, 252, 300, 40}, a 300-wide row with 10 pixels of margin on each side of 320.
     * initFooterRect reads it next, so it must stay above footerRect.
     */
    public final static int[] menuRects = initMenuRects();

    static int[] initMenuRects() {
        int[] headerTextPos = { headerBox[0] + 10, headerBox[1] + 10 };
        int[] nameFieldRect = { 62, 260, 193, 30 };
        int[] passwordFieldRect = { 62, 320, 193, 30 };
        int[] cancelButtonRect = { 170, 365, 88, 35 };
        int[] okButtonRect = { 62, 365, 88, 35 };
        int[] linkRect = { 30, 390, 90, 30 };
        int[] submitRect = { 170, 380, 120, 37 };
        return new int[] { 10, 252, 300, 40 };
    }

    /**
     * Returns {95, 265}. initScrollOrigin reads it, so the chain of init methods only works in its
     * top-to-bottom order: headerBox, menuRects, footerRect, scrollOrigin, iconRect, panelOrigin,
     * checkpoints.
     */
    public final static int[] footerRect = initFooterRect();

    static int[] initFooterRect() {
        int[] nextRowRect = { menuRects[0], menuRects[1] + 67, menuRects[2], menuRects[3] };
        return new int[] { 95, 265 };
    }

    public final static int[] scrollOrigin = initScrollOrigin();

    static int[] initScrollOrigin() {
        int[] nextRowPos = { footerRect[0], footerRect[1] + 67 };
        return new int[] { 20, 210 };
    }

    /**
     * {20 + 170, 210} = {190, 210}: the same row as scrollOrigin, 170 pixels to the right.
     */
    public final static int[] scrollOffsetA = { scrollOrigin[0] + 170, scrollOrigin[1] };
    /**
     * {20, 210 - 10, 110, 40} = {20, 200, 110, 40}. The top is 10 above the origin's y, so the
     * origin lies inside the box.
     */
    public final static int[] scrollRect = { scrollOrigin[0], scrollOrigin[1] - 10, 0x6e, 0x28 };
    /**
     * {263, 15, 50, 50}, reaching x 313. initIconRect reads scrollOffsetA and scrollRect, so both
     * must be declared above this field.
     */
    public final static int[] iconRect = initIconRect();

    static int[] initIconRect() {
        int[] rightButtonRect = { scrollOffsetA[0], scrollOffsetA[1] - 10, scrollRect[2], scrollRect[3] };
        int[] titlePos = { 160, 25 };
        return new int[] { 263, 15, 50, 50 };
    }

    /**
     * {115, 100, 130, 32}. panelRowA to C reuse its x, width and height and change only y.
     */
    public final static int[] panelOrigin = initPanelOrigin();

    static int[] initPanelOrigin() {
        int[] iconTextPos = { iconRect[0] + 10, iconRect[1] + 10 };
        return new int[] { 115, 100, 130, 32 };
    }

    /**
     * Rows at y 250, 150 and 200 for A, B and C. On screen the order is origin 100, B 150, C 200,
     * A 250, each 50 apart, which is not letter order.
     */
    public final static int[] panelRowA = { panelOrigin[0], 0xfa, panelOrigin[2], panelOrigin[3] };
    public final static int[] panelRowB = { panelOrigin[0], 0x96, panelOrigin[2], panelOrigin[3] };
    public final static int[] panelRowC = { panelOrigin[0], 0xc8, panelOrigin[2], panelOrigin[3] };
    /**
     * Equals tileHeight. The read happens inside a method, so if this field moved above tileHeight
     * it would still compile and quietly get 0, the int default.
     */
    public final static int checkpoints = initCheckpoints();

    static int initCheckpoints() {
        int[] originTextPos = { panelOrigin[0] + 10, panelOrigin[1] + 5 };
        int[] rowATextPos = { panelRowA[0] + 10, panelRowA[1] + 5 };
        int[] rowBTextPos = { panelRowB[0] + 10, panelRowB[1] + 5 };
        int[] rowCTextPos = { panelRowC[0] + 10, panelRowC[1] + 5 };
        int[] backButtonRect = { 115, 320, 90, 40 };
        return tileHeight;
    }

    /**
     * One tile tall, since its height is tileHeight. With a height of 16 it spans y 405 to 421 and
     * x 28 to 298 (0x1c + 0x10e).
     */
    public final static int[] boardRect = { 0x1c, 0x195, 0x10e, tileHeight };
    /**
     * {2, 405 - 3} = {2, 402}, three pixels above boardRect's top; boardCornerRect subtracts four
     * more.
     */
    public final static int[] boardRectSized = initBoardRectSized();

    static int[] initBoardRectSized() {
        int[] historyRect = { boardRect[0], boardRect[1] - boardRect[3] * 5, boardRect[2], boardRect[3] * 6 };
        return new int[] { 2, boardRect[1] - 3 };
    }

    /**
     * {0, 402 - 4, 40, 40} = {0, 398, 40, 40}. It is chained through boardRectSized from
     * boardRect, so changing boardRect's y moves this box by the same amount.
     */
    public final static int[] boardCornerRect = { 0x0, boardRectSized[1] - 4, 0x28, 0x28 };
    /**
     * {0, 412, 320, 44}: full width, ending at y 456. It is a literal, so it does not follow
     * boardRect.
     */
    public final static int[] dialogRects = initDialogRects();

    static int[] initDialogRects() {
        int[] boardEndPos = { boardRect[0] + boardRect[2], boardRect[1] };
        int[] inputLineRect = { boardCornerRect[0] + boardCornerRect[2], boardRect[1] - 3, 300, 30 };
        int[] promptPos = { 160, 125 };
        int[] closeRect = { 253, 117, 45, 45 };
        int[] okRect = { 116, 290, 88, 35 };
        int[] contentRect = { 65, 175, 190, 100 };
        return new int[] { 0, 412, 320, 44 };
    }

    public final static int[] hintPos = { 0xa0, 0xb4 };
    /**
     * 36 + 246 / 2 = 159, so the box is centred on the width to within a pixel; it spans y 150 to
     * 210.
     */
    public final static int[] hintRect = { 0x24, 0x96, 0xf6, 0x3c };
    public final static int[] hintPosB = { 0xa0, 0x7d };
    public final static int[] hintPosC = { 0x110, 0x73 };
    /**
     * hintPosC (272, 115) sits five pixels in from this box's corner, and tipPos sits the same way
     * inside tipIcon (280 + 5, 160 + 5). All are literals, so moving a box needs its point moved
     * too.
     */
    public final static int[] hintIcon = { 0x10b, 0x6e, 0x28, 0x28 };
    public final static int[] hintPosD = { 0x3c, 0xf0 };
    public final static int[] hintRectB = { 0x14, 0xc8, 0x50, 0x50 };
    public final static int[] tipPos = { 0x11d, 0xa5 };
    public final static int[] tipIcon = { 0x118, 0xa0, 0x28, 0x28 };
    public final static int[] tipPosB = { 0xa0, 0xaa };
    /**
     * buttonRectD spans x 50 to 110 and buttonRectE 210 to 270, mirrored about x 160 at the same y
     * of 330.
     */
    public final static int[] buttonRectD = { 0x32, 0x14a, 0x3c, 0x2e };
    public final static int[] buttonRectE = { 0xd2, 0x14a, 0x3c, 0x2e };
    public final static int[] buttonPosE = { 0xa0, 0xdc };
    public final static int[] messageRect = { 0x3e, 0xb4, 0xc3, 0x3c };
    /**
     * Two rows of four points, 25 pixels apart both ways: x 95, 120, 145, 170 and y 56, 81. Index
     * i is in row i / 4 and column i % 4; for example, index 6 is (145, 81).
     */
    public final static int[][] gridPositions = {
        {0x5f, 0x38}, {0x78, 0x38}, {0x91, 0x38}, {0xaa, 0x38},
        {0x5f, 0x51}, {0x78, 0x51}, {0x91, 0x51}, {0xaa, 0x51}
    };
    /**
     * Seventeen {x, y} pairs. Entry 5 is {0, 0}, the top-left corner, unlike its neighbours.
     */
    public final static int[][] hotspots = initHotspots();

    static int[][] initHotspots() {
        int[] centerButtonRect = { 113, 245, 50, 50 };
        return new int[][] { { 222, 360 }, { 55, 430 }, { 177, 430 }, { 118, 430 }, { 249, 109 }, { 0, 0 },
            { 253, 208 }, { 200, 287 }, { 111, 360 }, { 216, 351 }, { 225, 42 }, { 79, 357 }, { 62, 88 },
            { 200, 218 }, { 200, 146 }, { 86, 396 }, { 172, 203 } };
    }

    /**
     * Entry i pairs lanesX[i] with lanesY[i], giving two columns at x 100 and 260 and three rows
     * at y 35, 65 and 95. The rows are 30 apart, the button height, so the 40 by 30 button centred
     * at entry 4, (260, 65), spans x 240 to 280 and y 50 to 80 and just meets its neighbours above
     * and below.
     */
    public final static int[] lanesX = { 100, 100, 100, 260, 260, 260 };
    /**
     * Six entries, the same length as lanesX.
     */
    public final static int[] lanesY = { 35, 65, 95, 35, 65, 95 };
    /**
     * With a tileHeight of 16 this is 46, and spacingB, ten more, is 56.
     */
    public final static int spacingA = tileHeight + 30;
    public final static int spacingB = spacingA + 10;
    public final static int spacingC = tileHeight + 15 + 10;
    /**
     * Three glyph widths plus 15; with a labelWidth of 13 this is 54.
     */
    public final static int spacingE = labelWidth * 3 + 10 + 5;
    public final static int spacingG = tileHeight + 45;
    /**
     * Five tile heights plus 20, so 100 with a height of 16.
     */
    public final static int spacingH = tileHeight * 5 + 20;
    public final static int spacingI = tileHeight + 8 + 2;
    public final static int spacingJ = tileHeight + 8 + 6;
    public final static int spacingK = tileHeight + 15;
    /**
     * spacingK plus one more tile: 2 * tileHeight + 15, which is 47 with 16.
     */
    public final static int spacingL = spacingK + tileHeight;
    public final static int spacingM = tileHeight + 20;
    public final static int spacingN = tileHeight + 10;
    public final static int spacingO = tileHeight + 10;
    /**
     * Centres a block of height spacingO on y 240, half the 480 used by sizeC. With 16, spacingO
     * is 26 and this is 240 - 13 = 227. The shift halves a positive value and rounds down, so an
     * odd height such as 27 also gives 13 and the extra pixel falls below centre.
     */
    public final static int centeredX = 240 - (spacingO >> 1);
    public final static int spacingP = tileHeight + 4;
    public final static int spacingQ = (tileHeight << 1) + 10;
    public final static int spacingR = tileHeight * 3 + 12;
    /**
     * spacingR is 3 * tileHeight + 12, so with 16 it is 60 and this is 240 - 30 = 210.
     */
    public final static int centeredY = 240 - (spacingR >> 1);
    public final static int spacingS = (tileHeight << 1) + 10;
    /**
     * spacingS has the same formula as spacingQ, 2 * tileHeight + 10. With 16 it is 42 and this is
     * 240 - 21 = 219.
     */
    public final static int centeredZ = 240 - (spacingS >> 1);
    /**
     * Five-entry tables. In timesA and timesC the first three entries match each other and the
     * last two match each other. timesB and timesD hold the same numbers as separate arrays.
     */
    public final static short[] timesA = { 0x55, 0x55, 0x55, 0x23, 0x23 };
    public final static short[] timesB = { 0x14a, 0xf0, 0x1a4, 0x11d, 0x177 };
    public final static short[] timesC = { 0xeb, 0xeb, 0xeb, 0x11d, 0x11d };
    public final static short[] timesD = { 0x14a, 0xf0, 0x1a4, 0x11d, 0x177 };
    /**
     * Read as PANEL_CENTER_X, with countsB as PANEL_CENTER_Y: five centres, three at x 50 and two
     * at x 270. With the 100 by 70 size in the note further down, entry 0 at (50, 60) spans x 0 to
     * 100 and y 25 to 95. Entry 1 at (50, 130) starts at y 95, so the buttons in a column touch.
     */
    public final static int[] countsA = { 0x32, 0x32, 0x32, 0x10e, 0x10e };
    /**
     * y steps by 70, the button height (60, 130, 200), and starts again at 60 for the right-hand
     * column.
     */
    public final static int[] countsB = { 0x3c, 0x82, 0xc8, 0x3c, 0x82 };
    /**
     * Twice tileHeight. scaleOffsetA adds 14 to it, so scaleOffsetA is always two more than
     * scaleOffsetC (2 * tileHeight + 12).
     */
    public final static int scaleFactor = initScaleFactor();

    static int initScaleFactor() {
        int[] markerXs = { 130, 105, 155, 130, 130 };
        int[] markerYs = { 170, 170, 170, 145, 195 };
        return tileHeight * 2;
    }

    public final static int scaleOffsetA = scaleFactor + 14;
    public final static int scaleOffsetB = tileHeight + 12;
    public final static int scaleOffsetC = tileHeight * 2 + 12;
    /**
     * sizeB is 320 minus sizeA, so the two always add up to 320; with a labelWidth of 13 they are
     * 26 and 294.
     */
    public final static int sizeA = labelWidth << 1;
    public final static int sizeB = 320 - (labelWidth << 1);
    /**
     * 480 less two tile heights: 448 with a height of 16.
     */
    public final static int sizeC = 480 - (tileHeight << 1);
    public final static int[] framesA = { 0x35, 0xa0 };
    /**
     * The same values as the first three entries of stepsB (20, 83, 146), written as a separate
     * array.
     */
    public final static int[] framesB = { 0x14, 0x53, 0x92 };
    public final static int speedBase = labelWidth * 12 + 130;
    /**
     * Four steps of 63. stepsB is stepsA shifted by 20 (0 + 20, 63 + 20, and so on), and columnsY
     * uses the same stride of 63 starting from 10.
     */
    public final static int[] stepsA = { 0x0, 0x3f, 0x7e, 0xbd };
    public final static int[] stepsB = { 0x14, 0x53, 0x92, 0xd1 };
    /**
     * stepsC and stepsD pair by index into a 2 by 2 grid: (44, 180), (199, 180), (44, 290), (199,
     * 290).
     */
    public final static int[] stepsC = { 0x2c, 0xc7, 0x2c, 0xc7 };
    public final static int[] stepsD = { 0xb4, 0xb4, 0x122, 0x122 };
    /**
     * Ten y values: 100, 130, then 150 to 290 in steps of 20. The first gap is 30, not 20, so the
     * rows cannot be rebuilt from a start value and one stride.
     */
    public final static int[] rowsY = {
        0x64, 0x82, 0x96, 0xaa, 0xbe,
        0xd2, 0xe6, 0xfa, 0x10e, 0x122
    };
    /**
     * {110, 300, 40, 40}. bannerRectB copies its y, width and height at x 170, and bannerPosB
     * takes its y at x 160, so all three move together vertically.
     */
    public final static int[] bannerPos = initBannerPos();

    static int[] initBannerPos() {
        int[] bannerLabelPos = { 75, 175 };
        return new int[] { 110, 300, 40, 40 };
    }

    public final static int[] bannerRectB = { 0xaa, bannerPos[1], bannerPos[2], bannerPos[3] };
    public final static int[] bannerPosB = { 0xa0, bannerPos[1] };
    /**
     * The arrays xsA to xsN alternate in shape. A, C, E, G, I, K and M each rise across their five
     * entries. B, D, F, H, J, L and N each dip to a minimum in the middle, with the second and
     * fourth entries equal. For example, xsA runs 59, 79, 159, 244, 258 and xsB runs 262, 163,
     * 151, 163, 262.
     */
    public final static int[] xsA = { 0x3b, 0x4f, 0x9f, 0xf4, 0x102 };
    public final static int[] xsB = { 0x106, 0xa3, 0x97, 0xa3, 0x106 };
    public final static int[] xsC = { 0x3d, 0x50, 0xa0, 0xf6, 0x104 };
    public final static int[] xsD = { 0x109, 0xa6, 0x9a, 0xa6, 0x10a };
    public final static int[] xsE = { 0x1d, 0x30, 0x81, 0xd6, 0xe4 };
    public final static int[] xsF = { 0xe6, 0x83, 0x77, 0x83, 0xe6 };
    public final static int[] xsG = { 0x3b, 0x4e, 0xa0, 0xf5, 0x103 };
    public final static int[] xsH = { 0x104, 0xa1, 0x95, 0xa1, 0x104 };
    public final static int[] xsI = { 0x24, 0x37, 0x89, 0xde, 0xec };
    public final static int[] xsJ = { 0xe8, 0x85, 0x7a, 0x85, 0xe8 };
    public final static int[] xsK = { 0x3d, 0x50, 0xa1, 0xf6, 0x104 };
    public final static int[] xsL = { 0x120, 0xbd, 0xb1, 0xbd, 0x120 };
    public final static int[] xsM = { 0x24, 0x37, 0x88, 0xdd, 0xeb };
    public final static int[] xsN = { 0xd2, 0x6e, 0x64, 0x6e, 0xd2 };
    public final static int[] offsets = initOffsets();

    static int[] initOffsets() {
        int[] cardXs = { 0, 69, 131, 193, 255 };
        int[] cardYs = { 428, 428, 428, 428, 428 };
        int[] cardWidths = { 69, 62, 62, 62, 65 };
        int[] cardHeights = { 52, 52, 52, 52, 52 };
        return new int[] { 39, 158 };
    }

    /**
     * Five values 63 apart starting at 10: 10, 73, 136, 199, 262.
     */
    public final static int[] columnsY = initColumnsY();

    static int[] initColumnsY() {
        int[] pairOffsets = { 115, 115 };
        int[] rowYs = { 176, 205, 234 };
        int[] altRowYs = { 176, 205, 234 };
        return new int[] { 10, 73, 136, 199, 262 };
    }

    /**
     * The gaps are 65, 65 and then 93, so the fourth column sits at 223 rather than the 195 a
     * uniform stride would give.
     */
    public final static int[] columnX = { 0, 65, 130, 223 };
    public final static int[] zeroPair = { 0, 0 };
    /**
     * columnXB and columnXC share their first two values, 60 and 130, and differ after that.
     * columnXD's two values are 70 apart.
     */
    public final static int[] columnXB = { 0x3c, 0x82, 0xc8, 0xfa };
    public final static int[] columnXC = { 0x3c, 0x82, 0xe1 };
    public final static int[] columnXD = { 0x56, 0x9c };

    /**
     * 3 * labelWidth + 103, which is always spacingE + 88, since spacingE is 3 * labelWidth + 15.
     */
    public final static int topMargin = initTopMargin();

    static int initTopMargin() {
        int[] footerPos = { 49, 355 };
        int[] buttonYs = { 386, 386, 386, 386 };
        return labelWidth * 3 + 103;
    }

    /**
     * spacingU to spacingW each add one tile, starting from tileHeight + 52, and spacingX adds two
     * more tiles. With a height of 16 they are 68, 84, 100 and 132.
     */
    public final static int spacingU = tileHeight + 52;
    public final static int spacingV = spacingU + tileHeight;
    public final static int spacingW = spacingV + tileHeight;
    public final static int spacingX = spacingW + (tileHeight << 1);
    /**
     * Rises 0, 100, 300, 600, 1000 and then ends with 0. Each of the first five entries is ten
     * times the matching entry of thresholdsB (0, 10, 30, 60, 100). The trailing 0 means neither
     * table is sorted, so a search that assumes ascending order would stop in the wrong place.
     */
    public final static int[] thresholds = { 0x0, 0x64, 0x12c, 0x258, 0x3e8, 0x0 };
    public final static int[] thresholdsB = { 0x0, 0xa, 0x1e, 0x3c, 0x64, 0x0 };
    /**
     * Entry i holds i, for six entries, the length of both threshold tables.
     */
    public final static int[] levelIndexes = { 0x0, 0x1, 0x2, 0x3, 0x4, 0x5 };
    public final static int[] stepCodes = { 0x1, 0x1e, 0x45 };
    /**
     * Thirteen type codes in no numeric order, also read as UNFOCUSABLE_TYPES. A membership test
     * has to scan every entry, because a binary search needs sorted input.
     */
    public final static int[] focuslessTypes = {
        0x2e, 0x48, 0x73, 0x74, 0x43, 0x75,
        0x41, 0x46, 0x47, 0x44, 0x8b, 0xa0, 0x6d
    };
    /**
     * Seven names, against four in difficultyNames, so an index above 3 is valid here but not
     * there.
     */
    public final static String[] regionNames = {
        "泡泡岛", "海上餐厅", "考古学之岛",
        "草帽团营地", "白胡子团", "深海监狱",
        "双子峡"
    };
    public final static String[] difficultyNames = {
        "简单", "中等", "困难", "噩梦"
    };
    /**
     * Sixteen ids: 2009, 2109, 2209, 2309, then 2509 to 2619 in steps of 10. cardIdPairs has an
     * entry at the same position holding the id minus 4 and minus 3; for example, 2509 goes with
     * {2505, 2506}.
     */
    public final static int[] cardIds = initCardIds();

    static int[] initCardIds() {
        String[] cardNames = {
            "骏网一卡通", "盛大卡", "神州行",
            "征途卡", "Q币卡", "联通卡", "久游一卡通",
            "易宝e卡通", "网易一卡通", "完美一卡通",
            "搜狐一卡通", "电信卡", "纵游一卡通",
            "天下一卡通", "天宏一卡通"
        };
        String[] cardCodes = {
            "JUNNET", "SNDACARD", "SZX", "ZHENGTU",
            "QQCARD", "UNICOM", "JIUYOU", "YPCARD",
            "NETEASE", "WANMEI", "SOHU", "TELECOM",
            "ZONGYOU", "TIANXIA", "TIANHONG"
        };
        // Rows run in step with cardNames and cardCodes, 15 rows in each table, and vary in length
        // from two to six amounts, so each row's length must be checked before indexing into it.
        String[][] cardDenominations = {
            {"20", "30", "50", "100", "300", "500"},
            {"10", "30", "45", "100", "350", "1000"},
            {"20", "30", "50", "100", "300", "500"},
            {"20", "30", "50", "100", "300", "500"},
            {"10", "20", "30", "60", "100", "200"},
            {"20", "30", "50", "100", "300", "500"},
            {"5", "10", "30", "50"},
            {"5", "10", "20", "30", "50", "100"},
            {"10", "15", "20", "30", "50"},
            {"15", "30", "50", "100"},
            {"5", "10", "15", "30", "40", "100"},
            {"50", "100"},
            {"5", "10", "15", "30", "50", "100"},
            {"5", "10", "15", "30", "50", "100"},
            {"5", "10", "15", "30", "50", "100"}
        };
        return new int[] {
            2009, 2109, 2209, 2309, 2509, 2519, 2529, 2539,
            2549, 2559, 2569, 2579, 2589, 2599, 2609, 2619
        };
    }

    /**
     * Sixteen pairs, one for each cardIds entry in the same order; the two numbers in a pair are
     * always consecutive.
     */
    public final static int[][] cardIdPairs = {
        {2005, 2006}, {2105, 2106}, {2205, 2206}, {2305, 2306}, {2505, 2506}, {2515, 2516}, {2525, 2526},
        {2535, 2536}, {2545, 2546}, {2555, 2556}, {2565, 2566}, {2575, 2576}, {2585, 2586}, {2595, 2596},
        {2605, 2606}, {2615, 2616}
    };
    /**
     * Thirty-one ids in three runs with a stride of 10: 700000 to 700070 (8 ids), 710000 to 710080
     * (9) and 720000 to 720130 (14).
     */
    public final static int[] rewardIds = {
        700000, 700010, 700020, 700030, 700040, 700050, 700060, 700070, 710000, 710010, 710020, 710030, 710040,
        710050, 710060, 710070, 710080, 720000, 720010, 720020, 720030, 720040, 720050, 720060, 720070, 720080,
        720090, 720100, 720110, 720120, 720130
    };
    /**
     * Eight rows of three zero longs. final fixes only the array reference: any code can change
     * the counts inside, and every reader sees the same shared array.
     */
    public final static long[][] itemCounts = {
        {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0},
        {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}
    };
    public final static int[] tierIds = { 0x1, 0x2, 0x3, 0x4, 0x5 };
    /**
     * Four {id, n} rows. The first column matches shopItemIds (830070 three times, then 830090);
     * the second counts 1, 2, 3 under 830070 and 1 under 830090. shopItemIds is a separate array,
     * so the two must be edited together to stay equal.
     */
    public final static int[][] shopItems = {
        {830070, 1}, {830070, 2}, {830070, 3}, {830090, 1}
    };
    public final static int[] shopItemIds = { 830070, 830070, 830070, 830090 };
    /**
     * Five ids, including both ids in shopItemIds plus 830050, 830060 and 830080.
     */
    public final static int[] priceIds = { 830070, 830050, 830060, 830090, 830080 };
    /**
     * Runs from 7 to 19 in steps of 3.
     */
    public final static int[] slotOffsets = { 0x7, 0xa, 0xd, 0x10, 0x13 };
    /**
     * Six groups of 9, 11, 11, 10, 8 and 1 rows. Each row is either 2 or 11 ints long, and short
     * rows can open a group, close it or, in the fifth group, fill its first four places, so
     * readers must branch on each row's length rather than its position. In some long rows -1
     * fills a run of places, such as places 4 to 9 in the fourth row of the first group.
     */
    public final static int[][][] questViews = {
        {{5246, 46}, {10, 427, 60, 53, 3, 72, 420, 51, 160, 342, 72},
            {240, 192, 75, 40, 4, 219, 213, 52, 160, 300, 73}, {236, 157, 44, 200, -1, -1, -1, -1, -1, -1, 110},
            {236, 157, 44, 200, -1, -1, -1, -1, -1, -1, 110}, {236, 157, 44, 200, -1, -1, -1, -1, -1, -1, 110},
            {236, 157, 44, 200, -1, -1, -1, -1, -1, -1, 110}, {57, 383, 68, 55, 0, 93, 350, 53, 97, 275, 110},
            {5192, 46}},
        {{5247, 46}, {70, 427, 60, 53, 3, 140, 420, 37, 160, 305, 72},
            {73, 100, 63, 35, 1, 90, 120, -1, -1, -1, 74}, {30, 145, 60, 60, 2, 82, 203, 34, 145, 283, 74},
            {126, 327, 72, 54, 0, 160, 322, 47, 160, 227, 75}, {283, 124, 40, 37, 4, 268, 155, 45, 172, 250, 74},
            {0, 140, 135, 70, 2, 128, 185, 42, 100, 110, 46}, {100, 106, 95, 37, -1, -1, -1, 42, 160, 165, 115},
            {11, 105, 77, 109, 2, 100, 220, 40, 170, 300, 65}, {125, 333, 73, 60, 0, 160, 325, 50, 160, 225, 96},
            {5194, 65}},
        {{5248, 46}, {70, 427, 60, 53, 3, 140, 420, 37, 160, 305, 72},
            {136, 100, 63, 35, 1, 153, 120, -1, -1, -1, 74}, {30, 145, 60, 60, 2, 82, 203, 35, 145, 283, 74},
            {126, 327, 72, 54, 0, 160, 322, 49, 160, 227, 75}, {283, 124, 40, 37, 4, 268, 155, 45, 172, 250, 74},
            {0, 230, 135, 70, 3, 128, 275, 43, 100, 170, 46}, {100, 206, 95, 37, -1, -1, -1, 43, 160, 150, 117},
            {32, 148, 69, 64, 2, 115, 215, 41, 165, 280, 71}, {246, 114, 44, 44, 1, 260, 175, -1, -1, -1, 95},
            {5193, 71}},
        {{5249, 46}, {70, 427, 60, 53, 3, 140, 420, 37, 160, 305, 72},
            {10, 100, 63, 35, 1, 27, 120, -1, -1, -1, 74}, {30, 145, 60, 60, 2, 82, 203, 33, 145, 283, 74},
            {126, 327, 72, 54, 0, 160, 322, 48, 160, 227, 75}, {283, 124, 40, 37, 4, 268, 155, 45, 172, 250, 74},
            {0, 320, 135, 70, 3, 120, 365, 44, 115, 290, 46}, {100, 316, 95, 37, -1, -1, -1, 44, 160, 270, 116},
            {18, 227, 72, 95, 3, 90, 225, 39, 165, 120, 70}, {120, 356, 83, 63, 0, 160, 350, 36, 160, 230, 97}},
        {{5242, 46}, {5243, 46}, {5244, 46}, {5245, 46}, {175, 255, 135, 65, 0, 185, 255, 30, 193, 175, 46},
            {0, 230, 320, 155, 3, 165, 222, 31, 171, 131, 68}, {110, 375, 104, 40, 0, 160, 378, 32, 157, 285, 102},
            {5191, 46}},
        {{5190, 46}}
    };
    /**
     * Fourteen two-letter keys. It matches unitKeys except at positions 8 and 9, where it has hp
     * and hc and unitKeys has hc and hm.
     */
    public final static String[] roleKeys = initRoleKeys();

    static String[] initRoleKeys() {
        String[] helpUrls = { "http://portal.example/rpg1.shtml", "http://portal.example/rpg1.shtml",
            "http://portal.example/rpg1.shtml" };
        return new String[] { "id", "na", "yp", "cl", "lv", "pw", "dx", "sp", "hp", "hc", "wx", "td", "vp", "ce" };
    }

    /**
     * The first twelve keys appear, in this order, in every unit object in paramValues. vp and ce
     * do not appear there, and the units' as, ps and eq keys are in none of these key tables.
     */
    public final static String[] unitKeys = {
        "id", "na", "yp", "cl", "lv", "pw", "dx", "sp", "hc", "hm", "wx", "td", "vp", "ce"
    };
    /**
     * Seventeen keys, exactly the keys of every action object in paramValues' b lists, in the same
     * order from ac to bf.
     */
    public final static String[] actionKeys = {
        "ac", "am", "ak", "tg", "sk", "ht", "dm", "gd", "ct", "cn", "ab", "rf", "cb", "co", "ba", "nf", "bf"
    };
    public final static String[] messageKeys = initMessageKeys();

    static String[] initMessageKeys() {
        String[] modeKeys = { "md", "gp", "tp", "ep", "im" };
        return new String[] { "i", "ja", "jb", "jc", "jd" };
    }

    /**
     * Fourteen entries, as many as roleKeys and unitKeys, with -1 at positions 0, 1, 12 and 13. It
     * matches unitAttributeIndexes except at position 8, where it has 15 (0xf) and that table has
     * 3.
     */
    public final static int[] userAttributeIndexes = {
        -1, -1, 0x4f, 0x47, 0x40, 0x6, 0x7, 0x8, 0xf, 0x5, 0x3d, 0x41, -1, -1
    };
    public final static int[] unitAttributeIndexes = {
        -1, -1, 0x4f, 0x47, 0x40, 0x6, 0x7, 0x8, 0x3, 0x5, 0x3d, 0x41, -1, -1
    };
    public final static String[] paramValues = initParamValues();

    /**
     * The four strings differ in the first unit of a and of e: its na, its cl (1 to 4) and its as
     * list. Within each string, e's last three units have hc 0 where a's have hc equal to hm.
     * Every ak and tg value in b is one of the units' td values (10, 11, 12, 20, 21, 22). Two
     * units carry the id '272000', so an id alone does not single out a unit.
     */
    static String[] initParamValues() {
        String[] paramNames = {
            "p3_Amt", "p4_verifyAmt", "p5_Pid", "p6_Pcat", "p7_Pdesc", "pa_MP", "pa7_cardAmt",
            "pa8_cardNo", "pa9_cardPwd", "pd_FrpId", "sid"
        };
        // Keys are unquoted and strings use single quotes, so this text is not strict JSON and a
        // standard JSON parser would reject it. Each string holds a (six units), b (fifteen lists
        // of action objects), e (six units), then d:1 and g:'1'.
        return new String[] {
            "{a:[{id:'10010100100',na:'暗影海贼',yp:1,cl:1,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300000,300010,300050,300060,300070,300020]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:70000,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:55000,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:65000,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}]," +
                "b:[[{ac:1,am:1,ak:10,tg:20,sk:0,ht:1,dm:10500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:11,tg:20,sk:0,ht:1,dm:7450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:21,sk:0,ht:1,dm:7500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:22,sk:0,ht:1,dm:7600,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:12,tg:20,sk:0,ht:1,dm:11500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:21,sk:0,ht:1,dm:10900,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:22,sk:0,ht:1,dm:12100,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:1,ht:1,dm:8450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:1,ht:1,dm:8800,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:1,ht:1,dm:8200,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:11,tg:22,sk:0,ht:1,dm:2550,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:12,tg:21,sk:0,ht:1,dm:2820,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:21,sk:2,ht:1,dm:19480,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:22,sk:3,ht:1,dm:25610,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:21,tg:20,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:21,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:22,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:22,tg:10,sk:0,ht:1,dm:850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:11,sk:0,ht:1,dm:1250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:12,sk:0,ht:1,dm:1050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:20,tg:10,sk:0,ht:1,dm:1850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:11,sk:0,ht:1,dm:2250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:12,sk:0,ht:1,dm:2050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:4,ht:1,dm:9660,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:4,ht:1,dm:9240,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:4,ht:1,dm:9370,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:20,tg:10,sk:0,ht:0,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:10,tg:20,sk:0,ht:1,dm:8930,gd:0,ct:1,cn:0,ab:2230,rf:0,cb:0,co:0,ba:[930080,0],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:20,sk:5,ht:1,dm:48230,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[930080],bf:[]}]]," +
                "e:[{id:'10010100100',na:'人族导师',yp:1,cl:1,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300300,300310,300320,300330,300340,300350,300360,300380]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:0,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:0,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:0,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}],d:1,g:'1'}",

            "{a:[{id:'10010100100',na:'巨浪海贼',yp:1,cl:2,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300110,300120,300160,300130,300170,300150]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:70000,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:55000,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:65000,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}]," +
                "b:[[{ac:1,am:1,ak:10,tg:20,sk:0,ht:1,dm:10500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:11,tg:20,sk:0,ht:1,dm:7450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:21,sk:0,ht:1,dm:7500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:22,sk:0,ht:1,dm:7600,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:12,tg:20,sk:0,ht:1,dm:11500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:21,sk:0,ht:1,dm:10900,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:22,sk:0,ht:1,dm:12100,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:1,ht:1,dm:8450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:1,ht:1,dm:8800,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:1,ht:1,dm:8200,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:11,tg:22,sk:0,ht:1,dm:2550,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:12,tg:21,sk:0,ht:1,dm:2820,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:21,sk:2,ht:1,dm:19480,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:22,sk:3,ht:1,dm:25610,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:21,tg:20,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:21,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:22,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:22,tg:10,sk:0,ht:1,dm:850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:11,sk:0,ht:1,dm:1250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:12,sk:0,ht:1,dm:1050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:20,tg:10,sk:0,ht:1,dm:1850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:11,sk:0,ht:1,dm:2250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:12,sk:0,ht:1,dm:2050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:4,ht:1,dm:9660,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:4,ht:1,dm:9240,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:4,ht:1,dm:9370,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:20,tg:10,sk:0,ht:0,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:10,tg:20,sk:0,ht:1,dm:8930,gd:0,ct:1,cn:0,ab:2230,rf:0,cb:0,co:0,ba:[930080,0],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:20,sk:5,ht:1,dm:48230,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[930080],bf:[]}]]," +
                "e:[{id:'10010100100',na:'仙族导师',yp:1,cl:2,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300110,300120,300160,300130,300170,300150]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:0,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:0,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:0,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}],d:1,g:'1'}",

            "{a:[{id:'10010100100',na:'鹰眼海贼',yp:1,cl:3,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300200,300220,300230,300240,300280,300210]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:70000,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:55000,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:65000,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}]," +
                "b:[[{ac:1,am:1,ak:10,tg:20,sk:0,ht:1,dm:10500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:11,tg:20,sk:0,ht:1,dm:7450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:21,sk:0,ht:1,dm:7500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:22,sk:0,ht:1,dm:7600,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:12,tg:20,sk:0,ht:1,dm:11500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:21,sk:0,ht:1,dm:10900,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:22,sk:0,ht:1,dm:12100,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:1,ht:1,dm:8450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:1,ht:1,dm:8800,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:1,ht:1,dm:8200,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:11,tg:22,sk:0,ht:1,dm:2550,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:12,tg:21,sk:0,ht:1,dm:2820,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:21,sk:2,ht:1,dm:19480,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:22,sk:3,ht:1,dm:25610,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:21,tg:20,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:21,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:22,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:22,tg:10,sk:0,ht:1,dm:850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:11,sk:0,ht:1,dm:1250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:12,sk:0,ht:1,dm:1050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:20,tg:10,sk:0,ht:1,dm:1850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:11,sk:0,ht:1,dm:2250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:12,sk:0,ht:1,dm:2050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:4,ht:1,dm:9660,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:4,ht:1,dm:9240,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:4,ht:1,dm:9370,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:20,tg:10,sk:0,ht:0,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:10,tg:20,sk:0,ht:1,dm:8930,gd:0,ct:1,cn:0,ab:2230,rf:0,cb:0,co:0,ba:[930080,0],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:20,sk:5,ht:1,dm:48230,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[930080],bf:[]}]]," +
                "e:[{id:'10010100100',na:'魔族导师',yp:1,cl:3,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300200,300220,300230,300240,300280,300210]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:0,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:0,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:0,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}],d:1,g:'1'}",

            "{a:[{id:'10010100100',na:'幽鬼海贼',yp:1,cl:4,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300310,300320,300350,300330,300370,300360]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:70000,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:55000,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:65000,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}]," +
                "b:[[{ac:1,am:1,ak:10,tg:20,sk:0,ht:1,dm:10500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:11,tg:20,sk:0,ht:1,dm:7450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:21,sk:0,ht:1,dm:7500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:11,tg:22,sk:0,ht:1,dm:7600,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:12,tg:20,sk:0,ht:1,dm:11500,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:21,sk:0,ht:1,dm:10900,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:12,tg:22,sk:0,ht:1,dm:12100,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:1,ht:1,dm:8450,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:1,ht:1,dm:8800,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:1,ht:1,dm:8200,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:11,tg:22,sk:0,ht:1,dm:2550,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:12,tg:21,sk:0,ht:1,dm:2820,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:21,sk:2,ht:1,dm:19480,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:22,sk:3,ht:1,dm:25610,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:21,tg:20,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:21,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:21,tg:22,sk:0,ht:1,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:22,tg:10,sk:0,ht:1,dm:850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:11,sk:0,ht:1,dm:1250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:22,tg:12,sk:0,ht:1,dm:1050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:20,tg:10,sk:0,ht:1,dm:1850,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:11,sk:0,ht:1,dm:2250,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:20,tg:12,sk:0,ht:1,dm:2050,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:1,am:3,ak:10,tg:20,sk:4,ht:1,dm:9660,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:21,sk:4,ht:1,dm:9240,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}," +
                "{ac:1,am:3,ak:10,tg:22,sk:4,ht:1,dm:9370,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:20,tg:10,sk:0,ht:0,dm:0,gd:0,ct:0,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[],bf:[]}]," +
                "[{ac:0,am:1,ak:10,tg:20,sk:0,ht:1,dm:8930,gd:0,ct:1,cn:0,ab:2230,rf:0,cb:0,co:0,ba:[930080,0],nf:[],bf:[]}]," +
                "[{ac:1,am:1,ak:10,tg:20,sk:5,ht:1,dm:48230,gd:0,ct:1,cn:0,ab:0,rf:0,cb:0,co:0,ba:[],nf:[930080],bf:[]}]]," +
                "e:[{id:'10010100100',na:'妖族导师',yp:1,cl:4,lv:99,pw:0,dx:0,sp:0,hc:100000,hm:100000,wx:1,td:10," +
                "as:[300310,300320,300350,300330,300370,300360]," +
                "ps:[400090,400100,400070,400080,400130,400140,400110,400120,400010,400020,400000,400050,400060,400030,400040],eq:[]}," +
                "{id:'200029',na:'睡莲仙子+9',yp:2,cl:200029,lv:10,pw:134,dx:100,sp:167,hc:47620,hm:47620,wx:3,td:11,as:[310209],ps:[],eq:[[600029]]}," +
                "{id:'200039',na:'火焰魔女+9',yp:2,cl:200039,lv:10,pw:197,dx:118,sp:131,hc:68040,hm:68040,wx:4,td:12,as:[310309],ps:[],eq:[[600039]]}," +
                "{id:'271000',na:'神马',yp:2,cl:201030,lv:1,pw:0,dx:0,sp:0,hc:0,hm:70000,wx:1,td:20,as:[312000],ps:[],eq:[]}," +
                "{id:'272000',na:'剑齿龟精',yp:2,cl:200070,lv:1,pw:0,dx:0,sp:0,hc:0,hm:55000,wx:2,td:21,as:[310700],ps:[],eq:[]}," +
                "{id:'272000',na:'熊猫酒仙',yp:2,cl:201020,lv:1,pw:0,dx:0,sp:0,hc:0,hm:65000,wx:2,td:22,as:[311000],ps:[],eq:[]}],d:1,g:'1'}"
        };
    }

    // The same arrays under the names DataParser and FriendEntry read them by.
    public final static String[] spriteKeys = roleKeys;
    /**
     * This field is the unitKeys array object itself, not a copy. final stops the field being
     * reassigned but not its elements being written, so a write through either name shows through
     * both.
     */
    public final static String[] memberKeys = unitKeys;
    /**
     * Shares actionKeys, the seventeen keys in the same order as the fields of each action object.
     */
    public final static String[] propertyKeys = actionKeys;
    public final static String[] jSectionKeys = messageKeys;
    /**
     * Shares userAttributeIndexes, not unitAttributeIndexes; the two tables differ only at
     * position 8.
     */
    public final static int[] statIndexes = userAttributeIndexes;

    // Widget's layout under Widget's names: {x, y, w, h} rects unless noted; existing geometry where one fits.
    public final static int[][][] SLOT_BUTTON_RECTS = stageHitBoxes;
    /**
     * Shares focuslessTypes, so writing an element through either name changes both.
     */
    public final static int[] UNFOCUSABLE_TYPES = focuslessTypes;
    public final static int[] SLOT_PANEL_RECT = viewportRect;
    // STEP_* are relative to the panel's x, y.
    public final static int[] STEP_PREV_RECT = buttonRectA;
    /**
     * On screen the panel's origin (0, 35) is added: (220, 345 + 35) = (220, 380), a box ending at
     * y 416.
     */
    public final static int[] STEP_NEXT_RECT = buttonRectB;
    /**
     * On screen it spans y 382 + 35 = 417 to 460, inside the panel's bottom at 465.
     */
    public final static int[] STEP_CONFIRM_RECT = buttonRectC;
    /**
     * On screen its top-left corner is (275, 35), the panel's top-right corner less the box's
     * width.
     */
    public final static int[] STEP_CLOSE_RECT = closeButtonRect;
    public final static int[] SLOT_SCREEN_CLOSE_RECT = menuRectA;
    public final static int[] SLOT_SCREEN_EXTRA_RECT = menuRectB;
    /**
     * Of the three result rects, this is the only one that overlaps the other two horizontally (x
     * 102 to 212), so the three cannot all be shown without stacking.
     */
    public final static int[] RESULT_SINGLE_CLOSE_RECT = footerRectC;
    public final static int[] RESULT_CONFIRM_RECT = footerRectB;
    public final static int[] RESULT_CLOSE_RECT = footerRectA;
    // Board-relative centres of the 40x30 point buttons, and centres of the four 100x70 buttons.
    public final static int[] CARD_POINT_X = lanesX;
    /**
     * Six entries, one for each entry of CARD_POINT_X.
     */
    public final static int[] CARD_POINT_Y = lanesY;
    /**
     * Entry i holds i; it has six entries, as many as CARD_POINT_X and CARD_POINT_Y.
     */
    public final static int[] CARD_ENTRIES = { 0, 1, 2, 3, 4, 5 };
    public final static int[] PANEL_CENTER_X = countsA;
    /**
     * The same length as PANEL_CENTER_X, five. The i-th centre is (PANEL_CENTER_X[i],
     * PANEL_CENTER_Y[i]); for example, entry 4 is (270, 130).
     */
    public final static int[] PANEL_CENTER_Y = countsB;
    // Offset of the confirm/cancel halves below the top of the 120-tall result panel (next/prev take the first 70).
    public final static int RESULT_TOP_OFFSET = 70;
    /**
     * The popup spans y 200 to 280. Like the frame (160 to 320) and the list panel (120 to 360),
     * it is centred on y 240: each Y is 240 minus half its height.
     */
    public final static int POPUP_Y = 200;
    public final static int POPUP_HEIGHT = 80;
    public final static int FRAME_Y = 160;
    public final static int FRAME_HEIGHT = 160;
    public final static int LIST_PANEL_Y = 120;
    public final static int LIST_PANEL_HEIGHT = 240;
    public final static int INFO_PANEL_HEIGHT = 200;
    public final static int DEFAULT_PAGE_COUNT = 1;
    // Four rows 61 apart.
    public final static int[] MENU_BUTTON_RECT = { 60, 120, 200, 55 };
    /**
     * Ends at x 310, ten pixels short of the 320 width. MENU_BUTTON_RECT's fourth row, at y 120 +
     * 3 * 61 = 303, ends at 358.
     */
    public final static int[] MENU_CLOSE_RECT = { 270, 60, 40, 40 };
    // Two rows 100 apart.
    public final static int[] SLOT_BUTTON_RECT = { 60, 150, 200, 80 };
    // Three cells 100 apart.
    public final static int[] SLOT_ROW_RECT = { 20, 200, 80, 80 };
    /**
     * Same x and size as MENU_CLOSE_RECT, 80 pixels lower. SLOT_ROW_RECT's three cells start at x
     * 20, 120 and 220, the last ending at 300, and SLOT_BUTTON_RECT's second row spans y 250 to
     * 330.
     */
    public final static int[] SLOT_ROW_CLOSE_RECT = { 270, 140, 40, 40 };
    /**
     * GRID_OPTION_RECT_A and B are each 110 wide with a 20-pixel gap between them (150 to 170).
     * FADE_CONFIRM_RECT and FADE_CLOSE_RECT repeat these exact numbers as separate arrays.
     */
    public final static int[] GRID_OPTION_RECT_A = { 40, 400, 110, 40 };
    public final static int[] GRID_OPTION_RECT_B = { 170, 400, 110, 40 };
    public final static int[] MAP_CLOSE_RECT = { 264, 115, 45, 45 };
    /**
     * 82 + 155 / 2 = 159.5, so the button is centred on the 320 width to within half a pixel.
     */
    public final static int[] MAP_BUTTON_RECT = { 82, 260, 155, 45 };
    /**
     * LIST_CLOSE_RECT repeats these numbers; both boxes reach x 315.
     */
    public final static int[] SEARCH_CLOSE_RECT = { 270, 20, 45, 45 };
    // The five visible result rows.
    public final static int[] SEARCH_OPTION_RECT_0 = { 20, 90, 280, 45 };
    /**
     * Rows are 50 apart and 45 tall, leaving 5 pixels between them. The fifth row ends at 335,
     * above the page buttons at 358.
     */
    public final static int[] SEARCH_OPTION_RECT_1 = { 20, 140, 280, 45 };
    public final static int[] SEARCH_OPTION_RECT_2 = { 20, 190, 280, 45 };
    public final static int[] SEARCH_OPTION_RECT_3 = { 20, 240, 280, 45 };
    public final static int[] SEARCH_OPTION_RECT_4 = { 20, 290, 280, 45 };
    /**
     * The four page buttons are 45 by 40 at y 358: first at x 50 to 95, up at 96 to 141, down at
     * 180 to 225 and last at 227 to 272. That leaves a 39-pixel gap between the two pairs, from
     * 141 to 180.
     */
    public final static int[] SEARCH_FIRST_PAGE_RECT = { 50, 358, 45, 40 };
    public final static int[] SEARCH_PAGE_UP_RECT = { 96, 358, 45, 40 };
    public final static int[] SEARCH_PAGE_DOWN_RECT = { 180, 358, 45, 40 };
    public final static int[] SEARCH_LAST_PAGE_RECT = { 227, 358, 45, 40 };
    public final static int[] LIST_CLOSE_RECT = { 270, 20, 45, 45 };
    /**
     * LIST_PAGE_UP_RECT spans x 50 to 110 and LIST_PAGE_DOWN_RECT 210 to 270, mirror images about
     * x 160.
     */
    public final static int[] LIST_PAGE_UP_RECT = { 50, 400, 60, 40 };
    public final static int[] LIST_PAGE_DOWN_RECT = { 210, 400, 60, 40 };
    /**
     * LIST_BUTTON_RECT_0 spans x 20 to 155 and LIST_BUTTON_RECT_1 165 to 300: two equal halves
     * with a 10-pixel gap centred on 160.
     */
    public final static int[] LIST_BUTTON_RECT_0 = { 20, 60, 135, 40 };
    public final static int[] LIST_BUTTON_RECT_1 = { 165, 60, 135, 40 };
    // HELP, CREDIT, STATUS and ADJUST sit on a (0, 100, 320, 240) layer.
    public final static int[] HELP_CLOSE_RECT = { 253, 117, 45, 45 };
    /**
     * 97 + 125 / 2 = 159.5, so it is centred horizontally. CREDIT_BUTTON_RECT_1 and
     * STATUS_BUTTON_RECT_1 repeat it.
     */
    public final static int[] HELP_BUTTON_RECT = { 97, 280, 125, 40 };
    public final static int[] CREDIT_CLOSE_RECT = { 253, 117, 45, 45 };
    /**
     * 64 + 192 / 2 = 160. STATUS_BUTTON_RECT_0 holds the same numbers as a separate array.
     */
    public final static int[] CREDIT_BUTTON_RECT_0 = { 64, 210, 192, 35 };
    public final static int[] CREDIT_BUTTON_RECT_1 = { 97, 280, 125, 40 };
    public final static int[] STATUS_CLOSE_RECT = { 253, 117, 45, 45 };
    public final static int[] STATUS_BUTTON_RECT_0 = { 64, 210, 192, 35 };
    public final static int[] STATUS_BUTTON_RECT_1 = { 97, 280, 125, 40 };
    /**
     * ADJUST_PREV_RECT spans x 60 to 100 and ADJUST_NEXT_RECT 220 to 260, mirrored about 160.
     * ADJUST_CONFIRM_RECT, at 110 to 210, sits centred between them and 80 pixels lower.
     */
    public final static int[] ADJUST_PREV_RECT = { 60, 200, 40, 40 };
    public final static int[] ADJUST_NEXT_RECT = { 220, 200, 40, 40 };
    public final static int[] ADJUST_CONFIRM_RECT = { 110, 280, 100, 40 };
    public final static int[] FADE_CONFIRM_RECT = { 40, 400, 110, 40 };
    public final static int[] FADE_CLOSE_RECT = { 170, 400, 110, 40 };
    /**
     * Same x, width and height as ADJUST_CONFIRM_RECT, 100 pixels lower at y 380.
     */
    public final static int[] CONFIG_BUTTON_RECT = { 110, 380, 100, 40 };
    // The screen each HUD button (by item, 0-11; item 5 is none) opens.
    public final static int[] HUD_SCREENS = { 73, 74, 12, 141, 8, -1, 78, 120, 11, 7, 2, 4 };
}
