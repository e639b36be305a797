/*
 * Stand-in for the Unity Ads SDK. It plays the ad network: a placement has fill only when a
 * test's own call puts it in filledPlacements. Showing a loaded placement starts and completes
 * it; any other fails as not ready. It draws no ad.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
	public enum UnityAdsInitializationError { }
	public enum UnityAdsLoadError { NO_FILL }
	public enum UnityAdsShowError { NOT_READY }
	public enum UnityAdsShowCompletionState { COMPLETED }

	public static final Set<String> filledPlacements = new HashSet<>();
	private static final Set<String> loadedPlacements = new HashSet<>();

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		loadedPlacements.clear();
		listener.onInitializationComplete();
	}

	/**
	 * Answers at once on the caller's thread; Unity Ads answers later.
	 */
	public static void load(String placementId, IUnityAdsLoadListener listener) {
		if (filledPlacements.contains(placementId)) {
			loadedPlacements.add(placementId);
			listener.onUnityAdsAdLoaded(placementId);
		} else {
			listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
		}
	}

	public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
		if (loadedPlacements.remove(placementId)) {
			listener.onUnityAdsShowStart(placementId);
			listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
		} else {
			listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready");
		}
	}
}
