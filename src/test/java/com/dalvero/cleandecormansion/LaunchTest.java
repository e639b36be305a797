/*
 * Builds the launcher activity that the manifest names, from its launch intent, after seeding
 * preferences that the start should change. It then checks what onCreate leaves: the engine's
 * running activity, the preference keys written and removed, the static values the game reads, the
 * ad layout and the MultiDex logging.
 */
package com.dalvero.cleandecormansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/*
 * Starts the app as its host does: the manifest's launcher activity, run through onCreate.
 * This is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherActivityRunsThroughOnCreate() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
		// These keys are set only so that their removal at start can be seen.
		prefs.edit().putBoolean("AllowApplovin", true).putFloat("scaleRate", 2f).putFloat("viewScale", 2f).commit();
		context.getSharedPreferences("ismoreopen", 0).edit().putBoolean("isopen", true).commit();

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		// The class is loaded by name from the intent, so the test follows the manifest rather
		// than naming the activity.
		AppActivity activity = (AppActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(AppActivity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, Cocos2dxHelper.getActivity());
		// Both reads default to true, so false means the start wrote false.
		assertFalse(prefs.getBoolean("isMoreShow", true));
		assertFalse(prefs.getBoolean("banner_pos_top", true));
		assertFalse(prefs.contains("AllowApplovin") || prefs.contains("scaleRate") || prefs.contains("viewScale"));
		assertFalse(context.getSharedPreferences("ismoreopen", 0).contains("isopen"));
		assertEquals("yes", AppActivity.iskids);
		assertTrue(AppActivity.moreGameLink.startsWith("https://"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The ad layout is added last, which AdsTest's adLayout relies on.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof RelativeLayout);
		// attachBaseContext and onCreate install MultiDex
		assertTrue(ShadowLog.getLogsForTag("MultiDex").size() > 0);
	}
}
