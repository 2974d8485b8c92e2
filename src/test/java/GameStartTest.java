import static org.junit.Assert.assertEquals;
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
 * Starts the game through its launcher Activity, finds the main HUD painted, opens the screen of
 * its first button, sends analytics events and stops the game. Saves each frame it shows as target/frames/frameN.png and
 * taps the extra points given as -Dtaps="x,y;x,y".
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private MIDletActivity activity;
	private int saved;

	@Test
	public void startsOnTheHudAndItsFirstButtonOpensItsScreen() throws Exception {
		StubServer server = new StubServer().start();
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		activity = launcher.get();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		BufferedImage hud = frame();
		assertEquals(72, Engine.rootWidget.type);
		assertEquals(0x2E5EAA, hud.getRGB(6, 434) & 0xFFFFFF);	// bottom button 0, unpressed
		assertEquals(0x2E8B57, hud.getRGB(288, 60) & 0xFFFFFF);	// top button 6
		assertEquals(0x2F4F4F, hud.getRGB(160, 300) & 0xFFFFFF);	// backdrop
		assertTrue("region name drawn", text(hud, 100, 17, 120, 18));
		server.await("/analysis/_TB_launch", 1, 10000);
		GameData.logEvent("Open_FriednBox");
		server.await("/analysis/Open_FriednBox", 1, 10000);

		activity.tap(34, 454);
		waitFor(() -> Engine.rootWidget.parentIndex == 0 && Engine.rootWidget.subs[0].type == 73);
		assertEquals(0xFFFFDA, frame().getRGB(160, 240) & 0xFFFFFF);	// the opened screen's panel

		for (String p : System.getProperty("taps", "").split(";")) {
			if (p.contains(",")) {
				activity.tap(Integer.parseInt(p.split(",")[0].trim()), Integer.parseInt(p.split(",")[1].trim()));
				frame();
			}
		}
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		server.stop();
	}

	/** Waits two more ticks of the game loop, then saves and returns the frame. */
	private BufferedImage frame() throws Exception {
		long tick = Game.tickCount + 2;
		waitFor(() -> Game.tickCount > tick);
		BufferedImage image = activity.frame();
		new File("target/frames").mkdirs();
		ImageIO.write(image, "png", new File("target/frames/frame" + saved++ + ".png"));
		return image;
	}

	/** Whether the box holds white text pixels. */
	private static boolean text(BufferedImage image, int x, int y, int w, int h) {
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if ((image.getRGB(i, j) & 0xFFFFFF) == 0xFFFFFF) {
					return true;
				}
			}
		}
		return false;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
