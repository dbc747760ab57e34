package com.seldevan.molecularcity.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

public class ChemieActivity extends BaseActivity {
	
	/**
	 * Called when the activity is started. Loads the chemie view.
	 * 
	 * @param savedInstanceState - The saved instance state bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("MolecularCityLog", "Chemie activity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chemie);
		
		tracker.trackPageView("/chemie");

		String infoPath = getResources().getString(R.string.path_asset_info);
		String uri = "file:///android_asset/"+infoPath+"/view_chemie.html";
		WebView web = (WebView)findViewById(R.id.webContent);
		web.loadUrl(uri);
		// Zero alpha makes the page background transparent.
		web.setBackgroundColor(Color.TRANSPARENT);
	}

}
