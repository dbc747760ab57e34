/*
 * Stand-in for AndAR's sample custom object; the app only declares a field of this type.
 */
package edu.dhbw.andar.pub;

import edu.dhbw.andar.ARObject;

import javax.microedition.khronos.opengles.GL10;

public class CustomObject extends ARObject {

	public CustomObject(String name, String patternName, double markerWidth, double[] markerCenter) {
		super(name, patternName, markerWidth, markerCenter);
	}

	@Override
	public void init(GL10 gl) {
	}
}
