import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens 58-99 through taps on the running game: each opens from its parent, acts on a tap and closes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private UiTestGame game;
	private Widget layer;

	@Before
	public void start() throws Exception {
		game = new UiTestGame();
		LinkedNode.initPool();
		game.start();
		UiTestGame.waitFor(() -> GameData.requestSlots[1] != null && !GameData.requestSlots[1].busy);	// the login at start
		layer = Engine.rootWidget.subs[0];
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	@Test
	public void characterScreensThirdButtonOpensThePointsScreen() throws Exception {
		game.tap(34, 454);
		UiTestGame.waitFor(() -> layer.type == 73);
		game.tap(270, 205);
		UiTestGame.waitFor(() -> layer.parentIndex == 0 && layer.subs[0].type == 110 && layer.subs[0].visible);
	}

	@Test
	public void stageGridTabsSwitchListsAndACellOpensItsDetail() throws Exception {
		Engine.playMode = 1;
		Engine.menuItems[7] = list("Forest", "Cave");
		Engine.menuItems[8] = list("Tower");
		open(71);
		assertEquals(2, layer.subs[0].totalItems);
		game.tap(210, 105);	// the second tab
		UiTestGame.waitFor(() -> Engine.altListMode && layer.subs[0].totalItems == 1);
		game.tap(65, 178);
		UiTestGame.waitFor(() -> layer.parentIndex == 2 && layer.subs[2].type == 95);
		assertEquals("Tower", Engine.pickedNode.text);
		game.tap(268, 136);	// its close
		UiTestGame.waitFor(() -> layer.parentIndex < 0 && Engine.selection[88] == 1);
		game.tap(277, 396);
		UiTestGame.waitFor(() -> !layer.visible && !Engine.dialogShown);
	}

	@Test
	public void boardPicksAPlaceAndANoticeClosesAtAnyTap() throws Exception {
		open(88);
		game.tap(200, 285);	// the fourth place: the party list (92), closed
		UiTestGame.waitFor(() -> Engine.selection[54] == 3 && layer.subs[0].type == 92);
		game.tap(305, 123);
		game.tap(160, 375);	// the button below: the amount (99) in its place, closed
		UiTestGame.waitFor(() -> layer.type == 99);
		game.tap(212, 455);
		UiTestGame.waitFor(() -> !layer.visible);
		open(93);
		game.tap(10, 10);
		UiTestGame.waitFor(() -> !layer.visible);
	}

	/** Opens a screen in the HUD's layer as its parent would, with the HUD hidden (as the world menu hides it). */
	private void open(int type) throws Exception {
		UiTestGame.open(() -> {
			Engine.setAllVisible(false);
			Engine.openScreen(layer, type, 0, 0, 320, 480);
		});
		UiTestGame.waitFor(() -> layer.state == 0);	// its open animation takes no tap
	}

	private static LinkedNode list(String... texts) {
		LinkedNode head = LinkedNode.obtain();
		for (int i = texts.length - 1; i >= 0; i--) {
			LinkedNode n = LinkedNode.obtain();
			n.text = texts[i];
			head.insertNext(n);
		}
		return head;
	}
}
