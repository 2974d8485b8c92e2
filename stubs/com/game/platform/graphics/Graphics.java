// Stand-in for MIDP's javax.microedition.lcdui.Graphics under its readable name (port layer), drawing with AWT into a BufferedImage.
package com.game.platform.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import com.a.a.e.g;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
	private final Graphics2D awt;
	private g font;

	protected Graphics(BufferedImage target) {
		awt = target.createGraphics();
		awt.setColor(Color.BLACK);
	}

	public void setClip(int x, int y, int w, int h) {
		awt.setClip(x, y, w, h);
	}

	public void setColor(int rgb) {
		awt.setColor(new Color(rgb & 0xFFFFFF));
	}

	public void setFont(g font) {
		this.font = font;
	}

	public g getFont() {
		if (font == null) {
			font = g.create(0, 0, 0);
		}
		return font;
	}

	public void fillRect(int x, int y, int w, int h) {
		awt.fillRect(x, y, w, h);
	}

	public void drawString(String s, int x, int y, int anchor) {
		g f = getFont();
		x -= left(anchor, f.stringWidth(s));
		if ((anchor & BASELINE) == 0) {
			// the baseline sits an eighth of the line above its bottom, as in a CJK glyph's em box
			int h = f.getHeight();
			y += ((anchor & BOTTOM) != 0 ? 0 : (anchor & VCENTER) != 0 ? h / 2 : h) - h / 8;
		}
		f.draw(awt, s, x, y);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		awt.drawImage(img.img, x - left(anchor, img.getWidth()), y - top(anchor, img.getHeight()), null);
	}

	/** Draws a region of src turned by one of MIDP's Sprite.TRANS_* values 0 to 3, the ones the game uses. */
	public void drawRegion(Image src, int xs, int ys, int w, int h, int transform, int xd, int yd, int anchor) {
		AffineTransform at = AffineTransform.getTranslateInstance(xd - left(anchor, w), yd - top(anchor, h));
		switch (transform) {
			case 1: // MIRROR_ROT180: flipped top to bottom
				at.concatenate(new AffineTransform(1, 0, 0, -1, 0, h));
				break;
			case 2: // MIRROR: flipped left to right
				at.concatenate(new AffineTransform(-1, 0, 0, 1, w, 0));
				break;
			case 3: // ROT180
				at.concatenate(new AffineTransform(-1, 0, 0, -1, w, h));
				break;
			default:
				break;
		}
		awt.drawImage(src.img.getSubimage(xs, ys, w, h), at, null);
	}

	private static int left(int anchor, int w) {
		return (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
	}

	private static int top(int anchor, int h) {
		return (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
	}
}
