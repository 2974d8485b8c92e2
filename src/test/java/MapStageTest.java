import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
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
 * The region map from the HUD's events button: a region and its first stage opens stage map 7 on the
 * scene screen, whose script walks the leader up against the walls and the other actor to it, then ends
 * and shows the result; closing the result and the map goes back to the HUD. Frames go to target/frames/mapN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class MapStageTest {
	private MIDletActivity activity;
	private int saved;

	@Test
	public void choosingARegionAndAStageOpensItAndItsSequenceRuns() throws Exception {
		StubServer server = new StubServer().start();
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		activity = launcher.get();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		activity.tap(35, 90);
		waitFor(() -> active() == 121);
		assertEquals(0xC2B280, frame().getRGB(40, 200) & 0xFFFFFF);	// region 1's box
		activity.tap(120, 100);
		waitFor(() -> active() == 122);
		frame();
		activity.tap(160, 437);
		waitFor(() -> Game.loopRunning && Game.scene.actors.length == 2);
		BufferedImage stage = frame();
		assertEquals(0x5A5A5A, stage.getRGB(8, 8) & 0xFFFFFF);		// the map's border wall
		waitFor(() -> active() == 123);
		assertEquals("slid past the wall's end, stopped at the next", 80, Game.scene.actors[0].clippingFromH);
		assertEquals(272, Game.scene.actors[0].clippingFromV);
		assertEquals("walked to the leader and stopped beside it", 96, Game.scene.actors[1].clippingFromH);
		assertEquals(280, Game.scene.actors[1].clippingFromV);
		assertSame(IMARPGAndroid.engine, com.a.a.e.e.a(IMARPGAndroid.instance).current());
		frame();
		activity.tap(230, 420);
		waitFor(() -> active() == 121);
		activity.tap(290, 455);
		waitFor(() -> active() == 72 && !Engine.rootWidget.subs[0].visible);
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	private static int active() {
		Widget w = Engine.rootWidget;
		while (w.parentIndex >= 0) w = w.subs[w.parentIndex];
		return w.type;
	}

	/** Waits two more ticks of the game loop, then saves and returns the frame. */
	private BufferedImage frame() throws Exception {
		long tick = Game.tickCount + 2;
		waitFor(() -> Game.tickCount > tick);
		BufferedImage image = activity.frame();
		new File("target/frames").mkdirs();
		ImageIO.write(image, "png", new File("target/frames/map" + saved++ + ".png"));
		return image;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
