/*
 * Holds an asset file name and an AssetsFileUtil rooted at a base folder, so callers can open that
 * file as a reader through getBufferedReader.
 */
package com.seldevan.molecularcity.graphics;

import android.content.res.AssetManager;

import edu.dhbw.andobjviewer.util.AssetsFileUtil;

import java.io.BufferedReader;

public class ObjModel {
	public AssetsFileUtil fileUtil;
	public String filename;

	public ObjModel(AssetManager pAm, String pBaseFolder, String pFilename) {
		this.filename = pFilename;
		this.fileUtil = new AssetsFileUtil(pAm);
		this.fileUtil.setBaseFolder(pBaseFolder);
	}

	public BufferedReader getBufferedReader() {
		return fileUtil.getReaderFromName(this.filename);
	}
}
