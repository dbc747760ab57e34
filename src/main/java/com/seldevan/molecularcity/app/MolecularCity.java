/*
 * Runs the start screen: onCreate inflates the main layout, records a "/start" page view through
 * the inherited tracker, then styles and wires the views and advances the load switcher.
 * _initFonts must run before _initHeader and _initViewButtons, since both read the typeface fields
 * it sets. Each button in _mainBtns gets the bold face and a click listener that hands a
 * NavigationLocation to NavigationHelper.goTo, which starts the matching activity.
 */
package com.seldevan.molecularcity.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class MolecularCity extends BaseActivity {

    /**
     * Null until _initFonts runs.
     */
    protected Typeface _fontDinRegular;
    protected Typeface _fontDinBold;
    /**
     * Ids styled and wired by _initViewButtons; each must exist in the main layout, or
     * findViewById returns null and the setTypeface call throws.
     */
    protected int[] _mainBtns = {
    		R.id.btnCamera,
    		R.id.btnBadge,
    		R.id.btnChemie,
    		R.id.btnInfo
    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        tracker.trackPageView("/start");    
        _initFonts();
        _initHeader();
        _initViewButtons();
        
        // load application (for now just Android transition)
        ViewSwitcher loadSwitcher = (ViewSwitcher)findViewById( R.id.loadSwitcher);
        // Moves the switcher from its first child to its second.
        loadSwitcher.showNext();
    }

	protected void _initFonts(){
    	_fontDinRegular = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.ttf");
    	_fontDinBold = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Bold.ttf");    	
    }

    protected void _initHeader(){
        TextView splashTitle = (TextView) findViewById( R.id.splashTitle );
        TextView splashSubtitle = (TextView) findViewById( R.id.splashSubtitle);
    
        splashTitle.setTypeface(_fontDinBold);
        splashSubtitle.setTypeface(_fontDinRegular);
    }
    
    protected void _initViewButtons(){
        for(int i = 0; i < _mainBtns.length; i++){
            final Button btn = (Button)findViewById(_mainBtns[i]);
            // Copied to a final local so the listener below can read it; it equals _mainBtns[i].
            final int btnId = btn.getId();
            btn.setTypeface(_fontDinBold);
            btn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                           // navigate to activity
                           switch(btnId){
                               case R.id.btnCamera:
                                   NavigationHelper.goTo(MolecularCity.this, NavigationLocation.CAMERA);
                                   break;
                               case R.id.btnBadge:
                                   NavigationHelper.goTo(MolecularCity.this, NavigationLocation.BADGE);
                                   break;
                               case R.id.btnChemie:
                                   NavigationHelper.goTo(MolecularCity.this, NavigationLocation.CHEMIE);
                                   break;
                               case R.id.btnInfo:
                                   NavigationHelper.goTo(MolecularCity.this, NavigationLocation.INFO);
                                   break;
                           }
                       }
            });
        }
    }


}
