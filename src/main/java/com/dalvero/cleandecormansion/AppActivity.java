/*
 * Hosts the game's native library in a Cocos2d-x activity and connects it to Android services:
 * Unity Ads and AdMob interstitials, an AdMob adaptive banner, Firebase analytics and remote
 * config, text-to-speech, saving an image to external storage, and share or rate intents. onCreate
 * starts Unity Ads, then loads the first AdMob interstitial and banner once the remote config
 * fetch settles, whether it succeeds or fails. The boolean remote-config getters then choose the
 * ad unit each waterfall starts from and where it moves after each load failure. Static fields,
 * above all `me`, hold the activity so the static methods can reach the UI thread, ads and speech,
 * which means they need onCreate to have run first.
 */
package com.dalvero.cleandecormansion;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import iap.PurchaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Preferences file that onCreate reads remove_ads from and writes the banner position and
	 * isMoreShow flags to.
	 */
	public static final String MY_PREFS_NAME = "Cocos2dxPrefsFile";

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Request code for the app-settings screen that PermissionCheck opens when storage permission
	 * has been asked for before.
	 */
	private static final int REQUEST_PERMISSION_SETTING = 101;
	private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	// Unity Ads
	private static final String AD_UNITY_APP_ID = "YOUR_UNITY_GAME_ID";
	/**
	 * The same placement is loaded in loadUnityAd and shown in displayInterstitial, so the two
	 * must stay in step.
	 */
	private static final String PLACEMENT_ID_INTERSTITIAL = "video";

	// Admob interstitial ad unit ids
	private static final String MY_AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_FLOOR_ID";
	/**
	 * Interstitial waterfall: when loadAdmobFloor is true, loading starts at
	 * MY_AD_MOB_INTERSTITIAL_ID and steps through _2, _3 and _4 to AD_MOB_INTERSTITIAL_ID, or
	 * through _2 alone when checkMoreAdmobFloors is false. Otherwise it starts at the LOWCPM id,
	 * then MEDIUM, then ALL.
	 */
	private static final String MY_AD_MOB_INTERSTITIAL_ID_LOWCPM = "YOUR_ADMOB_INTERSTITIAL_LOWCPM_ID";
	private static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	private static final String AD_MOB_INTERSTITIAL_ID_2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
	private static final String AD_MOB_INTERSTITIAL_ID_3 = "YOUR_ADMOB_INTERSTITIAL_ID_3";
	private static final String AD_MOB_INTERSTITIAL_ID_4 = "YOUR_ADMOB_INTERSTITIAL_ID_4";
	private static final String AD_MOB_INTERSTITIAL_ID_MEDIUM = "YOUR_ADMOB_INTERSTITIAL_MEDIUM_ID";
	private static final String AD_MOB_INTERSTITIAL_ID_ALL = "YOUR_ADMOB_INTERSTITIAL_ALL_ID";

	// Admob banner ad unit ids
	private static final String MY_AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_FLOOR_ID";
	/**
	 * Banner ids form the same three chains as the interstitial ids, but bannerAdLoader matches
	 * them against the AdView's current unit id.
	 */
	private static final String MY_AD_MOB_BANNER_LOWCPM = "YOUR_ADMOB_BANNER_LOWCPM_ID";
	private static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	private static final String AD_MOB_BANNER_ID_2 = "YOUR_ADMOB_BANNER_ID_2";
	private static final String AD_MOB_BANNER_ID_3 = "YOUR_ADMOB_BANNER_ID_3";
	private static final String AD_MOB_BANNER_ID_4 = "YOUR_ADMOB_BANNER_ID_4";
	private static final String AD_MOB_BANNER_ID_MEDIUM = "YOUR_ADMOB_BANNER_MEDIUM_ID";
	private static final String AD_MOB_BANNER_ID_ALL = "YOUR_ADMOB_BANNER_ALL_ID";

	/**
	 * Assigned in onCreate only after the task-root check; PlayTextToSpeech and StopTextToSpeech
	 * act on this instance.
	 */
	public static TextToSpeech textToSpeech;
	static TextToSpeech tts;

	// Firebase analytics
	private static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Becomes true only when fetchAndActivate succeeds. Until then every remote-config getter
	 * below returns false, so both waterfalls start from their LOWCPM units.
	 */
	private static boolean remoteConfigFetched = false;
	private static FirebaseRemoteConfig mFirebaseRemoteConfig;

	/**
	 * Read from preferences in onCreate. When true, heightPixels is zero and a loaded banner is
	 * hidden instead of being placed in the layout.
	 */
	private static Boolean remove_ads = false;
	RelativeLayout.LayoutParams params;
	RelativeLayout.LayoutParams paramsFB;

	private static final int PERMISSION_REQUEST_CODE = 100;
	/**
	 * Full-screen overlay added over the game view in loadAdMob; setAdToAdLayout and hideAdLocal
	 * swap the banner in and out of it.
	 */
	private static RelativeLayout adLayoutNew;
	/**
	 * The running activity, used by every static method for the UI thread, context and dialogs.
	 */
	static AppActivity me;

	// ADMOB INTERSTITIAL ADS
	public static boolean InterstitialLoadedFlag = false;
	/**
	 * Non-null only between a successful load and the moment that ad is shown or fails to show;
	 * displayInterstitial uses null to fall back to Unity Ads.
	 */
	private static InterstitialAd interstitial;

	/**
	 * Id passed to the most recent initInterAdmob call; a load failure compares it with the known
	 * ids to choose the next unit.
	 */
	private static String currentInterIds;
	/**
	 * Replaced by a new AdView on every initAdmobView call, including each waterfall step.
	 */
	private static AdView adMobAdView;

	// Admob ad requests
	private static AdRequest adRequest, adRequestBanner;

	boolean isMoreShow;
	int screenHeight;
	/**
	 * Records, keyed by permission name, whether storage permission has been asked for before;
	 * PermissionCheck uses it to pick the settings route.
	 */
	private SharedPreferences permissionStatus;
	private boolean sentToSettings = false;
	private PurchaseManager mPurchaseManager;

	static {
		// Loads libMyGame when the class is first used, before any activity instance is created.
		System.loadLibrary("MyGame");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else so the ad, remote-config and permission callbacks and the
		// static helpers can reach this instance.
		me = this;

		mPurchaseManager = new PurchaseManager(this);
		permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

		/*
		 * Main Aplication
		 */

		// Firebase Analytics Initialise
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		remove_ads = false;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		try {
			// getBoolean throws if the stored value is not a boolean; the catch leaves remove_ads
			// false, so ads stay on.
			remove_ads = prefs.getBoolean("remove_ads", false);
		}catch (Exception e) {
		}
		// Reserved banner height: zero with ads removed, otherwise the pixel height of the same
		// adaptive size the banner uses.
		if (remove_ads){
			heightPixels = 0;
		}else{
			heightPixels = getAdSize(AppActivity.this).getHeightInPixels(AppActivity.this);
		}

		try
		{
			UnityAds.setDebugMode(false);
			// Unity Ads starts before super.onCreate; on completion the placement is preloaded so
			// displayInterstitial can show it later, and failures are only logged.
			UnityAds.initialize(AppActivity.this, AD_UNITY_APP_ID, false, new IUnityAdsInitializationListener()
			{
				@Override
				public void onInitializationComplete()
				{
					Log.e("unityads", "Unity Ads initialization complete");
					loadUnityAd();
				}

				@Override
				public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
				{
					Log.e("unityads", "Unity Ads initialization failed: [" + error + "] " + message);
				}
			});
		}
		catch (Exception e)
		{
		}

		// Initialize
		super.onCreate(savedInstanceState);

		// A non-root instance returns here after setting `me` and heightPixels, so it creates no
		// speech engine, writes no preferences and loads no AdMob ads.
		if (!isTaskRoot()) {
			return;
		}

		// TextToSpeech
		textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// A missing or unsupported language is only logged; speak calls are still made
					// later.
					int result = textToSpeech.setLanguage(Locale.US);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "The Language is not supported!");
					} else {
						Log.i("TTS", "Language Supported.");
					}
					Log.i("TTS", "Initialization success.");
				} else {
					Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// MultiDex is also installed in attachBaseContext, which runs before onCreate.
		MultiDex.install(this);

		// Check More Open
		SharedPreferences mPrefs = me.getSharedPreferences("ismoreopen", MODE_PRIVATE);
		// Clears "isopen" in the "ismoreopen" file on every launch.
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.remove("isopen");
		mEditor.commit();

		// applovin Check
		SharedPreferences.Editor AllowApplovin = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		// These keys are removed on each launch so values written in an earlier session do not
		// carry over.
		AllowApplovin.remove("AllowApplovin");
		AllowApplovin.commit();

		// Scale rate
		SharedPreferences.Editor mPrefsScaleRate = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		mPrefsScaleRate.remove("scaleRate");
		mPrefsScaleRate.commit();

		// View scale Check
		SharedPreferences.Editor mPrefsViewScale = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		mPrefsViewScale.remove("viewScale");
		mPrefsViewScale.commit();

		// IsMoreShow
		SharedPreferences.Editor mIsMoreShowPrefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		mIsMoreShowPrefs.remove("isMoreShow");
		mIsMoreShowPrefs.commit();

		// When iskids is "yes" in any case, isMoreShow comes from the bool resource, otherwise it
		// is true. The editor already committed above is reused, and the second commit writes the
		// new value.
		if (getResources().getString(R.string.iskids).equalsIgnoreCase("yes")) {
			mIsMoreShowPrefs.putBoolean("isMoreShow", getResources().getBoolean(R.bool.isMoreShow));
		}
		else {
			mIsMoreShowPrefs.putBoolean("isMoreShow", true);
		}
		mIsMoreShowPrefs.commit();

		// Getting Current Screen Width
		WindowManager wM = getWindowManager();
		Display display = wM.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Screen height in pixels from the default display, kept for the instance.
		screenHeight = size.y;

		// Copies the more-games link and the iskids flag from string resources into fields.
		moreGameLink = getResources().getString(R.string.moreAppLink);
		iskids = getResources().getString(R.string.iskids);

		// Determine the position of banner.
		SharedPreferences.Editor bannerPosition = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		// Rewritten from the bannerPosTop resource on every launch.
		bannerPosition.putBoolean("banner_pos_top", getResources().getBoolean(R.bool.bannerPosTop));
		bannerPosition.commit();

		// Admob interstitial and banner ads, after remote config is fetched
		try {
			// Firebase RemoteConfig Initialise
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			// Default settings, applied before the fetch is started.
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
			mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
			// The listener is bound to this activity and runs on success and failure alike, so ads
			// always load. After a failure the getters return false and the LOWCPM units are used.
			mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
				@Override
				public void onComplete(@NonNull Task<Boolean> task) {
					if (task.isSuccessful()) {
						remoteConfigFetched = true;
						Log.d("firebase", "remote config fetch successfull");
					} else {
						Log.e("firebase", "remote config fetch failed");
					}

					String id = loadAdmobFloor() ? MY_AD_MOB_INTERSTITIAL_ID : MY_AD_MOB_INTERSTITIAL_ID_LOWCPM;
					initInterAdmob(me, id);
					loadAdMob();
				}
			});
		}
		catch (Exception e) {
			// If setting up remote config throws, ads load at once with remoteConfigFetched still
			// false, so loading starts from the LOWCPM units.
			String id = loadAdmobFloor() ? MY_AD_MOB_INTERSTITIAL_ID : MY_AD_MOB_INTERSTITIAL_ID_LOWCPM;
			initInterAdmob(me, id);
			loadAdMob();
		}

	}

	// Check PurchaseManager is available across the activity
	@NonNull
	public static PurchaseManager getPurchaseManager() {
		// Resolves the activity through Cocos2dxHelper rather than `me`, and creates a manager if
		// that activity's field is null.
		AppActivity active_activity = (AppActivity) Cocos2dxHelper.getActivity();
		if (active_activity.mPurchaseManager == null) {
			active_activity.mPurchaseManager = new PurchaseManager(active_activity);
		}
		return active_activity.mPurchaseManager;
	}

	// Unity Show
	static private void loadUnityAd()
	{
		try
		{
			// Load results are only logged; displayInterstitial reloads the placement after each
			// show completes or fails.
			UnityAds.load(PLACEMENT_ID_INTERSTITIAL, new IUnityAdsLoadListener()
			{
				@Override
				public void onUnityAdsAdLoaded(String placementId)
				{
					Log.e("unityads", "Ad for " + placementId + " loaded");
				}

				@Override
				public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
				{
					Log.e("unityads", "Ad for " + placementId + " failed to load: [" + error + "] " + message);
				}
			});
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Runs on the UI thread and records the id before loading. A loaded ad gets callbacks that
	 * clear it and restart from the first unit after it shows or fails to show. A load failure
	 * moves to the next unit in the chain.
	 */
	static private void initInterAdmob(final AppActivity context, final String id) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();
				currentInterIds = id;

				InterstitialAd.load(context, id, adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// Stored for displayInterstitial; the callbacks attached below reset this
						// field.
						interstitial = interstitialAd;
						Log.d("AdMob", "Ads Test : Interstitial Ad Loaded");
						InterstitialLoadedFlag = true;
						interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								Log.d("AdMob", "Ads Test : Interstitial Ad Dismissed");
								super.onAdDismissedFullScreenContent();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.d("AdMob", "Ads Test : Interstitial Ad Failed to Show");
								super.onAdFailedToShowFullScreenContent(adError);
								// A failed show discards the ad so displayInterstitial does not
								// try it again, then reloads from the start of the chain.
								interstitial = null;
								InterstitialLoadedFlag = false;
								// Reload an ad.
								String id = loadAdmobFloor() ? MY_AD_MOB_INTERSTITIAL_ID : MY_AD_MOB_INTERSTITIAL_ID_LOWCPM;
								initInterAdmob(me, id);
							}

							@Override
							public void onAdShowedFullScreenContent() {
								super.onAdShowedFullScreenContent();
								// Cleared as soon as the ad is shown, not when it is dismissed, so
								// the next load can begin while the ad is on screen.
								interstitial = null;
								InterstitialLoadedFlag = false;
								Log.d("AdMob", "Ads Test : Interstitial Ad Shown");

								// Reload an ad.
								String id = loadAdmobFloor() ? MY_AD_MOB_INTERSTITIAL_ID : MY_AD_MOB_INTERSTITIAL_ID_LOWCPM;
								initInterAdmob(me, id);
							}

							@Override
							public void onAdClicked()
							{
								logEvent("onAdClicked");
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						interstitial = null;
						InterstitialLoadedFlag = false;
						Log.d("AdMob", "Ads Test : Interstitial Ad Failed to load" + loadAdError.getMessage());
						// The flags are re-read on each failure. Example: with both flags true,
						// failures go MY → _2 → _3 → _4 → AD_MOB_INTERSTITIAL_ID, and a failure
						// there matches no branch, so loading stops until displayInterstitial or a
						// show starts the chain again.
						if (loadAdmobFloor()) {
							if (checkMoreAdmobFloors()) {
								Log.e("AdMob", "loadAdmobFloor inter onAdFailedToLoad: " + loadAdError.getCode() + " " + loadAdError.getMessage());
								if (currentInterIds.equalsIgnoreCase(MY_AD_MOB_INTERSTITIAL_ID)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_2");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_2);
								} else if (currentInterIds.equalsIgnoreCase(AD_MOB_INTERSTITIAL_ID_2)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_3");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_3);
								} else if (currentInterIds.equalsIgnoreCase(AD_MOB_INTERSTITIAL_ID_3)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_4");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_4);
								} else if (currentInterIds.equalsIgnoreCase(AD_MOB_INTERSTITIAL_ID_4)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID);
								}
							}
							else {
								Log.e("AdMob", "loadAdmobFloor inter onAdFailedToLoad: " + loadAdError.getCode() + " " + loadAdError.getMessage());
								if (currentInterIds.equalsIgnoreCase(MY_AD_MOB_INTERSTITIAL_ID)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_2");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_2);
								} else if (currentInterIds.equalsIgnoreCase(AD_MOB_INTERSTITIAL_ID_2)) {
									Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID");
									initInterAdmob(me, AD_MOB_INTERSTITIAL_ID);
								}
							}
						}
						else {
							// Without floors the chain is LOWCPM → MEDIUM → ALL; a failure on ALL
							// loads nothing further.
							Log.e("AdMob", "loadAdmobFloor inter onAdFailedToLoad: " + loadAdError.getCode() + " " + loadAdError.getMessage());
							if (currentInterIds.equalsIgnoreCase(MY_AD_MOB_INTERSTITIAL_ID_LOWCPM)) {
								Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_MEDIUM");
								initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_MEDIUM);
							}
							else if (currentInterIds.equalsIgnoreCase(AD_MOB_INTERSTITIAL_ID_MEDIUM)) {
								Log.e("AdMob", "try AD_MOB_INTERSTITIAL_ID_ALL");
								initInterAdmob(me, AD_MOB_INTERSTITIAL_ID_ALL);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Shows the AdMob ad if one is loaded. Otherwise it restarts the AdMob chain and, in the same
	 * call, tries the Unity placement. The outer catch logs errors from posting to the UI thread,
	 * such as `me` still being null.
	 */
	public static void displayInterstitial() {
		try {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitial != null) {
						interstitial.show(me);
					}
					else {
						String id = loadAdmobFloor() ? MY_AD_MOB_INTERSTITIAL_ID : MY_AD_MOB_INTERSTITIAL_ID_LOWCPM;
						initInterAdmob(me, id);

						try {
							// Both a failed show and a completed show reload the placement, so the
							// next fallback has a fresh ad.
							UnityAds.show(me, PLACEMENT_ID_INTERSTITIAL, new UnityAdsShowOptions(), new IUnityAdsShowListener()
							{
								@Override
								public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
								{
									Log.e("unityads", "onUnityAdsShowFailure: " + error + " - " + message);
									loadUnityAd();
								}

								@Override
								public void onUnityAdsShowStart(String placementId)
								{
									Log.v("unityads", "onUnityAdsShowStart: " + placementId);
								}

								@Override
								public void onUnityAdsShowClick(String placementId)
								{
									Log.v("unityads", "onUnityAdsShowClick: " + placementId);
								}

								@Override
								public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
								{
									Log.v("unityads", "onUnityAdsShowComplete: " + placementId);
									loadUnityAd();
								}
							});
						}
						catch (Exception e)
						{
						}
					}
				}
			});
		} catch (Exception e) {
			Log.e("ads", "displayInterstitial error: " + e.toString());
		}
	}

	// Inflate AdView Layout with Relative View
	private void loadAdMob() {
		try {
			// Create a RelativeLayout that will contain the admob layout.
			adLayoutNew = new RelativeLayout(this);
			// The overlay fills the window on top of the existing content, and the banner is
			// placed inside it.
			RelativeLayout.LayoutParams adLayoutNewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addContentView(adLayoutNew, adLayoutNewParams);
			// Uses the same floor choice as the interstitial to pick the first banner unit.
			String id = loadAdmobFloor() ? MY_AD_MOB_BANNER_ID : MY_AD_MOB_BANNER_LOWCPM;
			initAdmobView(this, id);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("admob", "Failed");
		}
	}

	/**
	 * Width in dp is screen pixels divided by density. For example, 2400 px at density 3.0 gives
	 * 800 dp, and the landscape anchored adaptive size for that width is returned.
	 */
	private AdSize getAdSize(Activity activity) {
		// Step 2 - Determine the screen width (less decorations) to use for the ad width.
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		// Step 3 - Get ad size by calling the corresponding method and passing the ad width.
		return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, adWidth);
	}

	private void initAdmobView(final AppActivity context, final String id) {
		// Each call builds a fresh view with a new unit id; earlier views leave the layout only
		// when setAdToAdLayout clears it after a load.
		adMobAdView = new AdView(context);

		final AdSize adSize = getAdSize(context);
		adMobAdView.setAdSize(adSize);
		adMobAdView.setAdUnitId(id);
		adMobAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // add admob controls on my buttons on top of admobview

		adRequestBanner = new AdRequest.Builder().build();

		bannerAdLoader();
	}

	/**
	 * Requires initAdmobView to have set adMobAdView and adRequestBanner, since it attaches the
	 * listener to that view and then loads the request.
	 */
	public void bannerAdLoader() {
		adMobAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Code to be executed when the user has closed the ad
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Inside this callback adMobAdView is still the view that just failed, because a
				// new one is created only in the branches below. The chains match the interstitial
				// ones, and a failure on the last unit stops loading.
				if (loadAdmobFloor()) {
					if (checkMoreAdmobFloors()) {
						Log.e("AdMob", "loadAdmobFloor banner onAdFailedToLoad: " + adError.getMessage());
						if (adMobAdView.getAdUnitId().equalsIgnoreCase(MY_AD_MOB_BANNER_ID)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID_2");
							initAdmobView(me, AD_MOB_BANNER_ID_2);
						} else if (adMobAdView.getAdUnitId().equalsIgnoreCase(AD_MOB_BANNER_ID_2)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID_3");
							initAdmobView(me, AD_MOB_BANNER_ID_3);
						} else if (adMobAdView.getAdUnitId().equalsIgnoreCase(AD_MOB_BANNER_ID_3)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID_4");
							initAdmobView(me, AD_MOB_BANNER_ID_4);
						} else if (adMobAdView.getAdUnitId().equalsIgnoreCase(AD_MOB_BANNER_ID_4)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID");
							initAdmobView(me, AD_MOB_BANNER_ID);
						}
					}
					else {
						Log.e("AdMob", "loadAdmobFloor banner onAdFailedToLoad: " + adError.getMessage());
						if (adMobAdView.getAdUnitId().equalsIgnoreCase(MY_AD_MOB_BANNER_ID)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID_2");
							initAdmobView(me, AD_MOB_BANNER_ID_2);
						} else if (adMobAdView.getAdUnitId().equalsIgnoreCase(AD_MOB_BANNER_ID_2)) {
							Log.e("AdMob", "try AD_MOB_BANNER_ID");
							initAdmobView(me, AD_MOB_BANNER_ID);
						}
					}
				}
				else {
					Log.e("AdMob", "loadAdmobFloor banner onAdFailedToLoad: " + adError.getMessage());
					if (adMobAdView.getAdUnitId().equalsIgnoreCase(MY_AD_MOB_BANNER_LOWCPM)) {
						Log.e("AdMob", "try AD_MOB_BANNER_ID_MEDIUM");
						initAdmobView(me, AD_MOB_BANNER_ID_MEDIUM);
					} else if (adMobAdView.getAdUnitId().equalsIgnoreCase(AD_MOB_BANNER_ID_MEDIUM)) {
						Log.e("AdMob", "try AD_MOB_BANNER_ID_ALL");
						initAdmobView(me, AD_MOB_BANNER_ID_ALL);
					}
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			@Override
			public void onAdClicked()
			{
				logEvent("onAdClicked");
			}

			@Override
			public void onAdLoaded() {
				// remove_ads is read only in onCreate, so a banner that loads later in the session
				// still obeys the flag read at launch.
				if (remove_ads) {
					hideAdLocal();
				}
				else {
					// Full width and wrap-content height inside the overlay.
					setAdToAdLayout(adMobAdView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
			}
		});

		// Load the banner ad.
		adMobAdView.loadAd(adRequestBanner);
	}

	/**
	 * Empties the overlay, anchors its content at bottom centre and adds the given view with the
	 * given width and height.
	 */
	static void setAdToAdLayout(View v, int widthLayout, int heightLayout) {
		adLayoutNew.removeAllViews();
		adLayoutNew.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		if (adLayoutNew.getChildCount() == 0) {
			adLayoutNew.addView(v, new RelativeLayout.LayoutParams(widthLayout,
					heightLayout));
		}
		adLayoutNew.invalidate();
	}

	public static void hideBanner() {
		hideAdLocal();
	}

	/**
	 * Posts to the UI thread, empties the overlay and sets the banner to GONE; it does not stop
	 * later loads.
	 */
	private static void hideAdLocal() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				// Hide the ad container of the main activity, if any
				if (adLayoutNew != null && adLayoutNew.getChildCount() > 0) {
					adLayoutNew.removeAllViews();
				}
				if (adMobAdView != null) {
					adMobAdView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Logs a named event with an empty parameter bundle through the instance created in onCreate.
	 */
	static void logEvent(String name)
	{
		// [START custom_event]
		Bundle params = new Bundle();
		mFirebaseAnalytics.logEvent(name, params);
		// [END custom_event]
	}

	/**
	 * Each remote-config getter below follows the same rule: false until a fetch has succeeded,
	 * and false if reading the key throws.
	 */
	static boolean allUnlocked()
	{
		try
		{
			if (remoteConfigFetched)
			{
				return mFirebaseRemoteConfig.getBoolean("allUnlocked");
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/*
	 Method to check whether the waterfall are to be restarted or not
	 */
	static boolean restartWaterfall()
	{
		try
		{
			if (remoteConfigFetched)
			{
				// Reads the "restartWaterfall" key under the same rule.
				return mFirebaseRemoteConfig.getBoolean("restartWaterfall");
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/*
	Method to get the status of whether admob floor prices is to be checked or not.
	 */
	static boolean loadAdmobFloor()
	{
		try
		{
			if (remoteConfigFetched)
			{
				// True starts both waterfalls at the MY_ units; false starts them at the LOWCPM
				// units.
				return mFirebaseRemoteConfig.getBoolean("loadAdmobFloor");
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	static boolean checkMoreAdmobFloors()
	{
		try
		{
			if (remoteConfigFetched)
			{
				// Consulted only when loadAdmobFloor is true; it chooses the four-step chain over
				// the two-step one.
				return mFirebaseRemoteConfig.getBoolean("checkMoreAdmobFloors");
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static void showMore() {
		// Only logs.
		Log.d("moregames", "moregames showmore");
	}

	public static void PlayTextToSpeech(final String word) {
		Log.d("PlayTextToSpeech", "" + word);

		// TTS is supported. Just speak the text.
		Log.i("TTS", "button clicked: " + word);
		// QUEUE_FLUSH drops any speech already playing or queued, so only the latest word is
		// heard.
		int speechStatus = textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);

		if (speechStatus == TextToSpeech.ERROR) {
			Log.e("TTS", "Error in converting Text to Speech!");
		}

	}

	public static void StopTextToSpeech() {
		Log.d("PlayTextToSpeech", ": Stop");
		Log.i("TTS", "button clicked: Stop");
		// Halts current speech and clears the queue.
		textToSpeech.stop();
	}

	public static void SaveImageAndroidJNI(boolean flag) {
		// From API 23 storage permission is checked at runtime: save at once if granted, otherwise
		// request it and save from onRequestPermissionsResult. Older versions save directly. The
		// flag argument is not read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkPermission()) {
				saveAfterPermissionCheck();
			} else {
				requestPermission();
			}
		} else {
			saveAfterPermissionCheck();
		}

	}

	private static boolean checkPermission() {
		// Only WRITE_EXTERNAL_STORAGE is checked.
		int result = ContextCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private static void requestPermission() {
		// When a rationale is due, PermissionCheck shows its dialog on the UI thread; otherwise
		// the system prompt is requested directly.
		if (ActivityCompat.shouldShowRequestPermissionRationale(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					me.PermissionCheck();
				}
			});
		} else {
			ActivityCompat.requestPermissions(me, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only PERMISSION_REQUEST_CODE is handled, and an empty result array is treated as a
		// denial.
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0) {
					boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

					if (storageAccepted) {
						Log.d("value", "Permission Granted, Now you can use local drive .");
						// Saving resumes only when the first result is granted.
						saveAfterPermissionCheck();
					} else {
						Log.d("value", "Permission Denied, You cannot use local drive .");
					}
				} else {
					Log.d("value", "Permission Denied, You cannot use local drive .");
				}

				break;
		}
	}

	/**
	 * Decodes HouseBuilding.png from the internal files directory, writes it as a PNG into a
	 * folder under external storage and also inserts it into MediaStore. Stream errors are
	 * printed; any other exception is swallowed before the toast.
	 */
	private static void saveAfterPermissionCheck() {
		try {

			Log.v("main", "made it to method writeElement");
			System.out.println("Path to check --" + me.getFilesDir() + "/HouseBuilding.png");
			File imgFile = new File(me.getFilesDir(), "HouseBuilding.png");
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			File myDir = new File(root + "/BuildCleanFixPrincessHouse/");
			// The result of mkdirs is not checked; if the folder cannot be made, opening the
			// stream fails in the inner catch.
			myDir.mkdirs();
			// The yyyyMMdd_HHmmss timestamp gives each save its own file name, unless two saves
			// fall within the same second.
			String name = "HouseBuilding" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
			File file = new File(myDir, name);

			System.out.println("Path to check dir --" + myDir);

			try {
				OutputStream fOut = new FileOutputStream(file);
				// Quality 100 is ignored for PNG, which is lossless.
				myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Adds a second copy through MediaStore, separate from the file written above.
			MediaStore.Images.Media.insertImage(me.getContentResolver(), myBitmap, "HouseBuilding", "HouseBuilding");

			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
		}
	}

	public static void Open_Share_Sheet() {
		// Starts ACTION_SEND with the app's store page address as plain text.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalvero.cleandecormansion\n\n");
		me.startActivity(shareIntent);
	}
	public static void RateUs() {
		// Opens the app's store page with ACTION_VIEW.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalvero.cleandecormansion");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		me.startActivity(goToMarket);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner resumes after super.onResume and pauses before super.onPause, in line with
		// the activity lifecycle.
		if (adMobAdView != null) {
			adMobAdView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adMobAdView != null) {
			adMobAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here so secondary dex files are available before onCreate runs.
		MultiDex.install(this);
	}

	// For Checking and asking permission
	public void PermissionCheck() {
		// With permission missing there are three routes. If a rationale is due, an explanatory
		// dialog then requests permission. If it has been asked before, a dialog opens the app
		// settings. Otherwise the system prompt appears directly.
		if (ActivityCompat.checkSelfPermission(AppActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Do something, when permissions not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// If we should give explanation of requested permissions

				// Show an alert dialog here with request explanation
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Need Storage Permission");
				builder.setMessage("This app needs storage permission.");
				builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						ActivityCompat.requestPermissions(AppActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
			} else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
				//Previously Permission Request was cancelled with 'Dont Ask Again',
				// Redirect to Settings after showing Information about why you need the permission
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Need Storage Permission");
				builder.setMessage("This app needs storage permission.");
				builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						sentToSettings = true;
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getPackageName(), null);
						intent.setData(uri);
						startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
						Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//just close the dialog box
						dialog.cancel();
					}
				});
				builder.show();
			} else {
				//just request the permission
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
			}

			// Marks the permission as asked after any route, so the next call with no rationale
			// due takes the settings route.
			SharedPreferences.Editor editor = permissionStatus.edit();
			editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
			editor.commit();
		}
	}

}
