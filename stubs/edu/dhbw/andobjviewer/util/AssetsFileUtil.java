/*
 * Stand-in for AndAR's asset file helper: reads files from the app's assets below a base folder.
 */
package edu.dhbw.andobjviewer.util;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsFileUtil {

	private final AssetManager am;

	private String baseFolder = "";

	public AssetsFileUtil(AssetManager am) {
		this.am = am;
	}

	public void setBaseFolder(String baseFolder) {
		this.baseFolder = baseFolder;
	}

	/**
	 * Returns a reader of base folder + name, or null where the assets have no such file.
	 */
	public BufferedReader getReaderFromName(String name) {
		try {
			return new BufferedReader(new InputStreamReader(am.open(baseFolder + name)));
		} catch (IOException e) {
			return null;
		}
	}
}
