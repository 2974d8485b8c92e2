import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/**
 * Screens of options opened in the HUD's layer as their openers do: the adjuster's + and - step the
 * amount and confirm closes with it; the six-option screen keeps the option picked when confirmed; the
 * world menu's popup 117 opens its grid screen 71 in its layer, and closing both goes back to the HUD; 68's
 * half opens 102 in its place, whose second button opens the ring (105).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {
	@Test
	public void optionsStepPickAndOpenTheirScreens() throws Exception {
		StubServer server = new StubServer().start();
		ActivityController<MIDletActivity> launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		MIDletActivity activity = launcher.get();
		ResultDialogsTest.waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		ResultDialogsTest.open(101);
		activity.tap(225, 285);
		ResultDialogsTest.waitFor(() -> Engine.amount == 2);
		activity.tap(225, 285);
		ResultDialogsTest.waitFor(() -> Engine.amount == 3);
		activity.tap(110, 285);
		ResultDialogsTest.waitFor(() -> Engine.amount == 2);
		activity.tap(165, 332);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);
		assertEquals(2, Engine.amount);

		ResultDialogsTest.open(110);
		activity.tap(257, 252);
		ResultDialogsTest.waitFor(() -> Engine.choice == 4);
		activity.tap(90, 412);	// its confirm: the two options (111), whose second asks 108, whose yes tells 93
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 111);
		activity.tap(225, 370);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 108);
		activity.tap(239, 277);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 93);
		activity.tap(160, 240);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 111);
		activity.tap(252, 112);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);

		ResultDialogsTest.open(117);
		activity.tap(147, 224);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 71);
		activity.tap(277, 396);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 117);
		activity.tap(147, 298);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);

		ResultDialogsTest.open(68);	// the two-sided choice: a half opens 102 in its place, whose second button opens the ring
		activity.tap(80, 300);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 102);
		activity.tap(160, 435);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 105);
		activity.tap(260, 368);	// the ring's confirm asks 106, whose second button opens 155
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 106);
		activity.tap(215, 360);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 155);
		activity.tap(257, 320);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 106);
		activity.tap(260, 152);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 102);
		activity.tap(160, 395);	// the board (88), its button below the amount (99), its confirm the OK (103)
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 88);
		activity.tap(157, 171);	// a place: the party list (92)
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 92);
		activity.tap(305, 123);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 88);
		activity.tap(164, 375);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 99);
		activity.tap(100, 455);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 103);
		activity.tap(92, 255);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 102);
		activity.tap(295, 25);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);

		ResultDialogsTest.open(1);	// the board's region not reached yet (tapped twice) tells so (135), whose button opens the banner (200)
		activity.tap(280, 20);
		Thread.sleep(300);
		activity.tap(280, 20);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 135);
		activity.tap(160, 282);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 200);
		activity.tap(160, 240);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 135);
		activity.tap(286, 137);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 1);
		activity.tap(30, 20);
		Thread.sleep(300);
		activity.tap(30, 20);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);
		ResultDialogsTest.open(68);	// 68's bottom button: the frame (42), closed by a tap
		activity.tap(130, 405);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 42);
		activity.tap(160, 240);
		ResultDialogsTest.waitFor(() -> ResultDialogsTest.active() == 72);
		launcher.pause().stop().destroy();
		ResultDialogsTest.waitFor(() -> !GameData.engineStarted);
		server.stop();
	}
}
