package com.seldevan.molecularcity.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldevan.molecularcity.graphics.ARModel;
import com.seldevan.molecularcity.graphics.events.ARModelEvent;
import com.seldevan.molecularcity.graphics.events.ARModelEventListener;
import com.seldevan.molecularcity.models.Molecule;
import com.seldevan.molecularcity.models.MoleculeLoader;

import edu.dhbw.andar.ARToolkit;
import edu.dhbw.andar.AndARActivity;
import edu.dhbw.andar.exceptions.AndARException;
import edu.dhbw.andar.pub.CustomObject;
import edu.dhbw.andobjviewer.graphics.LightingRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * AR camera screen: it registers one ARModel per molecule listed in models.plist and reacts to
 * marker events.
 */
public class CameraActivity extends AndARActivity implements SurfaceHolder.Callback {
	
	/**
	 * App name for debugging
	 */
	protected static final String DEBUG_TAG = "MolecularCityLog";
	
	/**
	 * Must equal BadgeActivity.PREFS_NAME so found molecules show as lit badges.
	 */
	public static final String PREFS_NAME = "MoleculesFound";
	
	/**
	 * Filled by LoadMolecules on a background thread. An entry stays null if loading ends with an
	 * exception before reaching it.
	 */
	public ARModel[] arModels;
	
	public boolean modelsLoaded = false;
	
	ARToolkit artoolkit;

	CustomObject someObject;
	
	private MediaPlayer mediaPlayer;
	
	private Handler updateText;
	
	private TextView msgTxt;
	
	/**
	 * On create of this activity. Sets the non AR renderer. Does
	 * however not create any models since these can take a while to load. Instead it creates a
	 * loader task which will load the models asynchronously. 
	 * 
	 * @param savedInstanceState - The bundle with saved state between sessions
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.i(DEBUG_TAG, "On create camera activity");
        super.onCreate(savedInstanceState);
        
        //setup any extras you want to add to AndAR using the non-AR renderer.
        super.setNonARRenderer(new LightingRenderer());
        
        //get the artoolkit environment for adding objects, inited by the super class.
        artoolkit = super.getArtoolkit();
        
        // One handler instance receives all five event types from every model.
        LoadMolecules loadMTask = new LoadMolecules(new ARModelHandler(this));
        loadMTask.execute();
        
    	msgTxt = new TextView(this);
    	updateText = new Handler();
    	// The message view is added to the first child of the window's decor view, so it is drawn
    	// over the camera view.
    	ViewGroup view = (ViewGroup)this.getWindow().getDecorView();
    	FrameLayout frame = (FrameLayout)view.getChildAt(0);
    	// ARGB with alpha 0xFF, so the text is fully opaque.
    	msgTxt.setTextColor(0xFFFF9C27);
    	msgTxt.setTextSize(20);
    	msgTxt.setTypeface(Typeface.DEFAULT_BOLD);
    	msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
   	 	msgTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
   	 	frame.addView(msgTxt);
    }
    
    /**
     * Stops and releases the playing sound. When the screen is finishing, it also clears and
     * unregisters all the AR Models from the AR Toolkit, so they still track after a restart.
     */
    @Override
    protected void onStop() {
    	super.onStop();
		Log.i(DEBUG_TAG, "Stop camera activity");    	
    	if (mediaPlayer != null) {
        	if (mediaPlayer.isPlaying()) {
        		mediaPlayer.stop();
        	}
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
		// Entries can be null if loading failed partway, because the array is allocated before the
		// loop.
		if (arModels != null && isFinishing()) {
			for (int i = 0; i < arModels.length; i++) {
				if (arModels[i] == null) continue;
				arModels[i].clear();
				artoolkit.unregisterARObject(arModels[i]);
			}
		}
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	super.surfaceCreated(holder);
    	Log.i(DEBUG_TAG, "GL surface created, try to start preview here");
    	this.startPreview();
    }

	/**
	 * Marks the molecule as found, plays its sound and shows its name.
	 * 
	 * @param modelMolecule - The molecule whose marker was recognised
	 */
	public void moleculeFound(final Molecule modelMolecule) {
		// The preference is written only on the first find. Its key is the molecule's ObjectName,
		// which must equal the badge name in the badge list.
		if (!modelMolecule.isFound()) {
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean(modelMolecule.getXmlValue("ObjectName"), true);
	        editor.commit();
		}
		
		// Replace any playing sound with the molecule's sound
        if (mediaPlayer != null) {
        	if (mediaPlayer.isPlaying()) {
        		mediaPlayer.stop();
        	}
        	mediaPlayer.release();
        }
    	// Playback is not started here. PlayerPreparedListener starts it once the player is
    	// prepared.
    	mediaPlayer = modelMolecule.getSoundPlayer();
    	if (mediaPlayer != null) {
    		mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
    	}
    	
        // updateText was created on the UI thread in onCreate, so the TextView is only changed
        // there.
        updateText.post(new Runnable() {
            public void run() {
        		String text = getResources().getString(R.string.content_camera_found);
        		msgTxt.setText(String.format(text, modelMolecule.getXmlValue("ReadableName")));
            }
        });
	}
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("AndAR EXCEPTION", String.valueOf(e.getMessage()));
        finish();
    }
    
