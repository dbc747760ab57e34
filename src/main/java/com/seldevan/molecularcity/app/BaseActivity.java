package com.seldevan.molecularcity.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Common base for the app's screens: it has no title bar, tracks analytics, and provides the
 * shared options menu.
 */
public class BaseActivity extends Activity {
	
	/**
	 * App name for debugging
	 */
	protected static final String DEBUG_TAG = "MolecularCityLog";
	
	/**
	 * The Google analytic tracker
	 */
	protected GoogleAnalyticsTracker tracker;
	
	/**
	 * Called when the activity is started. Removes the title bar and starts the
	 * Google analytics tracker.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView. Subclasses call setContentView only after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getInstance returns one shared tracker. Each activity starts it here and stops it in
		// onDestroy.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
	}
	
	/**
	 * Called when the activity is destroyed. Sends pending tracking data and stops the tracker.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dispatch before stop so page views queued by this screen are sent.
		tracker.dispatch();
		tracker.stop();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.start:
	        	NavigationHelper.goTo(this, NavigationLocation.HOME);
	        	return true;
	        case R.id.camera:
	        	NavigationHelper.goTo(this, NavigationLocation.CAMERA);
	        	return true;
	        case R.id.badge:
	        	NavigationHelper.goTo(this, NavigationLocation.BADGE);
	        	return true;
	        case R.id.chemie:
	        	NavigationHelper.goTo(this, NavigationLocation.CHEMIE);
	        	return true;
	        case R.id.info:
	        	NavigationHelper.goTo(this, NavigationLocation.INFO);
	        	return true;
	        default:
	        	return super.onOptionsItemSelected(item);
	    }
	}

}
