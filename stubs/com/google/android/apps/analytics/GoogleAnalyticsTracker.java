/*
 * Stand-in for the Google Analytics tracker, an analytics service that can't be had here. It keeps
 * the page views tracked since start and dispatch logs them and empties the queue; nothing leaves
 * the machine.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker instance;

	private final List<String> pageViews = new ArrayList<String>();

	private String account;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public synchronized void start(String accountId, Context context) {
		account = accountId;
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
	}

	public synchronized void dispatch() {
		for (String page : pageViews) {
			Log.i("GoogleAnalyticsTracker", account + " page view " + page);
		}
		pageViews.clear();
	}

	public synchronized void stop() {
		account = null;
	}
}
