/*
 * Stand-in for the Cocos2d-x engine's activity: it holds the values that the game's activity
 * sets for the engine and makes the activity the engine's running one. No renderer, no GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	// Read by the native game
	public static int heightPixels;
	public static String moreGameLink;
	public static String iskids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