	/**
	 * Starts playback once the player is prepared.
	 */
	private class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
		}
	}
    
    /**
     * AsyncTask which will wrap the loading model process up and run it asynchronous
     * from the UI
     */
    private class LoadMolecules extends AsyncTask<Void, Void, Void> {

    	private ARModelEventListener armEvListener;
    	
    	public LoadMolecules(ARModelEventListener pArmEvListener) {
    		armEvListener = pArmEvListener;
    	}
    	
        @Override      
        public Void doInBackground(Void...params) {
			try {
		        Log.i(DEBUG_TAG, "Start loading molecules");
				InputStream xmlStream = getResources().getAssets().open("models.plist");
				Molecule[] molecules = MoleculeLoader.loadFromPList(xmlStream);
		        // The array is sized before any model is built, so indices match the plist order.
		        arModels = new ARModel[molecules.length];
		        for (int i = 0; i < molecules.length; i++) {
		        	Molecule mModel = molecules[i];
		        	mModel.setAssetManager(getResources().getAssets());
		        	mModel.setResources(getResources());
		    		Log.i(DEBUG_TAG, mModel.getPatternFileName()+ " - "+mModel.modelName);
		        	ARModel arModel = new ARModel(mModel.getPatternFileName(), mModel);
		        	arModel.registerEventListener(ARModelEvent.Type.MARKER_DETECTED, armEvListener);
		        	arModel.registerEventListener(ARModelEvent.Type.MARKER_LOST, armEvListener);
		        	arModel.registerEventListener(ARModelEvent.Type.MARKER_UNLOCKED, armEvListener);
		        	arModel.registerEventListener(ARModelEvent.Type.LOAD_MODEL_START, armEvListener);
		        	arModel.registerEventListener(ARModelEvent.Type.LOAD_MODEL_COMPLETE, armEvListener);
		        	arModel.setDetectCount(10);
		        	arModels[i] = arModel;
		        	artoolkit.registerARObject(arModel);
		        }
		        // Set only after every model is registered. An exception leaves it false.
		        modelsLoaded = true;
		        Log.i(DEBUG_TAG, "Done loading molecules");
			} catch (AndARException ex) {
				Log.e(DEBUG_TAG, "Andar exc: "+ex.getMessage());
			} catch (IOException e) {
				Log.e(DEBUG_TAG, "IO exc: "+e.getMessage());
			}
            return null;
        }
    }
    
    /**
     * Updates the message text and found state on AR model events.
     */
    class ARModelHandler implements ARModelEventListener {
    	
    	public CameraActivity activity;
    	
    	public ARModelHandler(CameraActivity act) {
    		activity = act;
    	}

		@Override
		public void onMarkerDetected(ARModelEvent ev) {
			if (ev.target.isLocked()) {
				// The message appears only for a locked target seen more than 5 times, that is,
				// from the 6th count onward.
				if (ev.target.visibilityCount > 5) {
    		        updateText.post(new Runnable() {
    		            public void run() {
    		        		String text = getResources().getString(R.string.content_camera_marker_detected);
    		        		msgTxt.setText(text);
    		            }
    		        });
				}
			}
		}

		@Override
		public void onMarkerLost(ARModelEvent ev) {
    		Log.d(DEBUG_TAG, "on marker lost");
	        updateText.post(new Runnable() {
	            public void run() {
	        		msgTxt.setText("");
	            }
	        });
		}

		@Override
		public void onMarkerUnlocked(ARModelEvent ev) {
			Log.d(DEBUG_TAG, "marker unlocked");
			Molecule mModel = ev.modelMolecule;
			// moleculeFound checks isFound before setFound is called here, so the preference write
			// and badge unlock happen once per molecule.
			activity.moleculeFound(mModel);
			mModel.setFound();
		}

		@Override
		public void onLoadModelStart(ARModelEvent ev) {
			Log.d(DEBUG_TAG, "model started loading");
		}

		@Override
		public void onLoadModelComplete(ARModelEvent ev) {
			Log.d(DEBUG_TAG, "model loading complete");
		}
    	
    }


}
