package iap;

import android.app.Activity;

/*
 * In-app purchases of the game, made with the activity that it serves.
 */
public class PurchaseManager {
	/**
	 * Holds a reference to the activity for this manager's whole life.
	 */
	private final Activity mActivity;

	public PurchaseManager(Activity activity) {
		mActivity = activity;
	}
}
