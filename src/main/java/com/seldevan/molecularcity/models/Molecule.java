/*
 * Describes one molecule model and loads its assets. The model name is used both as the asset
 * folder under models/ and as the name of a raw XML resource. That XML is read once setResources
 * runs. The XML values then select the OBJ model file, the texture, the sound and the info page.
 * Until setResources has loaded the XML, the getters that depend on it return null.
 */
package com.seldevan.molecularcity.models;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Log;

import com.seldevan.molecularcity.utils.XMLUtil;

import edu.dhbw.andobjviewer.util.AssetsFileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class Molecule {

	public String modelName;
	public Boolean parseObjModel = true;
	
	private AssetManager am;
	public AssetsFileUtil fileUtil;
	/**
	 * Element name to the texts found for it in the model's XML, filled by loadXMLValues.
	 */
	private Map<String, ArrayList<String>> xmlNodeMap;
	
	private int patternId;
	private Boolean xmlIsLoaded = false;
	
	private String bDir = "models/";
	
	
	private Boolean isFound = false;
	private String patternFileName = null; 
	private Resources res = null;
	
	public Molecule(String pModelName, int patternId) {
		this.modelName = pModelName;
		this.patternId = patternId;
		
	}
	
	/**
	 * Sets only the asset manager and does not trigger loading, so XML-backed getters stay null
	 * until setResources is called.
	 */
	public void setAssetManager(AssetManager pAm) {
		am = pAm;
	}

	/**
	 * This must be called before any XML-backed getter, because it also replaces am with the
	 * resources' own asset manager and runs init.
	 */
	public void setResources(Resources resources) {
		res = resources;
		am = res.getAssets();
		
		init();
	}
	
	private void init() {
		fileUtil = new AssetsFileUtil(am);
		fileUtil.setBaseFolder(getModelPath());
		
		loadXMLValues();
	}
	
	public void setFound() {
		isFound = true;
	}
	
	public Boolean isFound() {
		return isFound;
	}
	
	public Boolean isLoaded() {
		return xmlIsLoaded;
	}
	
	public int getPatternId() {
		return patternId;
	}
	
	// pattern file name with the id zero-padded to three digits
	public String getPatternFileName() {
		// The name is cached after the first call. For example, id 7 becomes "007", giving
		// m007_16.pat, while id 100 is special-cased to marker0.pat.
		if(patternFileName == null) {
			int len = 3;
			String idString = Integer.toString(patternId);
			int sLen = len - idString.length();
			StringBuffer sb = new StringBuffer(idString);
			
			char zeroArray[] = new char[sLen];
			Arrays.fill(zeroArray, '0');
			sb.insert(0, zeroArray);
			
		
			if(getPatternId() == 100) {
				patternFileName = "marker0.pat";
			} else {		
				patternFileName = "m" + sb.toString() + "_16.pat";
			}
		}
		
		return patternFileName;
	}
	
	public BufferedReader getObjModelReader() {
		if(xmlIsLoaded) {
			// The OBJ file name comes from the XML and is resolved relative to models/<modelName>/
			// through fileUtil.
			return fileUtil.getReaderFromName(getXmlValue("ModelFileName"));
		} else {

			return null;
		}
	}
	
	public MediaPlayer getSoundPlayer() {
		MediaPlayer mp = null;
		
		if(xmlIsLoaded) {
			try {
				
				// A raw-resource id of 0 means no sound is configured or found, so null is
				// returned without creating a player.
				int soundID = getResIdByName(getXmlValue("AudioFileName"),"raw");
				
				if(soundID > 0) {
					
					AssetFileDescriptor fd = res.openRawResourceFd(soundID);
				
					
					mp = new MediaPlayer();
					mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					// The descriptor is closed once the player has been handed its data source,
					// and before prepare.
					fd.close();
					mp.prepare();
					
				}
			} catch (IOException e) {
				// A half-built player is released so a failed load leaves nothing open, and the
				// caller then gets null.
				if(mp != null) {
					mp.release();
				}
				mp = null;
				Log.e("MolecularCityLog","IOExc: " + e.getMessage());
			}
		}
		
		return mp;
	}
	
	public Bitmap getTexture() {
		if(xmlIsLoaded) {
			InputStream tStream = null;
			try {
				// Textures are looked up in the assets textures/ folder, not in the model's own
				// folder.
				tStream = am.open("textures/" + getXmlValue("TextureFileName"));
			} catch (IOException e) {

				Log.e("MolecularCityLog","IOExc: " + e.getMessage());

			}
			
			if(tStream != null) {
				Bitmap texture = BitmapFactory.decodeStream(tStream);
				try {
					tStream.close();
				} catch (IOException e) {
					Log.e("MolecularCityLog","IOExc: " + e.getMessage());
				}
				return texture;
			} else {
				return null;
			}
			
		} else {

			return null;
		}
	}
	
	public String getInfoFileNamePath() {
		String infoFile = getXmlValue("InfoFileName");
		String localPath = "";
		
		int pathId = getResIdByName("path_asset_info","string");
		
		if(pathId > 0 ) {
			localPath = res.getString(pathId);
		} else {
			localPath = "info-nl";
		}
		
		String uri = "file:///android_asset/"+localPath+"/";
		
		if(infoFile != null) {
			uri += infoFile;
		}
		
		Log.i("MolecularCityLog","Uri: " + uri);
		
		return uri;
	}
	
	
	public String getXmlValue(String pKey) {
		if(xmlIsLoaded && xmlNodeMap != null && xmlNodeMap.get(pKey) != null) {
			// Only the first text recorded for the key is returned, even when the XML repeats that
			// element.
			return xmlNodeMap.get(pKey).get(0);
		} else {
			return null;
		}
		
	}
	
	
	
	/*
	 * ---------------- privates
	 */
	private String getModelPath() {
		return bDir + modelName + "/";
	}
	
	private int getResIdByName(String name, String type) {
		// Lookups always use this fixed package name, whatever package the app runs under. A missing
		// name matches nothing here, where getIdentifier would throw.
		if(name == null) {
			return 0;
		}
		return res.getIdentifier(name, type, "com.seldevan.molecularcity.app");
	}
	
	
	private void loadXMLValues() {
		int resId = getResIdByName(this.modelName, "raw");
		
		InputStream resStream;
		
		// If no raw resource matches the model name, the flag stays false and every XML-backed
		// getter keeps returning null.
		if(resId < 1) {
			Log.e("MolecularCityLog","Model xml file not found: " + this.modelName);
		} else {
			resStream = res.openRawResource(resId);
		
			String[] nodes = { "Name", "ObjectName", "ReadableName", "DetailText", "ScaleFactor", 
								"XRotation", "YRotation", "ZRotation", "ZTranslation", "TextureFileName",
								"ModelFileName", "AudioFileName", "InfoFileName" };
			
			XMLUtil xml = new XMLUtil(resStream, nodes);
			try {
				resStream.close();
			} catch (IOException e) {
				Log.e("MolecularCityLog","IOExc: " + e.getMessage());
			}
			
			this.xmlNodeMap = xml.getNodeSets();
			
			// The flag is set even if parsing failed and the map is null, which is why getXmlValue
			// also checks the map.
			this.xmlIsLoaded = true;
		}
	}
}
