/*
 * Checks Molecule's pattern file names, XML values and asset readers, MoleculeLoader's reading of
 * a property list, and XMLUtil's node lookup, using the Robolectric application's resources and
 * assets. load builds a Molecule and hands it the asset manager and resources that reading its XML
 * values, texture and model file needs.
 */
package com.seldevan.molecularcity.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.seldevan.molecularcity.graphics.ObjModel;
import com.seldevan.molecularcity.utils.XMLUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoleculeTest {

	static Molecule load(String modelName, int patternId) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Molecule molecule = new Molecule(modelName, patternId);
		// Both are set before any value is read, since the XML, texture and model file come from
		// them.
		molecule.setAssetManager(res.getAssets());
		molecule.setResources(res);
		return molecule;
	}

	@Test
	public void patternFileNamePadsTheIdToThreeDigitsExceptForId100() {
		// Id 7 is padded to "007"; id 100 gives "marker0.pat" instead.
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
		// The molecule's model reader and an ObjModel on models/model1/water.obj read the same
		// first line, so both reach that asset.
		assertEquals("# placeholder: one tetrahedron", water.getObjModelReader().readLine());
		ObjModel obj = new ObjModel(RuntimeEnvironment.getApplication().getAssets(), "models/model1/", "water.obj");
		assertEquals("# placeholder: one tetrahedron", obj.getBufferedReader().readLine());

		Molecule flyer = load("model23", 100);
		// The model23 XML names model15 as its object.
		assertEquals("model15", flyer.getXmlValue("ObjectName"));

		Molecule unknown = load("model99", 99);
		// model99 has no XML, so it is not loaded, its values, texture and reader are null, and
		// the info path is the folder alone.
		assertFalse(unknown.isLoaded());
		assertNull(unknown.getXmlValue("ReadableName"));
		assertNull(unknown.getTexture());
		assertNull(unknown.getObjModelReader());
		assertEquals("file:///android_asset/info-nl/", unknown.getInfoFileNamePath());

		// A raw XML without the model's elements gives null values, no sound and no texture.
		Molecule noModelXml = load("view_badges", 1);
		assertTrue(noModelXml.isLoaded());
		assertNull(noModelXml.getXmlValue("ReadableName"));
		assertNull(noModelXml.getSoundPlayer());
		assertNull(noModelXml.getTexture());
	}

	@Test
	public void loaderPairsKeysAndNamesByPosition() {
		// Each key is paired with the string after it, 12 with modelA and 100 with modelB; the
		// integer element makes no molecule.
		String plist = "<plist><dict><key>12</key><string>modelA</string><key>100</key>"
				+ "<string>modelB</string><integer>3</integer></dict></plist>";
		Molecule[] molecules = MoleculeLoader.loadFromPList(
				new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, molecules.length);
		assertEquals("modelA", molecules[0].modelName);
		assertEquals(12, molecules[0].getPatternId());
		assertEquals("modelB", molecules[1].modelName);
		// Pattern id 100 gives marker0.pat.
		assertEquals("marker0.pat", molecules[1].getPatternFileName());
	}

	@Test
	public void xmlUtilMatchesNodeNamesByValue() {
		String xml = "<molecule><Name>model1</Name><Name>model2</Name><Other>x</Other></molecule>";
		// A name built at run time is equal to, but not the same object as, the parser's name.
		String name = new StringBuilder("Na").append("me").toString();
		XMLUtil util = new XMLUtil(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new String[] { name });
		assertEquals(List.of("model1", "model2"), util.getNodeSet("Name"));
		// Other was not among the names given, so no node set is kept for it.
		assertNull(util.getNodeSet("Other"));
	}
}
