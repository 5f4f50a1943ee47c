/*
 * Keeps the working directory and the recently opened files in one shared instance and persists
 * them as an XML file in the user's application folder. load fills the fields from that file, or
 * from the samples directory when no file exists. save rebuilds the whole document from the fields
 * and overwrites the file. The XML has a root element holding one Path element, with the working
 * directory as an attribute, and one RecentFiles element with a File child for each entry.
 */
package com.sellatro.apps.env;

import com.sellatro.apps.atview.common.AppConstants;
import com.sellatro.file.NGUDomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppPreference {
	
	// XML tags
	private static final String TAG_ROOT = "Afanche";
	private static final String TAG_PATH = "Path";
	private static final String TAG_WORKING_DIR = "WorkingDir";
	private static final String TAG_RECENT_FILES = "RecentFiles";
	private static final String TAG_FILE = "File";
	private static final String TAG_NAME = "Name";
	
	private static AppPreference 	_instance = null;
	
	private String					_currentWorkingDir = null;
    private List<String>			_recentFileList = new ArrayList<String>();
    private String 					_lastExt = null;
	
	/**
	 * Created lazily on the first call with no synchronization, so every caller shares one
	 * instance and its fields.
	 */
	public static AppPreference instance() {
		if (_instance == null) {
			_instance = new AppPreference();
		}
		return _instance;
	}
	
	private void setupDefaults() {
		_currentWorkingDir = AppEnvironment.getAppSampleDir();
	}
	
	public void load() {
		String xmlFile = AppEnvironment.getPreferenceFileFullPath();
		File file = new File(xmlFile);
		if (!file.exists()) {
			setupDefaults();
			return;
		}
		try {
			// Entries read here are appended to whatever _recentFileList already holds rather than
			// replacing it.
			Document doc = NGUDomUtil.parseXMLFileToDom(xmlFile);
			if (doc == null) {
				return;
			}
			Element rootElem = doc.getDocumentElement();
			if (rootElem == null) {
				return;
			}
			// Only the first Path element and the first RecentFiles element are read. If either is
			// missing, the element is null, the exception ends up in the catch block, and fields
			// already read are kept.
			NodeList list = doc.getElementsByTagName(TAG_PATH);
			Element pathElem = (Element)list.item(0);
			_currentWorkingDir = pathElem.getAttribute(TAG_WORKING_DIR);
			
			list = doc.getElementsByTagName(TAG_RECENT_FILES);
			Element reElem = (Element)list.item(0);
			list = reElem.getElementsByTagName(TAG_FILE);
			for(int i=0;i<list.getLength();i++) {
				Element fe = (Element)list.item(i);
				String fileName = fe.getAttribute(TAG_NAME);
				_recentFileList.add(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public void save() {
    	try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.newDocument();
            
            Element rootEle = dom.createElement(TAG_ROOT);
            dom.appendChild(rootEle);
            
            Element ce = dom.createElement(TAG_PATH);
    		// set the application working directory
    		if (_currentWorkingDir != null) {
    			// A null working directory is written as a Path element with no attribute.
    			ce.setAttribute(TAG_WORKING_DIR, _currentWorkingDir);
    		}
    		rootEle.appendChild(ce);
    		
    		ce = dom.createElement(TAG_RECENT_FILES);
    		for(int i=0;i<_recentFileList.size();i++) {
    			Element cc = dom.createElement(TAG_FILE);
    			cc.setAttribute(TAG_NAME, _recentFileList.get(i));
    			ce.appendChild(cc);
    		}
    		rootEle.appendChild(ce);
    		
    		// write to file
            String fileName = AppEnvironment.getPreferenceFileFullPath();
    		NGUDomUtil.writeXMLToFile(dom, fileName);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	public String getCurrentWorkingDir() {
		return _currentWorkingDir;
	}

	public void setCurrentWorkingDir(String fullPath) {
		if (fullPath == null) {
			return;
		}
		// For a file rather than a directory, the parent folder is kept, e.g. /data/song.wav
		// becomes /data. A path that does not exist is also treated as a file here.
		File file = new File(fullPath);
		if (file.isDirectory()) {
			_currentWorkingDir = fullPath;
		} else {
			_currentWorkingDir = file.getParent();
		}
	}
	
	/**
	 * Returns the live list, so changes made by callers go straight into what save writes.
	 */
	public List<String> getRecentFileList() {
		return _recentFileList;
	}
	
	public void addFileToRecentFileList(String fileName) {
		// A name that is already present is moved to the front rather than added a second time.
		int id = _recentFileList.indexOf(fileName);
		if (id >= 0) {
			_recentFileList.remove(id);
		}
		// drop the oldest entry once the list has grown past 20
		if (_recentFileList.size() > AppConstants.FileRecentMaxNum) {
			_recentFileList.remove(_recentFileList.size()-1);
		}
		_recentFileList.add(0, fileName);

		this.updateFileExtension();
	}
	
    public void updateFileExtension() {
    }

}
