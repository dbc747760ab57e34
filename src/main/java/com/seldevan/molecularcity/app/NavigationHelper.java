/*
 * Starts the activity bound to a NavigationLocation, building an explicit Intent from the caller's
 * context and that location's activity class.
 */
package com.seldevan.molecularcity.app;

import android.content.Context;
import android.content.Intent;

public class NavigationHelper {

	/***********************************
	 * Helper for navigation between activities
	 ***********************************/
	public static void goTo(Context context, NavigationLocation loc){
		context.startActivity(new Intent(context, loc.activityCls()));
	}
}
