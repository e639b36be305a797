/*
 * Stand-in for Firebase Remote Config. A test's own call publishes values (or makes the fetch
 * fail); fetchAndActivate gives a real Task that activates what is published then.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	public static final Map<String, Boolean> published = new HashMap<>();
	public static boolean fetchFails;
	private final Map<String, Boolean> activated = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		return Tasks.forResult(null);
	}

	public Task<Boolean> fetchAndActivate() {
		if (fetchFails) {
			return Tasks.forException(new Exception("remote config fetch failed"));
		}
		activated.clear();
		activated.putAll(published);
		// Always true; Firebase gives false when nothing new was activated.
		return Tasks.forResult(true);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(activated.get(key));
	}
}
