import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/**
 * The battle result (100) and a confirm dialog (152), each opened in the HUD's screen layer as their
 * openers do: the result says what resultCode names until tapped, then OK closes it back to the HUD;
 * the dialog's confirm keeps its item for the opener and closes. Frames go to target/frames/resultN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultDialogsTest {
	private MIDletActivity activity;
	private int saved;

	@Test
	public void theResultShowsItsCodeAndOkClosesIt() throws Exception {
		StubServer server = new StubServer().start();
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		activity = launcher.get();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		Engine.resultCode = 1;
		open(100);
		assertEquals("战斗失败", Engine.messageText);
		frame();
		activity.tap(160, 100);
		waitFor(() -> Engine.messageText == null);
		assertEquals(100, active());
		frame();
		activity.tap(257, 320);
		waitFor(() -> active() == 114);	// its notice: a tap closes it
		activity.tap(160, 240);
		waitFor(() -> active() == 72);

		open(152);
		activity.tap(260, 315);
		waitFor(() -> active() == 72);
		assertEquals("closed by its close button", -1, Engine.selection[80]);
		open(152);
		frame();
		activity.tap(57, 315);
		waitFor(() -> active() == 72);
		assertEquals("its confirm", 1, Engine.selection[80]);
		assertNull(Engine.messageText);
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	/** Opens a screen in the HUD's layer as its opener would, between two ticks of the game loop. */
	static void open(int type) throws Exception {
		long tick = Game.tickCount;
		waitFor(() -> Game.tickCount > tick);
		Thread.sleep(15);
		Widget layer = Engine.rootWidget.subs[0];
		layer.init(type, -1);
		layer.show(-1, null, null);
		waitFor(() -> active() == type);
	}

	static int active() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		return w.type;
	}

	private void frame() throws Exception {
		long tick = Game.tickCount + 2;
		waitFor(() -> Game.tickCount > tick);
		new File("target/frames").mkdirs();
		ImageIO.write(activity.frame(), "png", new File("target/frames/result" + saved++ + ".png"));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
