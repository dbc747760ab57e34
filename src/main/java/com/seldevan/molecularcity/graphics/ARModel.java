/*
 * Tracks one marker pattern for one molecule, delays showing it until the marker has been seen
 * steadily, loads the molecule's mesh on a background thread and draws it with OpenGL ES 1.0.
 * isVisible counts consecutive visible checks; once the count passes detectCount it unlocks
 * drawing and starts a ModelLoader, and a lost marker re-locks and clears the mesh. ModelLoader
 * fills the shared buffers while holding this object's monitor, then modelLoadingDone marks the
 * model loaded so draw renders it. Listeners sit in one list per event type and are called on
 * whichever thread raises the event.
 */
package com.seldevan.molecularcity.graphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.seldevan.molecularcity.NativeModel;
import com.seldevan.molecularcity.graphics.events.ARModelEvent;
import com.seldevan.molecularcity.graphics.events.ARModelEventListener;
import com.seldevan.molecularcity.models.Molecule;

import edu.dhbw.andar.ARObject;
import edu.dhbw.andar.util.GraphicsUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

public class ARModel extends ARObject {

	//graphical model data
	FloatBuffer vertices;
	/**
	 * Per-vertex normals, set together with vertices by ModelLoader and nulled by clearModel.
	 */
	FloatBuffer normals;
	/**
	 * Number of vertices handed to glDrawArrays; with GL_TRIANGLES every three make one triangle.
	 */
	int vertexCount;
	/**
	 * Texture coordinates, two floats per vertex as read by glTexCoordPointer; stays null when the
	 * model has none, which turns texturing off in draw.
	 */
	FloatBuffer textures;
	/**
	 * Bitmap uploaded to GL once, on the first draw after loading.
	 */
	Bitmap texture;
	/**
	 * GL texture name from glGenTextures, only meaningful once texturesLoaded is true.
	 */
	int textureId;

	//number of consecutive visible checks
	public int visibilityCount = 0;

	//one molecule per ARModel
	private Molecule modelMolecule = null;
	
	//Event listeners
	private ArrayList<ARModelEventListener> evListenersMarkerDetected = new ArrayList<ARModelEventListener>();
	private ArrayList<ARModelEventListener> evListenersMarkerLost = new ArrayList<ARModelEventListener>();
	private ArrayList<ARModelEventListener> evListenersMarkerUnlocked = new ArrayList<ARModelEventListener>();
	private ArrayList<ARModelEventListener> evListenersLoadModelStart = new ArrayList<ARModelEventListener>();
	private ArrayList<ARModelEventListener> evListenersLoadModelComplete = new ArrayList<ARModelEventListener>();


	/**
	 * The visible-check count must exceed this before unlocking; at the default 0 the first
	 * visible check unlocks.
	 */
	int detectCount = 0;
	/**
	 * True until the debounce passes and again after the marker is lost; while true draw skips the
	 * mesh.
	 */
	boolean lockDraw = true;
	/**
	 * Set only by modelLoadingDone(true) and reset by clearModel; draw needs it true.
	 */
	boolean modelLoaded = false;
	/**
	 * Set before a loader starts so isVisible never starts a second one while it runs; cleared by
	 * modelLoadingDone when loading succeeds.
	 */
	boolean modelLoading = false;
	/**
	 * Set after the bitmap is uploaded so draw does not upload it again.
	 */
	boolean texturesLoaded = false;

	//model params
	float xRot = 0;
	float yRot = 0;
	float zRot = 0;
	/**
	 * Starts at 100, is overwritten from the ScaleFactor value by ModelLoader and set to 0 by
	 * clearModel.
	 */
	float scale = 100;
	/**
	 * Offsets applied after glScalef in draw, so they are scaled too: with scale 100, xPos 1 moves
	 * the model 100 units.
	 */
	float xPos = 0;
	float yPos = 0;
	float zPos = 0;
	
	/**
	 * pModelMolecule must be non-null because its modelName is read at once; the same name later
	 * selects the mesh in ModelLoader.
	 */
	public ARModel(String patternFileName, Molecule pModelMolecule) {
		super(pModelMolecule.modelName, patternFileName, 80.0, new double[]{0,0});
		modelMolecule = pModelMolecule;
	}

