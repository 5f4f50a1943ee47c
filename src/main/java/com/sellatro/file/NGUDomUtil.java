/*
 * Parsing and writing meet in writeXML, the one serializer: writeXMLToFile sends its output to a
 * file, and loadXMLDocumentToString parses a file and serializes it into a string. The text
 * returned is therefore the reindented document, not the file's bytes. Parse and transform
 * failures are not caught and reach the caller.
 */
package com.sellatro.file;

import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Parses XML files into DOM documents and writes them back out as indented XML.
 */
public class NGUDomUtil
{
	/**
	 * Throws when the file is missing or not well-formed.
	 */
	public static Document parseXMLFileToDom(String path) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}
	
	private static void writeXML(Document doc, Result result) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Four spaces for each nesting level; the viewer test expects child elements indented this
		// way.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		transformer.transform(new DOMSource(doc), result);
	}
	
	public static void writeXMLToFile(Document doc, String path) throws Exception
	{
		writeXML(doc, new StreamResult(new File(path)));
	}
	
	public static String loadXMLDocumentToString(String path) throws Exception
	{
		StringWriter rnt = new StringWriter();
		writeXML(parseXMLFileToDom(path), new StreamResult(rnt));
		return rnt.toString();
	}
}
