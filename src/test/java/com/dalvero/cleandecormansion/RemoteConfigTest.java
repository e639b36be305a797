/*
 * Checks AppActivity's four remote config flags before any launch, after a launch whose fetch
 * fails, and after one whose fetch succeeds.
 */
package com.dalvero.cleandecormansion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/*
 * The remote config flags; in a class of its own, as a fetch that succeeded stays so.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	private static void launch() {
		Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertFlags(boolean allUnlocked, boolean restartWaterfall, boolean loadAdmobFloor, boolean checkMoreAdmobFloors) {
		// One assertTrue covers all four, so a failure does not tell which flag differs.
		assertTrue(AppActivity.allUnlocked() == allUnlocked && AppActivity.restartWaterfall() == restartWaterfall
				&& AppActivity.loadAdmobFloor() == loadAdmobFloor && AppActivity.checkMoreAdmobFloors() == checkMoreAdmobFloors);
	}

	@Test
	public void flagsAreFalseUntilAFetchSucceeds() {
		FirebaseRemoteConfig.published.put("allUnlocked", true);
		FirebaseRemoteConfig.published.put("loadAdmobFloor", true);
		FirebaseRemoteConfig.published.put("checkMoreAdmobFloors", true);
		// Published values count only once a fetch has activated them.
		assertFlags(false, false, false, false);

		FirebaseRemoteConfig.fetchFails = true;
		launch();
		assertFlags(false, false, false, false);

		FirebaseRemoteConfig.fetchFails = false;
		launch();
		// restartWaterfall stays false because it was never published, and a missing key reads as
		// false.
		assertFlags(true, false, true, true);
	}
}
