/*
 * Parses an XML stream once, during construction, with a SAX parser. It collects the text of every
 * element whose local name is in the given list, grouping the texts by element name in document
 * order. Callers then read the result through getNodeSet or getNodeSets. If parsing fails, the
 * error is only logged and the map stays null, so getNodeSets returns null and getNodeSet throws.
 */
package com.seldevan.molecularcity.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLUtil {

	private InputStream xml;
	private String[] nodeList;
	private Map<String, ArrayList<String>> nodes;
	
	public XMLUtil(InputStream pXml, String[] pNodeList) {
		this.xml = pXml;
		this.nodeList = pNodeList;
		
		_parseXML();
	}
	
	public ArrayList<String> getNodeSet(String pName) {
		return nodes.get(pName);
	}
	
	public Map<String, ArrayList<String>> getNodeSets() {
		return nodes;
	}
	
	
	protected void _parseXML() {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace aware, so that startElement and endElement get the element's localName.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			 
			XMLParseHandler parseHandler = new XMLParseHandler();
			
			// The stream is read to its end here but not closed, so closing it is left to the
			// caller.
			sp.parse(this.xml, parseHandler);
			
			// The result is assigned only after a complete parse, so no partial map is ever
			// exposed.
			this.nodes = parseHandler.nodeMap;
		 
		} catch (IOException e) {
			Log.e("MolecularCityLog","Sax IO exc: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			Log.e("MolecularCityLog","Sax exc: " + e.getMessage());
		} catch (SAXException e) {
			Log.e("MolecularCityLog","Sax exc: " + e.getMessage());
		}
	}
	
	// collects the text of every element named in nodeList, keyed by element name
	private class XMLParseHandler extends DefaultHandler {
		 
		
		public  Map<String, ArrayList<String>> nodeMap = new HashMap<String, ArrayList<String>>();
		private StringBuffer buff = null;
		private boolean buffering = false;
		
		public void startDocument() throws SAXException { }
		public void endDocument() throws SAXException { }
	 
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
		{
			// Each listed element starts a fresh buffer. A listed element nested in another listed
			// one therefore discards the outer element's text gathered so far.
			for(int i = 0; i < nodeList.length; i++ ) {
				if(localName.equals(nodeList[i])) {
					buff = new StringBuffer("");
			    	buffering = true;
				}
			}	    
		}
	 
		public void characters(char[] ch, int start, int length)
		{
			// SAX may deliver one element's text in several chunks, so chunks are appended rather
			// than assigned.
			if(buffering) {
				buff.append(ch, start, length);
			}
			  
		}
	 
		public void endElement(String namespaceURI, String localName, String qName) throws SAXException
		{
			for(int i = 0; i < nodeList.length; i++ ) {
				
				if(localName.equals(nodeList[i])) {
					buffering = false;
					
					String content = buff.toString();
					
					// Repeated elements accumulate in one list. For example, two <key> elements
					// give a list of two texts in the order they appear.
					ArrayList<String> values = nodeMap.get(localName);
					
					if(values == null) {
						values = new ArrayList<String>();	
					}
					
					values.add(content);
					
					nodeMap.put(localName, values);
				}
			}
		}	
	}
}
