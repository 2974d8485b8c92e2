/**
 * Runs the game screen and its timing state. open() marks the loop running, places Game.scene,
 * restores Game.savedState when loaded is set and starts a thread on Game.requestDialog. run()
 * repeats I() and J() with a 100 ms sleep while running holds, and close() clears running so that
 * loop ends. The static state is -1 before open, 0 after it and 1 after each completed pass, and
 * close() may set 2; isActive counts only 2 and 3 as inactive.
 */
public final class GameLoop extends com.a.a.e.b implements GameLayoutData, Runnable {
    boolean running = false;
    com.a.a.e.h graphics = null;
    static int state = -1;
    int mode = -1;
    long lastActiveTime = 0L;
    long currentTime = 0L;
    boolean idle = false;
    static Widget screen2;
    int frameCount = 0;
    boolean loaded = false;
    Thread thread = null;

    public GameLoop(int mode) {
        this(mode, null);
    }

    /**
     * Both public constructors end here, and the two middle parameters are not read; screen goes
     * into the static screen2, shared by every instance until close() clears it.
     */
    private GameLoop(int mode, int unused, boolean flag, Widget screen) {
        this.mode = mode;
        this.frameCount = 0;
        this.loaded = false;
        Game.canvasReleased = false;
        Game.canvasCreated = true;
        GameLoop.screen2 = screen;
    }

    public GameLoop(int mode, Widget screen) {
        this(mode, 0, false, screen);
    }

    /**
     * Returns true for -1, 0 and 1, so a loop that has not been opened yet also counts as active.
     */
    public static boolean isActive() {
        return state != 2 && state != 3;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        GameLoop.state = state;
    }

    public final void open() {
        // Freshly touched, so isFinished (idle for 10 s) is not true at once.
        touch();
        Game.loopRunning = true;
        this.running = true;
        Game.scene.setFrame(this.frameCount);
        Game.scene.setCenter(160, 240);
        if (this.loaded) {
            Game.restoreState(Game.savedState);
        }
        com.a.a.e.e.a(IMARPGAndroid.instance).a(Game.requestDialog);
        this.thread = new Thread(Game.requestDialog);
        this.thread.start();
        state = 0;
    }

    // A tap on the scene keeps it from going idle and counts for a scripted wait unless taps are locked.
    @Override
    protected void pointerPressed(int x, int y) {
        touch();
        Game.scene.tapped |= !Game.scene.locked;
    }

    @Override
    public final void a(com.a.a.e.h g) {
        // The last graphics passed in is kept, and null skips the frame; the scene is updated
        // before it is drawn, so each paint runs one update and draws its result.
        this.graphics = g;
        if (this.graphics != null) {
            com.a.a.e.h gfx = this.graphics;
            int screenWidth = 320;
            int screenHeight = 480;
            gfx.g(0, 0, screenWidth, screenHeight);

            Game.scene.update();

            Game.scene.draw(gfx, 0, 0);
        }
    }

    public final void close() {
        // State becomes 2 only if it is not already 2 or 3 and no skip is pending; skipPause is
        // cleared by this call, so it affects one close only.
        if (!(state == 3 || state == 2) && !Game.skipPause) {
            state = 2;
        }

        if (Game.skipPause) {
            Game.skipPause = false;
        }

        this.running = false;
        Game.canvasReleased = true;

        screen2 = null;

        com.a.a.e.e.a(IMARPGAndroid.instance).a(IMARPGAndroid.engine);
    }

    @Override
    public final void run() {
        while (this.running) {
            try {
                I();
                J();
                state = 1;
                Thread.sleep(100L);
            } catch (Exception e) {
            }
        }
        // Closes here only if the state still counts as active, such as when a skipped pause left
        // it at 1.
        if (isActive()) {
            close();
        }
        // Let a few more ticks pass before marking the loop as stopped
        long startTime = Game.tickCount;
        while (Game.tickCount - startTime < 3L) {
            Thread.yield();
        }
        Game.loopRunning = false;
    }

    public final boolean isFinished() {
        this.currentTime = System.currentTimeMillis();
        // Idle means strictly more than 10,000 ms since touch(): touched at 0 and checked at
        // 10,000 gives false, but 10,001 gives true.
        this.idle = this.currentTime - this.lastActiveTime > 10000L;
        return this.idle;
    }

    public final void touch() {
        this.lastActiveTime = System.currentTimeMillis();
        this.currentTime = this.lastActiveTime;
    }
}
