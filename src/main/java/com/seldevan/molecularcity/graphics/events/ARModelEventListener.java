/*
 * Callback interface for ARModelEvent, with one handler for each of the five event kinds declared
 * in ARModelEvent.Type.
 */
package com.seldevan.molecularcity.graphics.events;

import java.util.EventListener;

public interface ARModelEventListener extends EventListener {
		
	public void onLoadModelStart(ARModelEvent pEvent);
	
	public void onLoadModelComplete(ARModelEvent pEvent);
	
	public void onMarkerDetected(ARModelEvent pEvent);
	
	public void onMarkerLost(ARModelEvent pEvent);
	
	public void onMarkerUnlocked(ARModelEvent pEvent);
	
}
