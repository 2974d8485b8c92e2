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
