// Stand-in for MIDP's javax.microedition.lcdui.Image under its readable name (port layer), backed by a BufferedImage.
package com.game.platform.graphics;

import java.awt.image.BufferedImage;

public class Image {
	final BufferedImage img;

	protected Image(BufferedImage img) {
		this.img = img;
	}

	protected static BufferedImage pixels(int[] rgb, int w, int h, boolean alpha) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, w, h, rgb, 0, w);
		if (!alpha) {
			int[] opaque = img.getRGB(0, 0, w, h, null, 0, w);
			for (int k = 0; k < opaque.length; k++) {
				opaque[k] |= 0xFF000000;
			}
			img.setRGB(0, 0, w, h, opaque, 0, w);
		}
		return img;
	}

	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		// Transforms above 3 come out unturned at w by h. MIDP rotates them, and swaps w and h for
		// quarter turns.
		Image image = new Image(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
		image.getGraphics().drawRegion(src, x, y, w, h, transform, 0, 0, 0);
		return image;
	}

	public static Image createRGBImage(int[] rgb, int w, int h, boolean alpha) {
		return new Image(pixels(rgb, w, h, alpha));
	}

	/** A Graphics (a com.a.a.e.h) drawing into this image. */
	public Graphics getGraphics() {
		return new com.a.a.e.h(img);
	}

	public int getWidth() {
		return img.getWidth();
	}

	public int getHeight() {
		return img.getHeight();
	}

	public void getRGB(int[] rgb, int off, int scan, int x, int y, int w, int h) {
		img.getRGB(x, y, w, h, rgb, off, scan);
	}
}
