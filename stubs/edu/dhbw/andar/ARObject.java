/*
 * Stand-in for AndAR's tracked object: an object bound to one marker pattern, told by the ARToolkit
 * stand-in whether its marker is seen in the current camera frame. No marker transform exists here.
 */
package edu.dhbw.andar;

import javax.microedition.khronos.opengles.GL10;

public abstract class ARObject {

	final String name;

	final String patternName;

	volatile boolean visible = false;

	public ARObject(String name, String patternName, double markerWidth, double[] markerCenter) {
		this.name = name;
		this.patternName = patternName;
	}

	public boolean isVisible() {
		return visible;
	}

	public abstract void init(GL10 gl);

	public void draw(GL10 gl) {
	}
}
