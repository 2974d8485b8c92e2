/** The central class as Sprite names it: pointer state, map collision and movement helpers. */
class GameCanvas extends GameData {
	// Last touch point; pressed while down, dragged after a move.
	static int pointerX, pointerY;
	static boolean pointerPressed, pointerDragged;
	// States to clear (relative to slot 91), and the run-time value of states 91.. (index - 91).
	static int[] activeStates = {}, stateValues = new int[107];
	// The stage map: [row][column] cells of 16 x 16 px, 0 free and 1 a wall; null when no stage is open.
	static int[][] mapCells;

	/** Extra 16-px probes along an edge of the given length: enough that the last one reaches its far end. */
	static int stepCount(int length, int step) {
		return (length + step - 1) / step;
	}

	static boolean isOutOfBounds(int x, int y) {
		return mapCells == null || x < 0 || y < 0 || y >= mapCells.length * 16 || x >= mapCells[0].length * 16;
	}

	/** A wall or the map's edge at the point. */
	static boolean isBlocked(int x, int y) {
		return isOutOfBounds(x, y) || mapCells[y >> 4][x >> 4] != 0;
	}

	/**
	 * Distance to the first stage actor hit moving the box (x, y, w, h) dist in dir, or -1. Boxes reach
	 * x + w and y + h, as Sprite.range; actors the box already overlaps (the mover itself) are passed through.
	 */
	static int findCollidingObject(int x, int y, int w, int h, int dir, int dist) {
		int best = -1;
		Game.Scene scene = Game.scene;
		for (int i = 0; scene != null && i < scene.actors.length; i++) {
			Sprite a = scene.actors[i];
			int ax = a.posX + a.range[0], ay = a.posY + a.range[1], aw = a.range[2], ah = a.range[3];
			if (!scene.shown[i] || intersects(x, y, w + 1, h + 1, ax, ay, aw + 1, ah + 1)) continue;
			int gap = dir == 0 ? y - ay - ah - 1 : dir == 1 ? ax - x - w - 1 : dir == 2 ? ay - y - h - 1 : x - ax - aw - 1;
			boolean across = dir == 0 || dir == 2 ? x <= ax + aw && ax <= x + w : y <= ay + ah && ay <= y + h;
			if (across && gap >= 0 && gap < dist && (best < 0 || gap < best)) best = gap;
		}
		return best;
	}

	/** Free pixels (at most dist) beyond the edge point (x, y) in dir before a wall or the map's edge. */
	static int freeDistance(int x, int y, int dir, int dist) {
		int dx = dir == 1 ? 1 : dir == 3 ? -1 : 0, dy = dir == 2 ? 1 : dir == 0 ? -1 : 0;
		for (int d = 0; d < dist; d++) {
			if (isBlocked(x + dx * (d + 1), y + dy * (d + 1))) return d;
		}
		return dist;
	}

	/**
	 * The direction to slide in after a move in dir was cut short: toward the free corner when a wall
	 * blocks only one corner of the box's leading edge, else -1 (no slide).
	 */
	static int slideDirection(int x, int y, int w, int h, int dir) {
		boolean first, second;
		if (dir == 0 || dir == 2) {
			int ey = dir == 0 ? y - 1 : y + h + 1;
			first = isBlocked(x, ey);
			second = isBlocked(x + w, ey);
			return first == second ? -1 : first ? 1 : 3;
		}
		if (dir != 1 && dir != 3) return -1;
		int ex = dir == 1 ? x + w + 1 : x - 1;
		first = isBlocked(ex, y);
		second = isBlocked(ex, y + h);
		return first == second ? -1 : first ? 2 : 0;
	}

	/** The animation facing from (x, y) to (tx, ty): the direction 0 up, 1 right, 2 down, 3 left; -1 when there. */
	static int directionAnim(int x, int y, int tx, int ty) {
		int dx = tx - x, dy = ty - y;
		if (dx == 0 && dy == 0) return -1;
		return Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0);
	}

	static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
