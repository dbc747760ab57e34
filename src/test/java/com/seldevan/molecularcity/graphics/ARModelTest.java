package com.seldevan.molecularcity.graphics;

import static com.seldevan.molecularcity.TestSupport.recordingGl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.seldevan.molecularcity.graphics.events.ARModelEvent;
import com.seldevan.molecularcity.graphics.events.ARModelEventListener;
import com.seldevan.molecularcity.models.Molecule;

import edu.dhbw.andar.ARToolkit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ARModelTest {

	private final ARToolkit toolkit = new ARToolkit();
	private final GL10 gl = recordingGl(new ArrayList<String>());

	/** Records each event it gets as "name:type". */
	static class Recorder implements ARModelEventListener {
		final List<String> events;
		final String name;

		Recorder(String name, List<String> events) {
			this.name = name;
			this.events = events;
		}

		Recorder(String name) {
			this(name, Collections.synchronizedList(new ArrayList<String>()));
		}

		public void onLoadModelStart(ARModelEvent e) { events.add(name + ":" + e.type); }
		public void onLoadModelComplete(ARModelEvent e) { events.add(name + ":" + e.type); }
		public void onMarkerDetected(ARModelEvent e) { events.add(name + ":" + e.type); }
		public void onMarkerLost(ARModelEvent e) { events.add(name + ":" + e.type); }
		public void onMarkerUnlocked(ARModelEvent e) { events.add(name + ":" + e.type); }
	}

	private ARModel model(String modelName, int detectCount, Recorder recorder) throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Molecule molecule = new Molecule(modelName, 1);
		molecule.setResources(res);
		ARModel model = new ARModel(molecule.getPatternFileName(), molecule);
		for (ARModelEvent.Type type : ARModelEvent.Type.values()) {
			model.registerEventListener(type, recorder);
		}
		model.setDetectCount(detectCount);
		toolkit.registerARObject(model);
		return model;
	}

	private void frames(int count, String... seen) {
		for (int i = 0; i < count; i++) {
			toolkit.playFrame(gl, seen);
		}
	}

	@Test
	public void unlocksOnlyAfterMoreThanDetectCountVisibleChecksInARow() throws Exception {
		Recorder recorder = new Recorder("r");
		ARModel model = model("model21", 3, recorder);
		frames(3, "m001_16.pat");
		assertEquals(3, model.visibilityCount);
		frames(1);
		assertEquals(0, model.visibilityCount);
		assertTrue(recorder.events.contains("r:MARKER_LOST"));
		assertFalse(recorder.events.contains("r:MARKER_UNLOCKED"));
		frames(3, "m001_16.pat");
		assertTrue(model.isLocked());
		frames(2, "m001_16.pat");
		assertFalse(model.isLocked());
		assertEquals(1, Collections.frequency(recorder.events, "r:MARKER_UNLOCKED"));
		assertEquals(5 + 3, Collections.frequency(recorder.events, "r:MARKER_DETECTED"));
	}

	@Test
	public void listenerIdsArePositionsPerTypeAndRemovalStopsTheListener() throws Exception {
		Recorder first = new Recorder("a");
		ARModel model = model("model21", 0, first);
		Recorder second = new Recorder("b", first.events);
		assertEquals(1, model.registerEventListener(ARModelEvent.Type.MARKER_DETECTED, second));
		assertEquals(1, model.registerEventListener(ARModelEvent.Type.MARKER_LOST, second));
		model.removeEventListener(ARModelEvent.Type.MARKER_DETECTED, 0);
		frames(1, "m001_16.pat");
		frames(1);
		assertEquals(List.of("a:MARKER_UNLOCKED", "a:LOAD_MODEL_START", "b:MARKER_DETECTED", "a:MARKER_LOST",
				"b:MARKER_LOST"), first.events);
	}

	@Test
	public void modelWithoutGeometryNeverCompletesOrReloads() throws Exception {
		Recorder recorder = new Recorder("r");
		ARModel model = model("model21", 0, recorder);
		frames(3, "m001_16.pat");
		Thread.sleep(300);
		assertFalse(recorder.events.contains("r:LOAD_MODEL_COMPLETE"));
		frames(1);
		frames(2, "m001_16.pat");
		assertEquals(1, Collections.frequency(recorder.events, "r:LOAD_MODEL_START"));
		assertEquals(2, Collections.frequency(recorder.events, "r:MARKER_UNLOCKED"));
		assertFalse(model.modelLoaded);
	}
}
