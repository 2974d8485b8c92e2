package com.game.platform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void manifest() throws Exception {
		android.content.pm.ApplicationInfo ai = RuntimeEnvironment.getApplication().getPackageManager()
				.getApplicationInfo("com.game.rpg", 0);
		assertEquals("com.game.rpg", ai.packageName);
		android.content.pm.ActivityInfo a = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
				new android.content.ComponentName("com.game.rpg", "com.game.platform.MIDletActivity"), android.content.pm.PackageManager.GET_META_DATA);
		assertEquals("IMARPGAndroid", a.metaData.getString("MIDlet"));
	}
}
