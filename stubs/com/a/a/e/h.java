// Stand-in for MIDP's javax.microedition.lcdui.Graphics under its obfuscated name (port layer).
package com.a.a.e;

import java.awt.image.BufferedImage;

import com.game.platform.graphics.Graphics;

public class h extends Graphics {
	public h(BufferedImage target) {
		super(target);
	}

	/** setClip */
	public void g(int x, int y, int w, int h) {
		setClip(x, y, w, h);
	}

	/** drawImage */
	public void a(com.game.platform.graphics.Image img, int x, int y, int anchor) {
		drawImage(img, x, y, anchor);
	}

	/** fillRect */
	public void f(int x, int y, int w, int h) {
		fillRect(x, y, w, h);
	}
}