	/**
	 * Register an Event Listener for the given event type.
	 * 
	 * @param evType - Event type to listen for
	 * @param evListener - EventListener object to callback
	 * @return the listener's index in its list, or -1
	 */
	public int registerEventListener(ARModelEvent.Type evType, ARModelEventListener evListener) {
		// Stays -1 only when evType matches none of the five cases.
		int evListenerId = -1;
		switch (evType) {
			case MARKER_DETECTED:
				evListenersMarkerDetected.add(evListener);
				// The id is the new entry's index, so the third listener of a type gets 2.
				evListenerId = evListenersMarkerDetected.size()-1;
				break;
			case MARKER_LOST:
				evListenersMarkerLost.add(evListener);
				evListenerId = evListenersMarkerLost.size()-1;
				break;
			case MARKER_UNLOCKED:
				evListenersMarkerUnlocked.add(evListener);
				evListenerId = evListenersMarkerUnlocked.size()-1;
				break;
			case LOAD_MODEL_START:
				evListenersLoadModelStart.add(evListener);
				evListenerId = evListenersLoadModelStart.size()-1;
				break;
			case LOAD_MODEL_COMPLETE:
				evListenersLoadModelComplete.add(evListener);
				evListenerId = evListenersLoadModelComplete.size()-1;
				break;
		}
		return evListenerId;
	}

	/**
	 * Remove an EventListener from the given event type
	 * @param evType
	 * @param evListenerId - returned from registerEventListener()
	 */
	public void removeEventListener(ARModelEvent.Type evType, int evListenerId) {
		// ArrayList.remove(int) removes by index and shifts later entries down one, so ids handed
		// out for later listeners of that type then point one slot lower; an id outside the list
		// throws IndexOutOfBoundsException.
		switch (evType) {
			case MARKER_DETECTED:
				evListenersMarkerDetected.remove(evListenerId);
				break;
			case MARKER_LOST:
				evListenersMarkerLost.remove(evListenerId);
				break;
			case MARKER_UNLOCKED:
				evListenersMarkerUnlocked.remove(evListenerId);
				break;
			case LOAD_MODEL_START:
				evListenersLoadModelStart.remove(evListenerId);
				break;
			case LOAD_MODEL_COMPLETE:
				evListenersLoadModelComplete.remove(evListenerId);
				break;
		}

	}

	/**
	 * Clear ALL registered event listeners regardless of event type.
	 * Usually used for freeing memory of the ARModel object.
	 */
	public void clearListeners() {
		evListenersMarkerDetected.clear();
		evListenersMarkerLost.clear();
		evListenersMarkerUnlocked.clear();
		evListenersLoadModelStart.clear();
		evListenersLoadModelComplete.clear();
	}

	/**
	 * Dispatch all event listeners corresponding to ev.type
	 * @param ev
	 */
	private void dispatchEvent(ARModelEvent ev) {
		// Listeners run synchronously, in registration order, on the caller's thread; registering
		// or removing a listener of the same type from inside a callback changes the list during
		// iteration and makes ArrayList throw ConcurrentModificationException.
		switch (ev.type) {
			case MARKER_DETECTED:
				for (ARModelEventListener listener : evListenersMarkerDetected) {
					listener.onMarkerDetected(ev);
				}
				break;
			case MARKER_LOST:
				for (ARModelEventListener listener : evListenersMarkerLost) {
					listener.onMarkerLost(ev);
				}
				break;
			case MARKER_UNLOCKED:
				for (ARModelEventListener listener : evListenersMarkerUnlocked) {
					listener.onMarkerUnlocked(ev);
				}
				break;
			case LOAD_MODEL_START:
				for (ARModelEventListener listener : evListenersLoadModelStart) {
					listener.onLoadModelStart(ev);
				}
				break;
			case LOAD_MODEL_COMPLETE:
				for (ARModelEventListener listener : evListenersLoadModelComplete) {
					listener.onLoadModelComplete(ev);
				}
				break;
		}
	}

