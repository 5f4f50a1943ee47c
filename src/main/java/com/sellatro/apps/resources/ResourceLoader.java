/*
 * Loads images bundled on the classpath from an icons folder through one shared instance,
 * returning either a raw Image or a Swing ImageIcon. When the resource is not found, both lookups
 * print the missing path to standard error and return null.
 */
package com.sellatro.apps.resources;

import java.awt.Image;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ResourceLoader {
	
	private static ResourceLoader		_instance = null;
	
	public static ResourceLoader instance() {
		if (_instance == null) {
			_instance = new ResourceLoader();
		}
		return _instance;
	}
	
	public Image getImage(String iconName) {
        String path = "icons/";

        // A relative name is resolved against this class's package, so the icons must sit in an
        // icons folder beside ResourceLoader on the classpath.
        URL imgURL = getClass().getResource(path+iconName);

        if (imgURL != null) {
			try {
				return ImageIO.read(imgURL);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
        } else {
        	System.err.println("Couldn't find file: " + path + iconName);
        	return null;
        }
	}
	
    public ImageIcon getIcon(String iconName, String altText) {
    	if (iconName == null) {
    		return null;
    	}
        String path = "icons/";

        URL imgURL = getClass().getResource(path+iconName);

        if (imgURL != null) {
        	ImageIcon icon = new ImageIcon(imgURL, altText);
        	return icon;
        } else {
        	System.err.println("Couldn't find file: " + path + iconName);
        	return null;
        }
    }

}
