// Stand-in for MIDP's javax.microedition.lcdui.Canvas (port layer).
package com.a.a.e;

public abstract class b extends f {
	volatile boolean pending;
	volatile e display;

	/** paint */
	protected abstract void a(h g);

	/** repaint: the next J() paints. */
	public final void I() {
		pending = true;
	}

	/** serviceRepaints: paints a pending repaint now into the Display's frame if this is current. */
	public final void J() {
		e d = display;
		if (pending && d != null) {
			d.paint(this);
		}
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	/** A key: a typed character's code, or a MIDP key code (the clear key -8). */
	protected void keyPressed(int keyCode) {
	}

	public int getWidth() {
		return e.WIDTH;
	}

	public int getHeight() {
		return e.HEIGHT;
	}
}
