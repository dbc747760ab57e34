/*
 * Stand-in for AndAR's marker tracker. No camera runs here: playFrame plays one camera frame, given
 * the pattern file names the camera sees in it, as the only way markers reach the app.
 */
package edu.dhbw.andar;

import edu.dhbw.andar.exceptions.AndARException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ARToolkit {

	private final List<ARObject> objects = new CopyOnWriteArrayList<ARObject>();

	public void registerARObject(ARObject arObject) throws AndARException {
		if (objects.contains(arObject)) {
			throw new AndARException("Object already registered: " + arObject.name);
		}
		objects.add(arObject);
	}

	public void unregisterARObject(ARObject arObject) {
		objects.remove(arObject);
	}

	/**
	 * Marks each registered object visible when its pattern is seen, then, as the renderer does each
	 * frame, draws every object that answers isVisible() true.
	 */
	public void playFrame(GL10 gl, String... seenPatternFileNames) {
		List<String> seen = Arrays.asList(seenPatternFileNames);
		for (ARObject arObject : objects) {
			arObject.visible = seen.contains(arObject.patternName);
		}
		for (ARObject arObject : objects) {
			if (arObject.isVisible()) {
				arObject.draw(gl);
			}
		}
	}
}
