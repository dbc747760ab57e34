/*
 * Builds Molecule objects from a property-list XML stream by pairing the i-th key text, parsed as
 * the pattern id, with the i-th string text, used as the model name.
 */
package com.seldevan.molecularcity.models;

import com.seldevan.molecularcity.utils.XMLUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class MoleculeLoader {

	public static Molecule[] loadFromPList(InputStream p_list) {
		
		String[] nodes 	= { "key", "string" };
		XMLUtil xml 	= new XMLUtil(p_list, nodes);
		
		ArrayList<String> pKeys 		= xml.getNodeSet("key");
		ArrayList<String> pModelNames 	= xml.getNodeSet("string");
				
		// Keys and strings must line up in order: keys 1,2 with strings a,b give Molecule(a,1) and
		// Molecule(b,2). A non-numeric key throws NumberFormatException.
		Molecule[] retArr = new Molecule[pKeys.size()];
		
		for(int i = 0; i < pKeys.size(); i++) {		
			retArr[i] = new Molecule(pModelNames.get(i) , Integer.parseInt(pKeys.get(i)) );
		}
		
		return retArr; 
	}
}
