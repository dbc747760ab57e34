/*
 * Exercises the camera screen with no camera: frames are played through the activity's tracker,
 * naming the pattern files seen, and a recording GL10 collects the calls made while drawing.
 * Before each test every media player is given a 250 ms duration and collected when created, and
 * the test waits until the activity has loaded its models. The tests check that every molecule is
 * registered on its own pattern, how a molecule is detected, found, sounded and drawn, that
 * tracking goes on after stop and restart but not after destroy, and that a found molecule lights
 * its badge.
 */
package com.seldevan.molecularcity.app;

import static com.seldevan.molecularcity.TestSupport.recordingGl;
import static com.seldevan.molecularcity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevan.molecularcity.graphics.ARModel;
import com.seldevan.molecularcity.graphics.events.ARModelEvent;
import com.seldevan.molecularcity.graphics.events.ARModelEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/**
	 * Filled by the create listener, so its size counts the sound players the screen has made.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Synchronized, so calls may be recorded and read from different threads.
	 */
	private final List<String> glCalls = Collections.synchronizedList(new ArrayList<String>());
	private final GL10 gl = recordingGl(glCalls);
	private ActivityController<CameraActivity> controller;
	private CameraActivity camera;

	@Before
	public void openCamera() throws Exception {
		// Every data source reports a 250 ms duration and no preparation delay, so players prepare
		// without real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(250, 0));
		// Registered before the activity is built, so players created during setup are caught as
		// well.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(CameraActivity.class).setup();
		camera = controller.get();
		// modelsLoaded is set from a background thread; waiting on it keeps arModels from being
		// read before it is filled.
		waitFor(() -> camera.modelsLoaded);
	}

	private TextView message() {
		// The message view is the last child of the first view under the decor, the one laid over
		// the camera view.
		ViewGroup frame = (ViewGroup) ((ViewGroup) camera.getWindow().getDecorView()).getChildAt(0);
		return (TextView) frame.getChildAt(frame.getChildCount() - 1);
	}

	/** Plays frames in which the camera sees the given markers. */
	private void frames(int count, String... seen) {
		for (int i = 0; i < count; i++) {
			// Each call sets visibility for every registered object from the seen names, then
			// draws the visible ones.
			camera.artoolkit.playFrame(gl, seen);
		}
		// Applies UI updates the frames posted, such as the message text, before anything is
		// asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void moleculesOfTheListAreRegisteredWithTheTracker() {
		assertEquals(22, camera.arModels.length);
		String[] patterns = new String[22];
		for (int i = 0; i < 22; i++) {
			ARModel model = camera.arModels[i];
			assertNotNull(model);
			// Indexes 0 to 19 give m001 to m020, index 20 gives m022 and index 21 marker0.pat; for
			// i = 4 the format yields "m005_16.pat".
			patterns[i] = i < 21 ? String.format("m%03d_16.pat", i < 20 ? i + 1 : 22) : "marker0.pat";
		}
		frames(1, patterns);
		for (ARModel model : camera.arModels) {
			// One frame that sees every pattern must raise each count to exactly one, so each
			// model is registered once and on its own pattern.
			assertEquals(1, model.visibilityCount);
		}
	}

	@Test
	public void markerSeenLongEnoughFindsTheMoleculeAndDrawsIt() throws Exception {
		ARModel water = camera.arModels[0];
		CountDownLatch loaded = new CountDownLatch(1);
		water.registerEventListener(ARModelEvent.Type.LOAD_MODEL_COMPLETE, new ARModelEventListener() {
			public void onLoadModelStart(ARModelEvent e) { }
			public void onLoadModelComplete(ARModelEvent e) { loaded.countDown(); }
			public void onMarkerDetected(ARModelEvent e) { }
			public void onMarkerLost(ARModelEvent e) { }
			public void onMarkerUnlocked(ARModelEvent e) { }
		});
		frames(5, "m001_16.pat");
		// Five frames in a row are not yet enough for any message.
		assertEquals("", message().getText().toString());
		frames(5, "m001_16.pat");
		// After ten frames the marker counts as detected, but the molecule is not yet stored as
		// found.
		assertEquals(camera.getString(R.string.content_camera_marker_detected), message().getText().toString());
		assertFalse(BadgeActivityTest.found().getBoolean("model1", false));

		frames(1, "m001_16.pat");
		// The eleventh frame in a row finds it: the preference is written, the message names
		// "Water" and one sound player exists.
		assertTrue(BadgeActivityTest.found().getBoolean("model1", false));
		assertEquals(camera.getString(R.string.content_camera_found, "Water"), message().getText().toString());
		assertEquals(1, players.size());
		// Prepared is fired by hand, since the shadow player does not prepare on its own; the
		// screen's listener then starts playback.
		shadowOf(players.get(0)).invokePreparedListener();
		assertTrue(players.get(0).isPlaying());
		// The model loads on another thread; the latch waits up to ten seconds for its completion
		// event before drawing is checked.
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
		glCalls.clear();
		frames(1, "m001_16.pat");
		assertTrue(glCalls.contains("glBindTexture"));
		assertTrue(glCalls.contains("glDrawArrays"));
		// The texture state is switched off again, so a model drawn next without texture
		// coordinates doesn't read this one's.
		assertTrue(glCalls.contains("glDisableClientState " + GL10.GL_TEXTURE_COORD_ARRAY));
		assertTrue(glCalls.contains("glDisable " + GL10.GL_TEXTURE_2D));

		// A frame without the marker loses it and clears the message.
		frames(1);
		assertEquals("", message().getText().toString());
		glCalls.clear();
		frames(1, "m001_16.pat");
		// Seen again after being lost, the model is not drawn on that first frame.
		assertFalse(glCalls.contains("glDrawArrays"));

		controller.pause().stop();
		// Stopping the screen releases the sound player, which ends in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		// Back on the screen, the markers are tracked again.
		controller.restart().resume();
		frames(11, "m001_16.pat");
		// The count goes on from the one frame seen before the pause, 1 + 11 = 12, and this run of
		// frames makes a second sound player.
		assertEquals(12, water.visibilityCount);
		assertEquals(2, players.size());

		camera.finish();
		controller.pause().stop().destroy();
		frames(2, "m001_16.pat");
		// After destroy the frames no longer reach the water model, so its count stays at 12.
		assertEquals(12, water.visibilityCount);
	}

	@Test
	public void moleculeFoundOnTheCameraShowsLitOnTheBadgesScreen() throws Exception {
		frames(11, "marker0.pat");
		BadgeActivity badges = BadgeActivityTest.open();
		// Eleven frames of marker0.pat light badge 14, the one showing model15, while badge 0
		// stays on its unlit child.
		assertEquals(1, BadgeActivityTest.badge(badges, 14).getDisplayedChild());
		assertEquals(0, BadgeActivityTest.badge(badges, 0).getDisplayedChild());
	}
}
