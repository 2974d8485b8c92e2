/*
 * Tests movement and scripting directly, without the device runner: each test gets a fresh map
 * grid and scene from stage(), then calls Sprite.moveSprite or runs an ActionNode sequence frame
 * by frame and reads back positions, distance and shown flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The stage's rules: walking against walls and actors (Sprite.moveSprite through GameCanvas), and a scripted sequence. */
public class MapRulesTest {
	private Sprite leader;

	/** A 10 x 10 cell map with a wall along row 4 from column 0 to 4, and the leader, a 16-px box, at (40, 96). */
	@Before
	public void stage() {
		GameCanvas.mapCells = new int[10][10];
		// The first index is the row, so the wall's blocks lie at y 64-79 and x 0-79; the stops
		// asserted below put each cell at 16 px.
		for (int c = 0; c < 5; c++) GameCanvas.mapCells[4][c] = 1;
		leader = actor(40, 96);
		Game.scene = new Game.Scene();
		Game.scene.actors = new Sprite[] { leader };
		Game.scene.shown = new boolean[] { true };
	}

	private static Sprite actor(int x, int y) {
		Sprite s = new Sprite(0, -1, -1);
		s.setPosition(x, y);
		// With 15 in both, the box spans posX..posX+15 and posY..posY+15.
		s.range[2] = s.range[3] = 15;
		return s;
	}

	@Test
	public void aWalkStopsAtAWallAndSlidesPastItsEnd() {
		// 96 - 20 = 76 would overlap the wall, so y is clipped to 80, the wall's bottom edge.
		leader.moveSprite(0, 20, true, true);
		assertEquals("stops under the wall", 80, leader.posY);
		assertEquals(40, leader.posX);
		leader.moveSprite(0, 10, true, true);
		assertEquals("the whole wall blocks: no slide", 80, leader.posY);
		assertEquals(40, leader.posX);

		leader.setPosition(72, 90);
		// From y 90 the first 10 px reach the wall; the box 72-87 overlaps only its last column,
		// so the other 2 px go sideways to x 74.
		leader.moveSprite(0, 12, true, true);
		assertEquals("up to the wall, then the rest sideways past its end", 80, leader.posY);
		assertEquals(74, leader.posX);
		leader.moveSprite(0, 12, true, true);
		// 74 + 12 = 86: the box 86-101 now clears x 79.
		assertEquals("blocked, all of it sideways", 86, leader.posX);
		leader.moveSprite(0, 12, true, true);
		assertEquals("clear of the wall it goes on up", 68, leader.posY);

		leader.setPosition(72, 90);
		leader.moveSprite(0, 12, false, true);
		assertEquals("no slide when it may not", 72, leader.posX);
	}

	@Test
	public void aWalkStopsAtTheMapEdgeAndAtAnotherActor() {
		leader.setPosition(100, 2);
		leader.moveSprite(0, 8, true, true);
		// Rising 8 from y 2 would put the top at -6; the whole move is dropped rather than clipped
		// to 0.
		assertEquals("a probe past the edge cancels the move", 2, leader.posY);
		assertEquals(0, leader.distance);

		Sprite other = actor(110, 40);
		Game.scene.actors = new Sprite[] { leader, other };
		Game.scene.shown = new boolean[] { true, true };
		leader.setPosition(100, 60);
		// The other box ends at y 55, so the leader's top stops at 56.
		leader.moveSprite(0, 8, true, true);
		assertEquals("stops touching the actor above", 56, leader.posY);
		leader.moveSprite(0, 8, true, true);
		assertEquals(56, leader.posY);
		Game.scene.shown[1] = false;
		leader.moveSprite(0, 8, true, true);
		assertEquals("a hidden actor is no obstacle", 48, leader.posY);
	}

	@Test
	public void aSequenceRunsItsStepsInOrderAndEnds() {
		ActionNode.initPool();
		ActionNode seq = step(2, 0, 0, 0, 0, 0, null);
		step(3, 1, 2, 0, 0, 0, seq);				// wait 2 frames
		step(14, 1, 0, 0, 0, 0, seq);				// hide the leader
		ActionNode walk = step(4, 1, 0, 40, 40, 16, seq);	// walk to (40, 40) at 16 px a frame
		int frames = 0;
		boolean done = false;
		// The 50-frame cap ends the loop if execute never returns true.
		while (!done && frames < 50) {
			done = seq.execute();
			frames++;
			if (frames <= 4) assertTrue("hidden only after the wait, frame " + frames, Game.scene.shown[0]);
			// While the walk's state is still 0 the leader must not have moved.
			if (walk.state == 0) assertEquals(96, leader.posY);
		}
		assertTrue(done);
		assertFalse(Game.scene.shown[0]);
		assertEquals(40, leader.posX);
		assertEquals("stopped under the wall on its way", 80, leader.posY);
		assertEquals(13, frames);
		seq.recycle();
	}

	private static ActionNode step(int opcode, int mode, int a1, int a2, int a3, int speed, ActionNode parent) {
		ActionNode n = ActionNode.obtain();
		n.init(opcode, mode);
		n.setArgs(a1, a2, a3, speed, 1);
		if (parent != null) parent.addChild(n);
		return n;
	}
}
