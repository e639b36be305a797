/*
 * Stand-in for the AdMob SDK's ad request. It plays the ad network: a unit has fill only when
 * a test's own call puts it in filledAdUnits, and every answer comes on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class AdRequest {
	public static final Set<String> filledAdUnits = new HashSet<>();
	// Every ad unit id asked for, in order
	public static final List<String> requestedAdUnits = new ArrayList<>();

	public void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
		requestedAdUnits.add(adUnitId);
		final boolean fill = filledAdUnits.contains(adUnitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fill) {
				onLoaded.run();
			} else {
				onFailed.accept(new LoadAdError(3, "no fill"));
			}
		});
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
