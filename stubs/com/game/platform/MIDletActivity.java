// Stand-in for the port's launcher Activity (port layer): hosts the MIDlet named by the manifest's meta-data "MIDlet".
package com.game.platform;

import java.awt.image.BufferedImage;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class MIDletActivity extends Activity {
	private static MIDletActivity current;
	private MIDlet midlet;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		current = this;
		try {
			String name = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("MIDlet");
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		MIDlet.platformRequestHook = url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		setContentView(new Screen(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		midlet.f();
	}

	@Override
	protected void onStop() {
		super.onStop();
		midlet.g();
		finishIfDestroyed();
	}

	/** The running launcher: the Android Context that the game hands to Android-side SDKs. */
	public static MIDletActivity current() {
		return current;
	}

	public MIDlet midlet() {
		return midlet;
	}

	/** The Display's last painted frame. */
	public BufferedImage frame() {
		return com.a.a.e.e.a(midlet).frame();
	}

	/** Press and release at game coordinates. */
	public void tap(int x, int y) {
		com.a.a.e.e.a(midlet).pointer(com.a.a.e.e.PRESS, x, y);
		com.a.a.e.e.a(midlet).pointer(com.a.a.e.e.RELEASE, x, y);
		finishIfDestroyed();
	}

	/**
	 * Typed text for the current Canvas, as MIDP gives it (keyPressed with the character): a key's character, the
	 * text an input method commits at once, and Delete as MIDP's clear key (-8).
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		com.a.a.e.e display = com.a.a.e.e.a(midlet);
		if (ev.getAction() == KeyEvent.ACTION_MULTIPLE && ev.getCharacters() != null) {
			for (char c : ev.getCharacters().toCharArray()) {
				display.key(c);
			}
		} else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			display.key(-8);
		} else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getUnicodeChar() > 0) {
			display.key(ev.getUnicodeChar());
		} else {
			return super.dispatchKeyEvent(ev);
		}
		return true;
	}

	/** Types text as a soft keyboard commits it, for runs and tests. */
	public void type(String text) {
		dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
	}

	private void finishIfDestroyed() {
		if (midlet.isDestroyed() && !isFinishing()) {
			finish();
		}
	}

	/** Forwards touches, scaled to 320x480, to the current Canvas. */
	private final class Screen extends View {
		Screen(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getActionMasked();
			if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
				return false;
			}
			int x = getWidth() > 0 ? (int) (ev.getX() * com.a.a.e.e.WIDTH / getWidth()) : (int) ev.getX();
			int y = getHeight() > 0 ? (int) (ev.getY() * com.a.a.e.e.HEIGHT / getHeight()) : (int) ev.getY();
			com.a.a.e.e.a(midlet).pointer(action, x, y);
			finishIfDestroyed();
			return true;
		}
	}
}
