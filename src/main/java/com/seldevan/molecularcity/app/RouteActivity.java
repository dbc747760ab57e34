/*
 * Shows the route layout and records a "/route" page view; the log line is written before
 * super.onCreate runs.
 */
package com.seldevan.molecularcity.app;

import android.os.Bundle;
import android.util.Log;

public class RouteActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("MolecularCityLog", "Route activity");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.route);
		tracker.trackPageView("/route");    

		
	}
	
}
