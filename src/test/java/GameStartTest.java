import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game through its launcher Activity, finds the main HUD painted, opens the screen of
 * its first button, sends analytics events and stops the game. Saves each frame it shows as target/frames/frameN.png and
 * taps the extra points given as -Dtaps="x,y;x,y" (an entry that is no point is typed).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void startsOnTheHudAndItsFirstButtonOpensItsScreen() throws Exception {
		UiTestGame game = new UiTestGame().start();
		BufferedImage hud = game.frame("frame");
		assertEquals(72, Engine.rootWidget.type);
		assertEquals(0x2E5EAA, hud.getRGB(6, 434) & 0xFFFFFF);	// bottom button 0, unpressed
		assertEquals(0x2E8B57, hud.getRGB(288, 60) & 0xFFFFFF);	// top button 6
		assertEquals(0x2F4F4F, hud.getRGB(160, 300) & 0xFFFFFF);	// backdrop
		assertTrue("region name drawn", text(hud, 100, 17, 120, 18));
		game.server.await("/analysis/_TB_launch", 1, 10000);
		GameData.logEvent("Open_FriednBox");
		game.server.await("/analysis/Open_FriednBox", 1, 10000);

		game.tap(34, 454);
		UiTestGame.waitFor(() -> Engine.rootWidget.activeSubIndex == 0 && Engine.rootWidget.subs[0].type == 73);
		assertEquals(0xFFFFDA, game.frame("frame").getRGB(160, 240) & 0xFFFFFF);	// the opened screen's panel

		for (String p : System.getProperty("taps", "").split(";")) {
			if (p.matches(" *\\d+ *, *\\d+ *")) game.tap(Integer.parseInt(p.split(",")[0].trim()), Integer.parseInt(p.split(",")[1].trim()));
			else if (!p.isEmpty()) game.launcher.get().type(p);	// typed, as a soft keyboard commits it
			else continue;
			game.frame("frame");
		}
		game.stop();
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
}