	/**
	 * Returns true if the marker is visible/present
	 */
	@Override
	public boolean isVisible() {
		// The raw detection result for this check, before any debouncing.
		boolean visible = super.isVisible();

		// A positive count means the previous check saw the marker, so this is the visible-to-lost
		// transition and the loss is handled once per sighting.
		if (this.visibilityCount > 0 && !visible) {
			//marker lost event
			this.lockDraw = true;
			ARModelEvent markerLostEv = new ARModelEvent(ARModelEvent.Type.MARKER_LOST, this);
			markerLostEv.modelMolecule = this.modelMolecule;
			dispatchEvent(markerLostEv);
			// Dropping the mesh means the next sighting goes through the lock and load steps
			// again.
			clearModel();
		}		

		if (visible) {
			// With detectCount 2, three visible checks in a row give counts 1, 2 and 3, and only
			// the third passes the test below; any missed check resets to 0.
			this.visibilityCount++;
		} else {
			this.visibilityCount = 0;
		}				

		if (this.visibilityCount > this.detectCount) {
			//the marker must be visible for more than detectCount consecutive checks
			//before it counts as visible, so that the object model doesn't pop-in.
			//once that is reached, we unlock the model.

			if (this.lockDraw) {
				//dispatch unlock event
				ARModelEvent markerUnlockedEv = new ARModelEvent(ARModelEvent.Type.MARKER_UNLOCKED, this);
				markerUnlockedEv.modelMolecule = this.modelMolecule;
				dispatchEvent(markerUnlockedEv);
			}

			// Every later visible check also passes the test, but lockDraw is already false, so
			// MARKER_UNLOCKED fires once per sighting.
			this.lockDraw = false;

			//if model isn't loaded and isn't loading, kick it off in it's own thread & return
			if (!this.modelLoaded && !this.modelLoading) {
				// Set before the task is submitted so the next check does not start another
				// loader.
				modelLoading = true;				
				ExecutorService loadExecutor = Executors.newFixedThreadPool(1);
				ModelLoader modelLoader = new ModelLoader();
				// The loader runs on the pool's thread and reports back through modelLoadingDone.
				loadExecutor.execute(modelLoader);
				//single execution, we don't need it anymore
				loadExecutor.shutdownNow();				
				//Dispatch Model start event
				ARModelEvent modelStartEv = new ARModelEvent(ARModelEvent.Type.LOAD_MODEL_START, this);
				// Sent after the loader is submitted, so listeners can receive LOAD_MODEL_COMPLETE
				// first; unlike the marker events, the load events carry no modelMolecule.
				dispatchEvent(modelStartEv);
			}
		}


		// Returns the raw result, not the debounced state; isLocked gives that.
		return visible;
	}

	/**
	 * Read on each isVisible call, so a new value applies from the next check.
	 */
	public void setDetectCount(int detectCount) {
		this.detectCount = detectCount;
	}

	public boolean isLocked() {
		// True while the debounce has not yet passed or after the marker was lost.
		return lockDraw;
	}
	
	/**
	 * Free memory - call when shutting down
	 */
	public void clear() {
		// Drops listeners first so no further events reach them, then frees the mesh buffers.
		clearListeners();		
		clearModel();
	}

	/**
	 * Clear the model data from memory (called when the marker is lost)
	 */
	public synchronized void clearModel() {
		// Synchronized on the same monitor as ModelLoader's update block, so a clear never
		// interleaves with a load in progress.
		modelLoaded = false;
		vertices = null;
		normals = null;
		vertexCount = 0;
		textures = null;
		texture = null;
		scale = 0;
		xRot = 0;
		yRot = 0;
		zRot = 0;
	}

	/**
	 * Called from ModelLoader while it still holds this object's monitor, so LOAD_MODEL_COMPLETE
	 * listeners run on the loader thread with that lock held; on failure no flag changes and no
	 * event is sent.
	 */
	public void modelLoadingDone(boolean success) {
		if (success) {
			modelLoading = false;
			modelLoaded = true;

			//Dispatch model loaded event
			ARModelEvent modelCompleteEv = new ARModelEvent(ARModelEvent.Type.LOAD_MODEL_COMPLETE, this);
			dispatchEvent(modelCompleteEv);
		}
	}

	/**
	 * Nothing is set up here; the texture is created lazily in draw, where the GL context is
	 * available.
	 */
	@Override 
	public void init(GL10 gl) {        
	}  	

	@Override
	public void draw(GL10 gl) {
		// The parent's drawing comes first, so the scale, translation and rotations below are
		// applied on top of what it leaves on the matrix stack.
		super.draw(gl);

		//Dispatch Marker Detected Event on every draw (allow handlers to update position)
		ARModelEvent markerEv = new ARModelEvent(ARModelEvent.Type.MARKER_DETECTED, this);
		markerEv.modelMolecule = this.modelMolecule;
		dispatchEvent(markerEv);

		//Only draw the model if it's been loaded and it's not "locked".
		//It is unlocked once the marker has been seen in enough consecutive
		//checks (we do this to stop the model from 'popping-in')
		if (this.modelLoaded && !this.lockDraw) {

			//draw the textures
			if (this.textures != null && !this.texturesLoaded) {
				// Done here rather than in ModelLoader because texture creation needs the GL
				// object passed to draw; later draws only bind the stored name.
				int tex[] = new int[1];
				gl.glGenTextures(1, tex, 0);
				this.textureId = tex[0];
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				// Uploads the bitmap as mip level 0; the linear filters set above apply to it.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.texture, 0);

				this.texturesLoaded = true;
			}

			// Texture state is enabled only around this mesh and disabled again after drawing.
			if (this.texturesLoaded) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textures);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
			}

