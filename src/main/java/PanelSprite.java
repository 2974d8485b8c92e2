/**
 * 这个类表示一个可移动的矩形，它可以描述一个面板从哪里打开。
 */
final class PanelSprite extends Sprite {
	private PanelSprite(Widget widget, int dur) {
		this( widget, dur, 0, 0, 0, 0);
	}

	/**
	 * 创建一个矩形面板动画，该矩形面板尺寸为部件的尺寸，其样式也与之相同。
	 * @param widget 模型部件。
	 * @param dur 该矩形窗口的持续时间帧数，若为正则是从坐标为(sx,sy)、尺寸为0的矩形移动到模型部件，
	 * 若为负则是从模型部件移动到该矩形，因此持续时间帧数为该值的绝对值。
	 * @param state 未使用
	 */
	public PanelSprite(Widget widget, int dur, int state) {
		this( widget, dur);
        // The animation runs between a zero-size rectangle at GameData.sx, GameData.sy and the
        // widget's bounds.
        offset[0] = GameData.sx;
        offset[1] = GameData.sy;
        offset[2] = 0;
        offset[3] = 0;
	}

	private PanelSprite(Widget widget, int dur, int offsetX, int offsetY, int offsetW, int offsetH) {
		// 矩形部件参数
		style = widget.style;
		// style, bounds and background are shared with the widget, not copied, so later changes to
		// the widget's arrays show here.
		rect = widget.bounds;
		background = widget.background;
		// Positive dur grows from offset to the widget; zero or negative dur shrinks from the
		// widget to offset over -dur frames.
		if (dur > 0) {
			reversed = true;
			duration = dur;
		}
		else {
			reversed = false;
			duration = -dur;
		}
        offset[0] = 0;
        offset[1] = 0;
        offset[2] = 0;
        offset[3] = 0;
	}

	private boolean reversed;
	int[] style = new int[5];
	int duration;
	int[] rect = new int[4];
	com.a.a.e.i background = null;
	int[] offset = new int[4];	

	/**
	 * 复位游标
	 */
	@Override
	final void restartAnim() {
		frameIndex = 0;
		animFinished = false;
	}

	/**
	 * 绘制面板背景与边框
	 */
	@Override
	final void drawSprite(com.a.a.e.h g, int w, int h) {
		Sprite image = Widget.uiSheet;
		int width1 = image.getFrameWidth(style[0]);
		int height1 = image.getFrameHeight(style[0]);
		int width2 = image.getFrameWidth(style[1]);
		int height2 = image.getFrameHeight(style[1]);
		int width3 = image.getFrameWidth(style[2]);
		int height3 = image.getFrameHeight(style[2]);
		int width, height, x2, y2;
		if (!reversed) {
			// Linear interpolation by frameIndex/duration; with rect x 100, offset x 20, duration
			// 8 and frame 2: 100 - 80*2/8 = 80.
			x2 = rect[0] - (rect[0] - offset[0]) * frameIndex / duration;
			y2 = rect[1] - (rect[1] - offset[1]) * frameIndex / duration;
			width = rect[2] - (rect[2] - offset[2]) * frameIndex / duration;
			height = rect[3] - (rect[3] - offset[3]) * frameIndex / duration;
		}
		else {
			// Same example growing instead: 20 + 80*2/8 = 40.
			x2 = offset[0] + (rect[0] - offset[0]) * frameIndex / duration;
			y2 = offset[1] + (rect[1] - offset[1]) * frameIndex / duration;
			width = offset[2] + (rect[2] - offset[2]) * frameIndex / duration;
			height = offset[3] + (rect[3] - offset[3]) * frameIndex / duration;
		}
		g.g(x2, y2, width, height);
		// The interior is inset by the side edge width and the top edge height on each side.
		int xx = x2 + width3;
		int yy = y2 + height2;
		int xx2 = width - (width3 << 1);
		int yy2 = height - (height2 << 1);
		// A negative style[3] leaves the interior unfilled; style[4] equal to 1 draws the
		// background image instead of a solid fill.
		if (style[3] >= 0) {
			if (style[4] == 1) {
				g.a(background, xx, yy, 0);
			}
			else {
				g.setColor(style[3]);
				g.f(xx, yy, xx2, yy2);
			}
		}
		int x3 = width + x2 - width1;
		int x4;
		// Top and bottom edges are tiled between the corners; the final tile is aligned to end at
		// x3 so the gap is covered without overrunning.
		for (x4 = x2 + width1; x4 < x3 - width2; x4 += width2) {
			image.drawAtFrameMode(g, style[1], x4, y2, 0);
			image.drawAtFrameMode(g, style[1], x4, yy + yy2, 3);
		}
		if (x4 < x3) {
			image.drawAtFrameMode(g, style[1], x3 - width2, y2, 0);
			image.drawAtFrameMode(g, style[1], x3 - width2, yy + yy2, 3);
		}
		int y3 = y2 + height - height1;
		int y4;
		for (y4 = y2 + height1; y4 < y3 - height3; y4 += height3) {
			image.drawAtFrameMode(g, style[2], x2, y4, 0);
			image.drawAtFrameMode(g, style[2], xx + xx2, y4, 2);
		}
		if (y4 < y3) {
			image.drawAtFrameMode(g, style[2], x2, y3 - height3, 0);
			image.drawAtFrameMode(g, style[2], xx + xx2, y3 - height3, 2);
		}
		// Corners are drawn last, over the edge tiles, with modes 0 to 3 for the four positions.
		image.drawAtFrameMode(g, style[0], x2, y2, 0);
		image.drawAtFrameMode(g, style[0], x3, y2, 2);
		image.drawAtFrameMode(g, style[0], x2, y3, 1);
		image.drawAtFrameMode(g, style[0], x3, y3, 3);
	}

	/**
	 * 动画祯前进
	 */
	@Override
	final void advanceFrame() {
		// The opening sound plays only on the first frame after restartAnim.
		if (frameIndex == 0) GameData.playSound( GameData.loadSound( 2903));
		++frameIndex;
		// Finishes when frameIndex reaches duration, the frame at which the interpolation reaches
		// its end.
		if (frameIndex >= duration) animFinished = true;
	}
}
