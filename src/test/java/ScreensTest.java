import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.game.platform.MIDletActivity;
import com.game.server.StubServer;

/** Screens 58-99 through taps on the running game: each opens from its parent, acts on a tap and closes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private StubServer server;
	private ActivityController<MIDletActivity> launcher;
	private Widget layer;

	@Before
	public void start() throws Exception {
		server = new StubServer().start();
		LinkedNode.initPool();
		launcher = Robolectric.buildActivity(MIDletActivity.class).setup();
		waitFor(() -> Engine.rootWidget != null && Engine.rootWidget.visible);
		waitFor(() -> GameData.requestSlots[1] != null && !GameData.requestSlots[1].busy);	// the login at start
		layer = Engine.rootWidget.subs[0];
	}

	@After
	public void stop() throws Exception {
		launcher.pause().stop().destroy();
		waitFor(() -> !GameData.engineStarted);
		IMARPGAndroid.engine = null;
		IMARPGAndroid.display = null;
		server.stop();
	}

	@Test
	public void bagTabShowsItsListAndACellOpensItsOptions() throws Exception {
		Engine.menuItems[2] = list("Sword", "Shield");
		tap(100, 450);	// the HUD's second button
		waitFor(() -> layer.type == 74 && !Engine.rootWidget.visible);
		tap(160, 115);	// tab 2
		waitFor(() -> layer.subs[0].totalItems == 2);
		tap(130, 175);	// the second cell
		waitFor(() -> layer.parentIndex == 2 && layer.subs[2].type == 75);
		assertEquals("Shield", Engine.pickedNode.text);
		tap(90, 350);	// its third option
		waitFor(() -> layer.parentIndex < 0);
		assertEquals(2, Engine.selection[41]);
		tap(300, 140);	// the bag's close
		waitFor(() -> !layer.visible && Engine.rootWidget.visible);
	}

	@Test
	public void characterScreensThirdButtonOpensThePointsScreen() throws Exception {
		tap(34, 454);
		waitFor(() -> layer.type == 73);
		tap(270, 205);
		waitFor(() -> layer.parentIndex == 0 && layer.subs[0].type == 110 && layer.subs[0].visible);
	}

	@Test
	public void stageGridTabsSwitchListsAndACellOpensItsDetail() throws Exception {
		Engine.playMode = 1;
		Engine.menuItems[7] = list("Forest", "Cave");
		Engine.menuItems[8] = list("Tower");
		open(71);
		assertEquals(2, layer.subs[0].totalItems);
		tap(210, 105);	// the second tab
		waitFor(() -> Engine.altListMode && layer.subs[0].totalItems == 1);
		tap(65, 178);
		waitFor(() -> layer.parentIndex == 2 && layer.subs[2].type == 95);
		assertEquals("Tower", Engine.pickedNode.text);
		tap(268, 136);	// its close
		waitFor(() -> layer.parentIndex < 0 && Engine.selection[88] == 1);
		tap(277, 396);
		waitFor(() -> !layer.visible && !Engine.dialogShown);
	}

	@Test
	public void shopGoodsOpenTheBuyPanelWhoseAmountSteps() throws Exception {
		open(78);
		tap(80, 190);	// the first goods
		waitFor(() -> layer.parentIndex == 0 && layer.subs[0].type == 67);
		tap(169, 392);	// +
		waitFor(() -> Engine.amount == 2);
		tap(169, 392);
		waitFor(() -> Engine.amount == 3);
		tap(119, 392);	// buy
		waitFor(() -> layer.parentIndex < 0 && layer.visible);
	}

	@Test
	public void boardPicksAPlaceAndANoticeClosesAtAnyTap() throws Exception {
		open(88);
		tap(200, 285);	// the fourth place: the party list (92), closed
		waitFor(() -> Engine.selection[54] == 3 && layer.subs[0].type == 92);
		tap(305, 123);
		tap(160, 375);	// the button below: the amount (99) in its place, closed
		waitFor(() -> layer.type == 99);
		tap(212, 455);
		waitFor(() -> !layer.visible);
		open(93);
		tap(10, 10);
		waitFor(() -> !layer.visible);
	}

	/** Opens a screen in the HUD's layer as its parent would, with the HUD hidden (as the world menu hides it), between two ticks. */
	private void open(int type) throws Exception {
		long tick = Game.tickCount;
		waitFor(() -> Game.tickCount > tick);
		Thread.sleep(30);
		Engine.setAllVisible(false);
		Engine.openScreen(layer, type, 0, 0, 320, 480);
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

	private void tap(int x, int y) throws Exception {
		long tick = Game.tickCount + 2;
		waitFor(() -> Game.tickCount > tick);
		launcher.get().tap(x, y);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue("game did not get there in 10 s", condition.getAsBoolean());
	}
}
