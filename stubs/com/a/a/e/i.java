// Stand-in for MIDP's javax.microedition.lcdui.Image under its obfuscated name (port layer).
package com.a.a.e;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.enhance.MIDPHelper;

import com.game.platform.graphics.Image;

/**
 * Images made here can still be drawn on through getGraphics. MIDP's immutable images refuse that
 * with an IllegalStateException.
 */
public class i extends Image {
	private i(BufferedImage img) {
		super(img);
	}

	/** createRGBImage */
	public static i a(int[] rgb, int w, int h, boolean alpha) {
		return new i(pixels(rgb, w, h, alpha));
	}

	/** createImage from a class-path resource such as "/Tutorial_PK.png". */
	public static i u(String path) throws IOException {
		InputStream in = MIDPHelper.q(path);
		if (in == null) {
			throw new IOException("no resource " + path);
		}
		BufferedImage read;
		try {
			read = ImageIO.read(in);
		} finally {
			in.close();
		}
		if (read == null) {
			throw new IOException("not an image " + path);
		}
		BufferedImage img = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		img.createGraphics().drawImage(read, 0, 0, null);
		return new i(img);
	}
}
