/*
 * Each test launches AppActivity under Robolectric and writes a small PNG into its files folder as
 * the picture to save. It then calls the activity's static entry points, none of which takes an
 * activity, and checks their effects through Robolectric shadows. These effects are the spoken
 * text, files under external storage, content resolver inserts, toasts, permission requests, alert
 * dialogs and started intents. Saving goes through the storage permission and, when it is denied,
 * through a rationale dialog or the app's Settings page.
 */
package com.dalvero.cleandecormansion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import iap.PurchaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/*
 * Speech, saving the picture, permissions, share, rate, more games and purchases, with the
 * test playing the native game.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
	/**
	 * Saving asks for this permission alone, under request code 100.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dalvero.cleandecormansion";
	/**
	 * Rebuilt before every test, so no activity state carries over.
	 */
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The picture that the game draws
		try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "HouseBuilding.png"))) {
			// A 4x3 picture, so a decoded width of 4 shows that the saved file is this one. PNG
			// ignores the quality of 100.
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static File[] saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "BuildCleanFixPrincessHouse").listFiles();
		// listFiles gives null while the folder does not exist, as before the first save, and the
		// empty array lets tests count zero.
		return files == null ? new File[0] : files;
	}

	@Test
	public void speechSpeaksTheWordAndStops() {
		AppActivity.PlayTextToSpeech("sofa");
		// textToSpeech is a static field of the activity, so its shadow can be taken after
		// speaking, and stopping acts on the same engine.
		ShadowTextToSpeech tts = shadowOf(AppActivity.textToSpeech);
		assertEquals("sofa", tts.getLastSpokenText());
		AppActivity.StopTextToSpeech();
		assertTrue(tts.isStopped());
	}

	@Test
	public void pictureIsSavedToTheGalleryWhenPermitted() {
		// With the permission granted beforehand, the save is done by the time the call returns.
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		AppActivity.SaveImageAndroidJNI(true);

		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("HouseBuilding\\d{8}_\\d{6}\\.png"));
		assertEquals(4, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
		// The file is also inserted into MediaStore's external images, and a toast reports the
		// save.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingWaitsForThePermission() {
		AppActivity.SaveImageAndroidJNI(true);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Without the grant, nothing is saved yet: the save waits on the answer to request code
		// 100.
		assertEquals(100, request.requestCode);
		assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
		assertEquals(0, saved().length);

		activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(0, saved().length);

		// Denied once: saving again explains, and Grant asks again
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		AppActivity.SaveImageAndroidJNI(true);
		// The rationale dialog's Grant makes a new request rather than saving.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
		// The granted answer under code 100 carries out the save asked for earlier, so one file
		// appears.
		activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(1, saved().length);
	}

	@Test
	public void permissionCheckAsksExplainsThenSendsToSettings() {
		// The first time, with no rationale wanted, the permission is asked for straight away and
		// no dialog is shown.
		activity.PermissionCheck();
		ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
		assertEquals(100, first.requestCode);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Android wants a rationale: the dialog's Grant asks again
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		activity.PermissionCheck();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Need Storage Permission", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drained so that whatever the click posted has run before the request is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

		// Asked before: Grant opens the app's details in Settings
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
		activity.PermissionCheck();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The Settings intent points at this app through a package URI.
		assertEquals("package:com.dalvero.cleandecormansion", settings.getDataString());
	}

	@Test
	public void shareSendsTheStoreLink() {
		AppActivity.Open_Share_Sheet();
		// The send intent is started as it is, not wrapped in a chooser, since its own action is
		// read back.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the start is checked, so the text may go on after the store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE_PAGE));
	}

	@Test
	public void rateOpensTheStorePage() {
		AppActivity.RateUs();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the same store page that sharing sends, with nothing after it.
		assertEquals(STORE_PAGE, rate.getDataString());
	}

	@Test
	public void moreGamesLogs() {
		AppActivity.showMore();
		assertEquals("moregames showmore", ShadowLog.getLogsForTag("moregames").get(0).msg);
	}

	@Test
	public void purchaseManagerIsTheRunningActivitysOrANewOne() {
		// mPurchaseManager is private, so it is read and set through reflection.
		assertSame(ReflectionHelpers.getField(activity, "mPurchaseManager"), AppActivity.getPurchaseManager());
		ReflectionHelpers.setField(activity, "mPurchaseManager", null);
		// With the field null, getPurchaseManager makes a new PurchaseManager and stores it in the
		// field, so later calls return the same one.
		PurchaseManager made = AppActivity.getPurchaseManager();
		assertSame(made, ReflectionHelpers.getField(activity, "mPurchaseManager"));
	}
}
