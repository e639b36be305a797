/*
 * Stand-in for the AdMob SDK's banner size. An adaptive banner keeps the 320x50 shape of the
 * standard banner at the width asked for, between 50 and 90 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		return new AdSize(Math.max(50, Math.min(90, widthDp * 50 / 320)));
	}

	public int getHeightInPixels(Context context) {
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}
}