			//draw the vertices
			gl.glScalef(scale, scale, scale);
			gl.glTranslatef(xPos, yPos, zPos);
			gl.glRotatef(xRot, 1, 0, 0);
			gl.glRotatef(yRot, 0, 1, 0);
			gl.glRotatef(zRot, 0, 0, 1);        		
			// Vertex and normal arrays are enabled just for this draw call and disabled right
			// after.
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                  
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertices);                 
			gl.glNormalPointer(GL10.GL_FLOAT, 0, this.normals);   
			// vertexCount 36 draws 12 separate triangles, reading three floats per vertex from
			// vertices.
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);        		
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
			if (this.texturesLoaded) {
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}

		}
	}


	/**
	 * <b>ModelLoader</b> is a utility class to request initialization of
	 * the ArModel objects from it's own thread.
	 */
	private class ModelLoader implements Runnable {

		/**
		 * Chooses the mesh arrays by modelName; an unmatched name leaves the arrays empty, so
		 * success stays false and the model is never marked loaded. model23 reuses model15's
		 * arrays.
		 */
		@Override
		public void run() {
			//Load our model data
			float[] vertsF = new float[0];
			int vertNum = 0;
			float[] texturesF = new float[0];			
			float[] normalsF = new float[0];	
			boolean success = false;			
			if (modelMolecule.modelName.equals("model1")) {
				normalsF = NativeModel.model1Normals();
				vertsF = NativeModel.model1Verts();
				vertNum = NativeModel.model1NumVerts();
				texturesF = NativeModel.model1TexCoords();
			} else if (modelMolecule.modelName.equals("model2")) {
				normalsF = NativeModel.model2Normals();
				vertsF = NativeModel.model2Verts();
				vertNum = NativeModel.model2NumVerts();
				texturesF = NativeModel.model2TexCoords();
			} else if (modelMolecule.modelName.equals("model3")) {
				normalsF = NativeModel.model3Normals();
				vertsF = NativeModel.model3Verts();
				vertNum = NativeModel.model3NumVerts();
				texturesF = NativeModel.model3TexCoords();
			} else if (modelMolecule.modelName.equals("model4")) {
				normalsF = NativeModel.model4Normals();
				vertsF = NativeModel.model4Verts();
				vertNum = NativeModel.model4NumVerts();
				texturesF = NativeModel.model4TexCoords();
			} else if (modelMolecule.modelName.equals("model5")) {
				normalsF = NativeModel.model5Normals();
				vertsF = NativeModel.model5Verts();
				vertNum = NativeModel.model5NumVerts();
				texturesF = NativeModel.model5TexCoords();
			} else if (modelMolecule.modelName.equals("model6")) {
				normalsF = NativeModel.model6Normals();
				vertsF = NativeModel.model6Verts();
				vertNum = NativeModel.model6NumVerts();
				texturesF = NativeModel.model6TexCoords();
			} else if (modelMolecule.modelName.equals("model7")) {
				normalsF = NativeModel.model7Normals();
				vertsF = NativeModel.model7Verts();
				vertNum = NativeModel.model7NumVerts();
				texturesF = NativeModel.model7TexCoords();
			} else if (modelMolecule.modelName.equals("model8")) {
				normalsF = NativeModel.model8Normals();
				vertsF = NativeModel.model8Verts();
				vertNum = NativeModel.model8NumVerts();
				texturesF = NativeModel.model8TexCoords();
			} else if (modelMolecule.modelName.equals("model9")) {
				normalsF = NativeModel.model9Normals();
				vertsF = NativeModel.model9Verts();
				vertNum = NativeModel.model9NumVerts();
				texturesF = NativeModel.model9TexCoords();
			} else if (modelMolecule.modelName.equals("model10")) {
				normalsF = NativeModel.model10Normals();
				vertsF = NativeModel.model10Verts();
				vertNum = NativeModel.model10NumVerts();
				texturesF = NativeModel.model10TexCoords();
			} else if (modelMolecule.modelName.equals("model11")) {
				normalsF = NativeModel.model11Normals();
				vertsF = NativeModel.model11Verts();
				vertNum = NativeModel.model11NumVerts();
				texturesF = NativeModel.model11TexCoords();
			} else if (modelMolecule.modelName.equals("model12")) {
				normalsF = NativeModel.model12Normals();
				vertsF = NativeModel.model12Verts();
				vertNum = NativeModel.model12NumVerts();
				texturesF = NativeModel.model12TexCoords();
			} else if (modelMolecule.modelName.equals("model13")) {
				normalsF = NativeModel.model13Normals();
				vertsF = NativeModel.model13Verts();
				vertNum = NativeModel.model13NumVerts();
				texturesF = NativeModel.model13TexCoords();
			} else if (modelMolecule.modelName.equals("model14")) {
				normalsF = NativeModel.model14Normals();
				vertsF = NativeModel.model14Verts();
				vertNum = NativeModel.model14NumVerts();
				texturesF = NativeModel.model14TexCoords();
			} else if (modelMolecule.modelName.equals("model15")) {
				normalsF = NativeModel.model15Normals();
				vertsF = NativeModel.model15Verts();
				vertNum = NativeModel.model15NumVerts();
				texturesF = NativeModel.model15TexCoords();				
			} else if (modelMolecule.modelName.equals("model16")) {
				normalsF = NativeModel.model16Normals();
				vertsF = NativeModel.model16Verts();
				vertNum = NativeModel.model16NumVerts();
				texturesF = NativeModel.model16TexCoords();
			} else if (modelMolecule.modelName.equals("model17")) {
				normalsF = NativeModel.model17Normals();
				vertsF = NativeModel.model17Verts();
				vertNum = NativeModel.model17NumVerts();
				texturesF = NativeModel.model17TexCoords();
			} else if (modelMolecule.modelName.equals("model18")) {
				normalsF = NativeModel.model18Normals();
				vertsF = NativeModel.model18Verts();
				vertNum = NativeModel.model18NumVerts();
				texturesF = NativeModel.model18TexCoords();
			} else if (modelMolecule.modelName.equals("model19")) {
				normalsF = NativeModel.model19Normals();
				vertsF = NativeModel.model19Verts();
				vertNum = NativeModel.model19NumVerts();
				texturesF = NativeModel.model19TexCoords();
			} else if (modelMolecule.modelName.equals("model20")) {
				normalsF = NativeModel.model20Normals();
				vertsF = NativeModel.model20Verts();
				vertNum = NativeModel.model20NumVerts();
				texturesF = NativeModel.model20TexCoords();
			} else if (modelMolecule.modelName.equals("model22")) {
				normalsF = NativeModel.model22Normals();
				vertsF = NativeModel.model22Verts();
				vertNum = NativeModel.model22NumVerts();
				texturesF = NativeModel.model22TexCoords();
			} else if (modelMolecule.modelName.equals("model23")) {
				//model23 reuses model15's data
				normalsF = NativeModel.model15Normals();
				vertsF = NativeModel.model15Verts();
				vertNum = NativeModel.model15NumVerts();
				texturesF = NativeModel.model15TexCoords();
			}

			// Held until loading is done, so a clearModel for a lost marker comes wholly before or
			// after it and never leaves a loaded model with cleared data.
			synchronized (ARModel.this) {
				//set model params
				scale = Float.parseFloat(modelMolecule.getXmlValue("ScaleFactor"));
				// Float.parseFloat throws on null or non-numeric text; such an exception leaves
				// run before modelLoadingDone is called.
				xRot = Float.parseFloat(modelMolecule.getXmlValue("XRotation"));
				yRot = Float.parseFloat(modelMolecule.getXmlValue("YRotation"));
				zRot = Float.parseFloat(modelMolecule.getXmlValue("ZRotation"));

				// An empty or null vertex array counts as a failed load and leaves the buffers
				// unchanged.
				if (vertsF!= null && vertsF.length > 0) {
					vertices = GraphicsUtil.makeFloatBuffer(vertsF);
					// Normals are assumed to line up with the vertices, one per vertex.
					normals = GraphicsUtil.makeFloatBuffer(normalsF);
					vertexCount = vertNum;
					if (texturesF != null && texturesF.length > 0) {
						// Texture coordinates and the bitmap are set only when coordinates exist;
						// otherwise textures stays null and draw skips texturing.
						textures = GraphicsUtil.makeFloatBuffer(texturesF);
						texture = modelMolecule.getTexture();
					}
					success = true;
				}

				//Done loading
				modelLoadingDone(success);
			}
		}

	}

}
