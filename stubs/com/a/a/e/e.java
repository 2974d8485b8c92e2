// Stand-in for MIDP's javax.microedition.lcdui.Display (port layer): paints the current Canvas into a 320x480 BufferedImage.
package com.a.a.e;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class e {
	public static final int WIDTH = 320, HEIGHT = 480;
	/** Pointer actions for pointer(), as Android's MotionEvent numbers them. */
	public static final int PRESS = 0, RELEASE = 1, DRAG = 2;
	private static final Map<MIDlet, e> displays = new WeakHashMap<MIDlet, e>();
	private final BufferedImage screen = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
	private volatile f current;

	private e() {
	}

	/** getDisplay: one per MIDlet. */
	public static synchronized e a(MIDlet midlet) {
		e display = displays.get(midlet);
		if (display == null) {
			display = new e();
			displays.put(midlet, display);
		}
		return display;
	}

	/** setCurrent: a Canvas made current is due for a paint. */
	public void a(f d) {
		if (d instanceof b) {
			((b) d).display = this;
			((b) d).pending = true;
		}
		current = d;
	}

	public f current() {
		return current;
	}

	synchronized void paint(b canvas) {
		if (canvas == current) {
			canvas.pending = false;
			canvas.a(new h(screen));
		}
	}

	/** A copy of the last painted frame. */
	public synchronized BufferedImage frame() {
		return new BufferedImage(screen.getColorModel(), screen.copyData(null), false, null);
	}

	/** The host's key input (a character's code, or -8 for the clear key) for the current Canvas. */
	public synchronized void key(int code) {
		if (current instanceof b) {
			((b) current).keyPressed(code);
		}
	}

	/** The host's touch input, at game coordinates, for the current Canvas; serialised with painting as in MIDP. */
	public synchronized void pointer(int action, int x, int y) {
		f d = current;
		if (d instanceof b) {
			b canvas = (b) d;
			if (action == PRESS) {
				canvas.pointerPressed(x, y);
			} else if (action == DRAG) {
				canvas.pointerDragged(x, y);
			} else if (action == RELEASE) {
				canvas.pointerReleased(x, y);
			}
		}
	}
}
