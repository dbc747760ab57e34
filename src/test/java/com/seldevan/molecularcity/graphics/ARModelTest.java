/*
 * Tests ARModel's marker tracking on an ARToolkit whose frames are played by hand. Each model is
 * built from a Molecule with the app's resources, gets one Recorder for every event type and a
 * detect count, and is registered with the tracker; each played frame then sets its visibility and
 * draws it when visible. The tests check when a model unlocks and how detections are counted, that
 * listener ids are positions per event type, that model21 does not complete or reload its model,
 * and that losing the marker during a load still leaves a loaded model with its scale.
 */
package com.seldevan.molecularcity.graphics;

import static com.seldevan.molecularcity.TestSupport.recordingGl;
import static com.seldevan.molecularcity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ARModelTest {

	/**
	 * JUnit builds a new test instance per method, so each test gets its own tracker.
	 */
	private final ARToolkit toolkit = new ARToolkit();
	/**
	 * The recorded calls are never read; the GL only has to accept the draw calls.
	 */
	private final GL10 gl = recordingGl(new ArrayList<String>());

	/** Records each event it gets as "name:type". */
	static class Recorder implements ARModelEventListener {
		/**
		 * Two recorders may share one list, so their events show in a single order; the
		 * one-argument constructor makes a synchronized list because events may arrive from the
		 * loader's thread.
		 */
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
		// Pattern id 1 binds the model to "m001_16.pat" whatever its model name.
		return model(new Molecule(modelName, 1), detectCount, recorder);
	}

	private ARModel model(Molecule molecule, int detectCount, Recorder recorder) throws Exception {
		molecule.setResources(RuntimeEnvironment.getApplication().getResources());
		// The model is bound to the molecule's pattern file, the name a frame must carry to make
		// it visible.
		ARModel model = new ARModel(molecule.getPatternFileName(), molecule);
		for (ARModelEvent.Type type : ARModelEvent.Type.values()) {
			// One recorder on every type, so each event appears as "name:TYPE".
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
		// One frame without the marker resets the count from 3 to 0 and sends MARKER_LOST; no
		// unlock came, since 3 is not more than 3.
		assertEquals(0, model.visibilityCount);
		assertTrue(recorder.events.contains("r:MARKER_LOST"));
		assertFalse(recorder.events.contains("r:MARKER_UNLOCKED"));
		frames(3, "m001_16.pat");
		// Three frames after the loss leave it locked, as 3 is still not more than 3.
		assertTrue(model.isLocked());
		frames(2, "m001_16.pat");
		// The fourth frame in a row, 4 > 3, unlocks it, and only once.
		assertFalse(model.isLocked());
		assertEquals(1, Collections.frequency(recorder.events, "r:MARKER_UNLOCKED"));
		// MARKER_DETECTED comes on every visible frame: five after the loss plus three before it.
		assertEquals(5 + 3, Collections.frequency(recorder.events, "r:MARKER_DETECTED"));
	}

	@Test
	public void listenerIdsArePositionsPerTypeAndRemovalStopsTheListener() throws Exception {
		Recorder first = new Recorder("a");
		ARModel model = model("model21", 0, first);
		Recorder second = new Recorder("b", first.events);
		// Returns 1 because first already holds position 0 for this type.
		assertEquals(1, model.registerEventListener(ARModelEvent.Type.MARKER_DETECTED, second));
		assertEquals(1, model.registerEventListener(ARModelEvent.Type.MARKER_LOST, second));
		// Removes first from MARKER_DETECTED by its position 0; second stays at position 1.
		model.removeEventListener(ARModelEvent.Type.MARKER_DETECTED, 0);
		frames(1, "m001_16.pat");
		frames(1);
		// With a detect count of 0 the first visible frame unlocks and starts the load before
		// detection is reported; only b still hears MARKER_DETECTED, and both hear MARKER_LOST in
		// registration order.
		assertEquals(List.of("a:MARKER_UNLOCKED", "a:LOAD_MODEL_START", "b:MARKER_DETECTED", "a:MARKER_LOST",
				"b:MARKER_LOST"), first.events);
	}

	@Test
	public void modelWithoutGeometryNeverCompletesOrReloads() throws Exception {
		Recorder recorder = new Recorder("r");
		ARModel model = model("model21", 0, recorder);
		frames(3, "m001_16.pat");
		// Three frames start a load, and the pause gives it time to complete if it could.
		Thread.sleep(300);
		assertFalse(recorder.events.contains("r:LOAD_MODEL_COMPLETE"));
		frames(1);
		frames(2, "m001_16.pat");
		// Losing and seeing the marker again unlocks a second time but starts no second load.
		assertEquals(1, Collections.frequency(recorder.events, "r:LOAD_MODEL_START"));
		assertEquals(2, Collections.frequency(recorder.events, "r:MARKER_UNLOCKED"));
		assertFalse(model.modelLoaded);
	}

	@Test
	public void markerLostWhileTheModelLoadsLeavesNoEmptyModelBehind() throws Exception {
		CountDownLatch reached = new CountDownLatch(1);
		CountDownLatch lostSeen = new CountDownLatch(1);
		// The loader waits after it has set the scale, until the marker has been lost or 300 ms
		// have passed.
		Molecule water = new Molecule("model1", 1) {
			@Override
			public String getXmlValue(String key) {
				// Only the ZRotation read waits; every other key passes straight through.
				if (key.equals("ZRotation")) {
					reached.countDown();
					// A busy wait, because the loader's executor interrupts its thread.
					long end = System.currentTimeMillis() + 300;
					// Ends when the lost frame has been counted down or after 300 ms, whichever
					// comes first, so the test cannot hang here.
					while (lostSeen.getCount() > 0 && System.currentTimeMillis() < end) {
						Thread.yield();
					}
				}
				return super.getXmlValue(key);
			}
		};
		ARModel model = model(water, 0, new Recorder("r"));
		frames(1, "m001_16.pat");
		// Waits until the loader is inside that read, so the marker is lost in the middle of the
		// load.
		assertTrue(reached.await(10, TimeUnit.SECONDS));
		// The lost frame runs on its own thread and is given 100 ms, so the test can release the
		// loader even if that frame has to wait for the load.
		Thread lost = new Thread(() -> frames(1));
		lost.start();
		lost.join(100);
		lostSeen.countDown();
		lost.join();
		// Seeing the marker again after the load must leave the model loaded with its scale of 40.
		frames(1, "m001_16.pat");
		waitFor(() -> !model.modelLoading);
		assertTrue(model.modelLoaded);
		assertEquals(40f, model.scale, 0f);
	}
}
