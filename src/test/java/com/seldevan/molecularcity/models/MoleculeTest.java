package com.seldevan.molecularcity.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.seldevan.molecularcity.graphics.ObjModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MoleculeTest {

	static Molecule load(String modelName, int patternId) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Molecule molecule = new Molecule(modelName, patternId);
		molecule.setAssetManager(res.getAssets());
		molecule.setResources(res);
		return molecule;
	}

	@Test
	public void patternFileNamePadsTheIdToThreeDigitsExceptForId100() {
		assertEquals("m007_16.pat", new Molecule("model7", 7).getPatternFileName());
		assertEquals("marker0.pat", new Molecule("model23", 100).getPatternFileName());
	}

	@Test
	public void xmlValuesGiveNamesInfoPathTextureAndModelFile() throws Exception {
		Molecule water = load("model1", 1);
		assertTrue(water.isLoaded());
		assertEquals("Water", water.getXmlValue("ReadableName"));
		assertEquals("model1", water.getXmlValue("ObjectName"));
		assertEquals("file:///android_asset/info-nl/water.html", water.getInfoFileNamePath());
		assertNotNull(water.getTexture());
		assertEquals("# placeholder: one tetrahedron", water.getObjModelReader().readLine());
		ObjModel obj = new ObjModel(RuntimeEnvironment.getApplication().getAssets(), "models/model1/", "water.obj");
		assertEquals("# placeholder: one tetrahedron", obj.getBufferedReader().readLine());

		Molecule flyer = load("model23", 100);
		assertEquals("model15", flyer.getXmlValue("ObjectName"));

		Molecule unknown = load("model99", 99);
		assertFalse(unknown.isLoaded());
		assertNull(unknown.getXmlValue("ReadableName"));
		assertNull(unknown.getTexture());
		assertNull(unknown.getObjModelReader());
		assertEquals("file:///android_asset/info-nl/", unknown.getInfoFileNamePath());
	}

	@Test
	public void loaderPairsKeysAndNamesByPosition() {
		String plist = "<plist><dict><key>12</key><string>modelA</string><key>100</key>"
				+ "<string>modelB</string><integer>3</integer></dict></plist>";
		Molecule[] molecules = MoleculeLoader.loadFromPList(
				new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, molecules.length);
		assertEquals("modelA", molecules[0].modelName);
		assertEquals(12, molecules[0].getPatternId());
		assertEquals("modelB", molecules[1].modelName);
		assertEquals("marker0.pat", molecules[1].getPatternFileName());
	}
}
