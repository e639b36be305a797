/*
 * Runs the game's ad code under Robolectric, where ad fill is set by the static sets of AdRequest
 * and UnityAds, and remote config values by FirebaseRemoteConfig.published. A test fills the units
 * it wants, launches AppActivity and drains the main looper so the posted load answers arrive. It
 * then calls the activity's static ad methods and reads back the unit ids asked for, the
 * "unityads" log lines, the ad layout or the analytics events. Those sets are static and outlive
 * each test, so setUp empties them first.
 */
package com.dalvero.cleandecormansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.UnityAds;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/*
 * Ads, remote config and analytics, with the test playing the native game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Each interstitial unit id is this prefix plus a suffix such as LOWCPM_ID, and requested
	 * strips the prefix.
	 */
	private static final String INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_";
	private static final String BANNER = "YOUR_ADMOB_BANNER_";

	@Before
	public void setUp() {
		// Without clearing, fill and requests left by an earlier test would change which unit
		// loads and what requested returns.
		AdRequest.filledAdUnits.clear();
		AdRequest.requestedAdUnits.clear();
		UnityAds.filledPlacements.clear();
		FirebaseRemoteConfig.published.clear();
	}

	private static ActivityController<AppActivity> launch() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// Ad loads answer through posts to the main looper, so they run only here, and launch
		// returns with the queued answers delivered.
		idle();
		return controller;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RelativeLayout adLayout(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the ad layout being the last child of the content view, which LaunchTest
		// checks.
		return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
	}

	// The ad unit ids asked for of one kind, less their common start
	private static String requested(String kind) {
		// Requests for YOUR_ADMOB_INTERSTITIAL_LOWCPM_ID then YOUR_ADMOB_INTERSTITIAL_MEDIUM_ID
		// give "LOWCPM_ID MEDIUM_ID" for the interstitial kind, and banner ids never pass that
		// filter.
		return AdRequest.requestedAdUnits.stream().filter(id -> id.startsWith(kind))
				.map(id -> id.substring(kind.length())).collect(Collectors.joining(" "));
	}

	private static String lastUnityLog(int fromEnd) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("unityads");
		// A fromEnd of 0 is the newest line and 1 the one before it. Too few lines throws
		// IndexOutOfBoundsException.
		return logs.get(logs.size() - 1 - fromEnd).msg;
	}

	@Test
	public void loadedInterstitialIsShownAndTheNextLoaded() {
		AdRequest.filledAdUnits.add(INTERSTITIAL + "LOWCPM_ID");
		launch();
		assertTrue(AppActivity.InterstitialLoadedFlag);

		AppActivity.displayInterstitial();
		idle();
		// LOWCPM_ID is asked for at launch and again after the shown ad. It fills both times, so
		// the chain stops there and the flag is set again.
		assertEquals("LOWCPM_ID LOWCPM_ID", requested(INTERSTITIAL));
		assertTrue(AppActivity.InterstitialLoadedFlag);
		assertTrue(ShadowLog.getLogsForTag("unityads").stream().noneMatch(log -> log.msg.startsWith("onUnityAdsShow")));
	}

	@Test
	public void withNoInterstitialTheUnityVideoIsShownAndLoadedAgain() {
		launch();
		AppActivity.displayInterstitial();
		idle();
		// With no fill, launch walks LOWCPM_ID, MEDIUM_ID and ALL_ID, and displayInterstitial
		// walks the chain once more.
		assertEquals("LOWCPM_ID MEDIUM_ID ALL_ID LOWCPM_ID MEDIUM_ID ALL_ID", requested(INTERSTITIAL));
		// Unity Ads answers at once, so no idle is needed: the show fails as not ready, and a
		// video load follows.
		assertEquals("onUnityAdsShowFailure: NOT_READY - not ready", lastUnityLog(1));
		assertEquals("Ad for video failed to load: [NO_FILL] no fill", lastUnityLog(0));

		UnityAds.filledPlacements.add("video");
		AppActivity.displayInterstitial();
		// This show still fails, but the load after it fills, so the next call finds the video
		// ready and logs start, complete and a new load.
		assertEquals("Ad for video loaded", lastUnityLog(0));
		AppActivity.displayInterstitial();
		assertEquals("onUnityAdsShowStart: video", lastUnityLog(2));
		assertEquals("onUnityAdsShowComplete: video", lastUnityLog(1));
		assertEquals("Ad for video loaded", lastUnityLog(0));
	}

	@Test
	public void bannerIsPutBottomCentreHiddenPausedAndResumed() {
		AdRequest.filledAdUnits.add(BANNER + "LOWCPM_ID");
		ActivityController<AppActivity> controller = launch();
		RelativeLayout adLayout = adLayout(controller.get());
		AdView banner = (AdView) adLayout.getChildAt(0);
		// The banner height is the width in dp times 50/320, held between 50 and 90 dp, times the
		// density. For example, 640 dp wide gives 100, which is held to 90 dp.
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adLayout.getGravity());
		assertTrue(AppActivity.heightPixels > 0);
		assertEquals(AppActivity.heightPixels, banner.getMinimumHeight());

		controller.pause();
		assertTrue(banner.isPaused());
		controller.resume();
		assertFalse(banner.isPaused());

		AppActivity.hideBanner();
		idle();
		assertEquals(0, adLayout.getChildCount());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void removeAdsHidesTheLoadedBanner() {
		// commit writes at once, so the flag is in place before launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("remove_ads", true).commit();
		AdRequest.filledAdUnits.add(BANNER + "LOWCPM_ID");
		AppActivity activity = launch().get();
		// With remove_ads set, the banner is still asked for once, but it is kept out of the
		// layout and heightPixels stays 0.
		assertEquals("LOWCPM_ID", requested(BANNER));
		assertEquals(0, AppActivity.heightPixels);
		assertEquals(0, adLayout(activity).getChildCount());
	}

	@Test
	public void bannerClickIsLogged() {
		AdRequest.filledAdUnits.add(BANNER + "LOWCPM_ID");
		AppActivity activity = launch().get();
		List<String> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
		// One analytics instance serves the whole run, so earlier events are cleared to leave only
		// the click.
		events.clear();
		adLayout(activity).getChildAt(0).performClick();
		assertEquals(List.of("onAdClicked"), events);
	}

	@Test
	public void waterfallsWalkTheirChainsByTheFlagsAndStop() {
		// Flags add up across the three calls because published is not cleared between them, so
		// the third launch has both flags.
		assertWaterfalls("LOWCPM_ID MEDIUM_ID ALL_ID");
		assertWaterfalls("FLOOR_ID ID_2 ID", "loadAdmobFloor");
		assertWaterfalls("FLOOR_ID ID_2 ID_3 ID_4 ID", "loadAdmobFloor", "checkMoreAdmobFloors");
	}

	// Interstitial and banner, with no fill, ask for the same chain under their own ids
	private static void assertWaterfalls(String chain, String... flags) {
		// Every launch adds to the same list, so the previous chains are dropped first.
		AdRequest.requestedAdUnits.clear();
		for (String flag : flags) {
			FirebaseRemoteConfig.published.put(flag, true);
		}
		launch();
		assertEquals(chain, requested(INTERSTITIAL));
		assertEquals(chain, requested(BANNER));
	}
}
