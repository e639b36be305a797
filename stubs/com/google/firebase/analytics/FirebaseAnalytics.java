/*
 * Stand-in for Firebase Analytics: it keeps the names of the events logged, in order, so that
 * they can be read back. Nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();
	private final List<String> loggedEvents = new ArrayList<>();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		loggedEvents.add(name);
	}

	public List<String> getLoggedEvents() {
		return loggedEvents;
	}
}
