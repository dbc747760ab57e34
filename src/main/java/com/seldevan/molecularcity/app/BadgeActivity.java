/*
 * Shows a grid of badge buttons, one for each model name read from a raw XML resource, and
 * switches to a web detail page when a badge is pressed. onCreate starts a background task that
 * parses the list and posts loadBadges to the UI thread. Each badge gets a ViewSwitcher holding an
 * inactive and an active image, and it starts on the active one when the shared preferences mark
 * that name as found. Pressing a badge flips the outer switcher to the detail page and hides
 * reset; back flips it to the overview again. The reset dialog clears every found flag and flips
 * the matching switchers back.
 */
package com.seldevan.molecularcity.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewSwitcher;

import com.seldevan.molecularcity.models.Molecule;
import com.seldevan.molecularcity.utils.XMLUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BadgeActivity extends BaseActivity {
	
	public static final int DISPLAY_OVERVIEW = 0;
	
	public static final int DISPLAY_DETAIL = 1;

	/**
	 * Shares its name with the preferences file CameraActivity writes found flags to; keys are
	 * model names, and a missing key reads as not found.
	 */
	public static final String PREFS_NAME = "MoleculesFound";
	
	/**
	 * showNext moves from the overview to the detail and showPrevious moves back, so activeDisplay
	 * must always mirror which child is shown.
	 */
	private ViewSwitcher switcherOD;
	
	/**
	 * Both handlers are created in onCreate on the UI thread, so every Runnable posted to them
	 * runs there.
	 */
	public Handler toggleDisplays;
	
	public Handler addViews;
	
	public int activeDisplay;
	
	/**
	 * Cache with one Molecule per model name, filled lazily by displayDetail and reused on later
	 * presses.
	 */
	private Map<String, Molecule> molecules = new HashMap<String, Molecule>();
	
	/**
	 * Set by the background task; it stays null until that task has parsed the XML.
	 */
	private ArrayList<String> badges;
	
	/**
	 * Indexed like badges, so modelSwitchers[i] belongs to badges.get(i); the reset listener
	 * relies on this.
	 */
	private ViewSwitcher[] modelSwitchers;
	
	/* (non-Javadoc)
	 * @see com.seldevan.molecularcity.app.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.badge);
        
        tracker.trackPageView("/badges");
        switcherOD = (ViewSwitcher)findViewById(R.id.overviewDetailSwitcher);
        toggleDisplays = new Handler();
        addViews = new Handler();
        activeDisplay = DISPLAY_OVERVIEW;
        
        // The handlers must exist before this point, because doInBackground posts to addViews.
        LoadBadges loadTask = new LoadBadges(this);
        loadTask.execute();
    }
	
	/**
	 * Reads the badge list in the background and then adds the badge buttons
	 * on the UI thread.
	 */
	private class LoadBadges extends AsyncTask<Void, Void, Void> {
	
		BadgeActivity activity;
		
		public LoadBadges(BadgeActivity act) {
			activity = act;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		public Void doInBackground(Void... params) {
			// getIdentifier returns 0 when no raw resource has this name, which the next check
			// logs.
			int xmlId = getResources().getIdentifier("view_badges", "raw", getPackageName());
			if (xmlId < 1) Log.e(DEBUG_TAG, "Badge file was not found!");
			InputStream xmlStream = getResources().openRawResource(xmlId); 
			String[] nodes = { "badge" };
			XMLUtil xml = new XMLUtil(xmlStream, nodes);
			badges = xml.getNodeSet("badge");
			// Views may only be changed on the UI thread, so building the buttons is posted rather
			// than done here.
			addViews.post(new Runnable() {
				public void run() {
					loadBadges(badges);
				}
			});
			return null;
		}
		
	}
    
	/**
	 * Adds a button switcher for every badge, five per row, showing the active
	 * image for molecules already found.
	 * 
	 * @param badges - The model names of the badges
	 */
	private void loadBadges(ArrayList<String> badges) {
		TableLayout overview = (TableLayout)findViewById(R.id.overview);
        
        SharedPreferences moleculesFound = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        
        TableRow row = null;
        for (int i = 0; i < badges.size(); i++) {
        	// A new row starts every fifth badge. For example, 12 badges create rows at i = 0, 5
        	// and 10, and the last row holds 2 buttons.
        	if (i % 5 == 0) {
        		row = new TableRow(this);
        		overview.addView(row);
        	}
        	final String modelName = badges.get(i);
        	final boolean isFound = moleculesFound.getBoolean(modelName, false);
        	
        	float scale = getResources().getDisplayMetrics().density;
        	// Converts dp to pixels, and adding 0.5 rounds to the nearest pixel. At density 1.5,
        	// 64*1.5+0.5 = 96.5, which becomes 96.
        	final int switchWidth = (int)(64*scale + 0.5f);
        	final int switchHeight = (int)(105*scale + 0.5f);
        	final int btnHeight = (int)(96*scale + 0.5f);
        	
        	final ViewSwitcher btnSwitcher = new ViewSwitcher(this);
        	TableRow.LayoutParams switchLayout = new TableRow.LayoutParams(switchWidth, switchHeight);
        	TableRow.LayoutParams btnLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight);
        	row.addView(btnSwitcher, switchLayout);
        	ImageButton btnIA = new ImageButton(this);
        	ImageButton btnA = new ImageButton(this);
        	// Child 0 is the inactive image and child 1 the active one; showNext below moves a
        	// found badge to child 1.
        	btnSwitcher.addView(btnIA, btnLayout);
        	btnSwitcher.addView(btnA, btnLayout);
        	// Drawables are looked up by name, as badge_<name> and badge_<name>_active.
        	btnIA.setImageResource(getResources().getIdentifier("badge_"+modelName, "drawable", getPackageName()));
        	// Both images open the same detail, whichever one is shown.
        	btnIA.setOnClickListener(new BadgeBtnClick(modelName, this));
        	btnA.setImageResource(getResources().getIdentifier("badge_"+modelName+"_active", "drawable", getPackageName()));
        	btnA.setOnClickListener(new BadgeBtnClick(modelName, this));
        	if (isFound) {
        		btnSwitcher.showNext();
        	}
        	// Allocated at full size on the first pass; it stays null when the list is empty.
        	if (modelSwitchers == null) {
        		modelSwitchers = new ViewSwitcher[badges.size()];
        	}
        	modelSwitchers[i] = btnSwitcher;
        }
        
        /**
         * The reset button
         */
        ImageButton btnReset = (ImageButton)findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new ResetBtnClick(this, modelSwitchers));
	}
	
    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning here without calling super skips the default back handling, so the activity
        // stays open. Any other key, or back while on the overview, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activeDisplay == DISPLAY_DETAIL) {
            	tracker.trackPageView("/badges");
            	switcherOD.showPrevious();
            	activeDisplay = DISPLAY_OVERVIEW;
            	ImageButton btnReset = (ImageButton)findViewById(R.id.btnReset);
            	btnReset.setVisibility(View.VISIBLE);
            	return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Called when a badge is pressed
	 * 
	 * @param modelName - The name of the model to display
	 */
	public void displayDetail(String modelName) {
		tracker.trackPageView("/badges/"+modelName);
    	switcherOD.showNext();
    	activeDisplay = DISPLAY_DETAIL;
    	ImageButton btnReset = (ImageButton)findViewById(R.id.btnReset);
    	btnReset.setVisibility(View.INVISIBLE);
		// -1 is passed through to Molecule unchanged.
		if (molecules.get(modelName) == null) {
        	Molecule molecule = new Molecule(modelName, -1);
        	molecule.setAssetManager(getResources().getAssets());
        	molecule.setResources(getResources());
        	molecules.put(modelName, molecule);
		}
		Molecule mModel = molecules.get(modelName);
		// If the molecule reports that it is not loaded, the detail child is still shown, holding
		// whatever the WebView last displayed.
		if (mModel.isLoaded()) {
			WebView web = (WebView)findViewById(R.id.detail);
			web.loadUrl(mModel.getInfoFileNamePath());
			// The WebView is transparent, so the layout behind it shows through.
			web.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Asks for confirmation and then marks all molecules as not found.
	 */
	private class ResetBtnClick implements View.OnClickListener {
		
		BadgeActivity activity;
		ViewSwitcher[] modelSwitchers;
		
		public ResetBtnClick(BadgeActivity act, ViewSwitcher[] mSwitchs) {
			activity = act;
			modelSwitchers = mSwitchs;
		}

		@Override
		public void onClick(View btnView) {
			DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Closes the dialog and leaves every flag unchanged.
					dialog.cancel();
				}
			};
			
			DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
			        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			        SharedPreferences.Editor editor = settings.edit();
			        // A found badge shows child 1, and showNext wraps past the last child, so it
			        // returns to child 0 (inactive). Badges that were not found are left as they
			        // are.
			        for (int i = 0; i < badges.size(); i++) {
			        	String modelName = badges.get(i);
			        	boolean isActive = settings.getBoolean(modelName, false);
			        	if (isActive) {
			        		modelSwitchers[i].showNext();
			        	}
			        	// Written for every name, including ones never found, so all keys end up
			        	// false.
			        	editor.putBoolean(modelName, false);
			        }
			        // commit writes the preferences synchronously before the dialog closes.
			        editor.commit();
				}
			};
			
			String msg = getResources().getString(R.string.content_badges_reset);
			String btnTextP = getResources().getString(R.string.content_badges_reset_yes);
			String btnTextN = getResources().getString(R.string.content_badges_reset_no);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Not cancelable, so the back key cannot dismiss the dialog; only the two buttons can.
			builder.setMessage(msg).setCancelable(false)
				   .setPositiveButton(btnTextP, positiveClick)
			       .setNegativeButton(btnTextN, negativeClick);
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	/**
	 * Shows the detail view of the pressed badge.
	 */
	private class BadgeBtnClick implements View.OnClickListener {
		
		String modelName;
		BadgeActivity activity;
		
		public BadgeBtnClick(String pModelName, BadgeActivity act) {
			modelName = pModelName;
			activity = act;
		}

		@Override
		public void onClick(View btnView) {
			// Posting defers displayDetail until after the click handler returns, and it still
			// runs on the UI thread.
			activity.toggleDisplays.post(new Runnable() {
				public void run() {
					displayDetail(modelName);
				}
			});
		}
		
	}

}
