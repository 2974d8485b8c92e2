import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battle result (100) and a confirm dialog (152), each opened in the HUD's screen layer as their
 * openers do: the result says what resultCode names until tapped, then OK closes it back to the HUD;
 * the dialog's confirm keeps its item for the opener and closes. Frames go to target/frames/resultN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultDialogsTest {
	@Test
	public void theResultShowsItsCodeAndOkClosesIt() throws Exception {
		UiTestGame game = new UiTestGame().start();
		Engine.resultCode = 1;
		UiTestGame.open(100);
		assertEquals("战斗失败", Engine.messageText);
		game.frame("result");
		game.tap(160, 100);
		UiTestGame.waitFor(() -> Engine.messageText == null);
		assertEquals(100, UiTestGame.screen().type);
		game.frame("result");
		game.tap(257, 320);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 114);	// its notice: a tap closes it
		game.tap(160, 240);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);

		UiTestGame.open(152);
		game.tap(260, 315);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);
		assertEquals("closed by its close button", -1, Engine.selection[80]);
		UiTestGame.open(152);
		game.frame("result");
		game.tap(57, 315);
		UiTestGame.waitFor(() -> UiTestGame.screen().type == 72);
		assertEquals("its confirm", 1, Engine.selection[80]);
		assertNull(Engine.messageText);
		game.stop();
	}
}
