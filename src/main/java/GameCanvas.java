/** The central class as Sprite names it: pointer state, map collision and movement helpers. */
class GameCanvas extends GameData {
	// Last touch point; pressed while down, dragged after a move.
	static int pointerX, pointerY;
	static boolean pointerPressed, pointerDragged;
	// States to clear (relative to slot 91), and the run-time value of states 91.. (index - 91).
	static int[] activeStates = {}, stateValues = new int[107];

	/** Extra 16-px probes along an edge of the given length. */
	static int stepCount(int length, int step) {
		return 0; // TODO(map)
	}

	static boolean isOutOfBounds(int x, int y) {
		return false; // TODO(map)
	}

	/** Distance to the first object hit moving dist in dir, or -1. */
	static int findCollidingObject(int x, int y, int w, int h, int dir, int dist) {
		return 0; // TODO(map)
	}

	/** Free pixels (at most dist) from (x, y) in dir before a blocking cell. */
	static int freeDistance(int x, int y, int dir, int dist) {
		return 0; // TODO(map)
	}

	static int slideDirection(int x, int y, int w, int h, int dir) {
		return 0; // TODO(map)
	}

	/** The animation facing from (x, y) to (tx, ty), or -1 to keep the current one. */
	static int directionAnim(int x, int y, int tx, int ty) {
		return 0; // TODO(map)
	}

	static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return false; // TODO(map)
	}
}
