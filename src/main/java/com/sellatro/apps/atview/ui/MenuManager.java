/*
 * Builds the window's menu bar and main toolbar from operation names such as FILE_OPEN. Each item
 * and button gets its text, icon name and tooltip from UserOperations and its image from
 * ResourceLoader, carries the operation name as its action command, and reports clicks to the
 * shared UserActionManager listener, which receives that command. One instance is created on first
 * use. setupMenuItems must run before updateRecentFileList, because only it creates the File menu
 * that recent files are appended to.
 */
package com.sellatro.apps.atview.ui;

import com.sellatro.apps.atview.common.AppConstants;
import com.sellatro.apps.atview.control.UserActionManager;
import com.sellatro.apps.atview.control.UserOperations;
import com.sellatro.apps.env.AppPreference;
import com.sellatro.apps.resources.ResourceLoader;

import java.awt.Dimension;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Manager of different menu items user can access, for each item
 * it sets up an appropriate appearance, icon and action listener
 * 
 */
public class MenuManager {
	private static MenuManager _instance = null;
	
	/**
	 * Kept after setupMenuItems so that recent-file entries can be appended to the File menu
	 * later.
	 */
	private JMenu _fileMenu = null;
	
	public static MenuManager instance()
	{
		// Created on the first call and reused afterwards.
		if(_instance == null)
		{
			_instance = new MenuManager();
		}
		
		return _instance;
	}
	
	/**
	 * The action command is what UserActionManager receives; a null icon leaves a text-only item.
	 */
	private JMenuItem createMenuItem(String action, String text, ImageIcon icon)
	{
		//Create menu item
        JMenuItem menuItem = new JMenuItem();
        
        //Set text
        menuItem.setText(text);

        //Set action
        menuItem.setActionCommand(action);

        //Set icon if one is provided
        if(icon != null)
        {
          menuItem.setIcon(icon);
        }

        //Listen for click event
        menuItem.addActionListener(UserActionManager.instance());
        
        return menuItem;
	}
	
	/**
	 * Helper method for adding a menu item to a menu
	 * 
	 * @param menu Menu
	 * @param oper User operation name
	 */
	private void addMenuItemToMenu(JMenu menu, String oper)
	{
		String text = UserOperations.instance().getMenuText(oper);
		String imageName = UserOperations.instance().getToolboxIconImageName(oper);
		// Passes a null description, unlike the toolbar buttons, which pass the menu text.
		ImageIcon icon = ResourceLoader.instance().getIcon(imageName, null);
		
		menu.add(createMenuItem(oper, text, icon));
	}
	
	public void updateRecentFileList()
	{
		List<String> files = AppPreference.instance().getRecentFileList();
		// A null or empty list adds nothing, not even the separator.
		if(files == null) return;
		if(files.size() <= 0) return;

		_fileMenu.addSeparator();
		for(int i=0; i<files.size(); i++)
		{
			String fileName = files.get(i);
			int len = fileName.length();
			int maxLen = AppConstants.FileRecentNameLength;
			// Longer names keep only their last maxLen characters after an ellipsis; with maxLen
			// 9, /home/x/model.stl (17 characters) becomes ...model.stl.
			if(len > maxLen)
			{
				fileName = "..." + fileName.substring(len-maxLen, len);
			}
			// Every recent entry shares the command FILE_RECENT, so the command alone does not
			// tell entries apart; the item's text holds the possibly shortened name.
			_fileMenu.add(createMenuItem("FILE_RECENT", fileName, null));
		}
	}
	
	/**
	 * Returns a new menu bar with File, View, Edit, Model, Tools and Help menus in that order;
	 * each call replaces _fileMenu.
	 */
	public JMenuBar setupMenuItems()
	{
		JMenuBar menuBar = new JMenuBar();
		
		//Add file menu
		_fileMenu = new JMenu();
		_fileMenu.setText("File");
		addMenuItemToMenu(_fileMenu, "FILE_OPEN");
		addMenuItemToMenu(_fileMenu, "FILE_GOOGLE_MAP");
		addMenuItemToMenu(_fileMenu, "FILE_CLOSE");
		addMenuItemToMenu(_fileMenu, "FILE_PRINT");
		addMenuItemToMenu(_fileMenu, "FILE_CAPTURE_IMAGE");
		
		// Recent files follow Exit, after a separator added by updateRecentFileList.
		addMenuItemToMenu(_fileMenu, "FILE_EXIT");
		
		//Recently opened files
        updateRecentFileList();
	    
		menuBar.add(_fileMenu);
		
		//Add view menu
		JMenu viewMenu = new JMenu();
		viewMenu.setText("View");
		addMenuItemToMenu(viewMenu, "VIEW_ZOOM");
		addMenuItemToMenu(viewMenu, "VIEW_RESET");
		addMenuItemToMenu(viewMenu, "VIEW_XY");
		addMenuItemToMenu(viewMenu, "VIEW_YZ");
		
		menuBar.add(viewMenu);
		
		//Add edit menu
		JMenu editMenu = new JMenu();
		editMenu.setText("Edit");
		addMenuItemToMenu(editMenu, "EDIT_DELETE");
		addMenuItemToMenu(editMenu, "EDIT_COPY");
		addMenuItemToMenu(editMenu, "EDIT_PASTE");
		
		menuBar.add(editMenu);
		
		//Add model menu
		JMenu modelMenu = new JMenu();
		modelMenu.setText("Model");
		addMenuItemToMenu(modelMenu, "MODEL_BOX");
		addMenuItemToMenu(modelMenu, "MODEL_CYLINDER");
		addMenuItemToMenu(modelMenu, "MODEL_SPHERE");
		
		menuBar.add(modelMenu);
		
		//Add tools menu
		JMenu toolsMenu = new JMenu();
		toolsMenu.setText("Tools");
		addMenuItemToMenu(toolsMenu, "TOOLS_OPTIONS");
		
		menuBar.add(toolsMenu);
		
		//Add help menu
		JMenu helpMenu = new JMenu();
		helpMenu.setText("Help");
		addMenuItemToMenu(helpMenu, "HELP_CONTACT");
		addMenuItemToMenu(helpMenu, "HELP_BUG_REPORT");
		addMenuItemToMenu(helpMenu, "HELP_UPDATE");
		addMenuItemToMenu(helpMenu, "HELP_ABOUT");
		
		menuBar.add(helpMenu);
	    
		return menuBar;
	}
	
	/**
	 * Unlike menu items, a button whose icon cannot be found shows the operation's menu text
	 * instead.
	 */
	protected JButton makeNavigationButton(String oper)
	{
		String altText = UserOperations.instance().getMenuText(oper);
		String imageName = UserOperations.instance().getToolboxIconImageName(oper);
		
		 // look for the image
		ImageIcon icon = ResourceLoader.instance().getIcon(imageName, altText);
		
	    String toolTipText = UserOperations.instance().getToolboxIconTips(oper);
	    
	    //Initialize button to use
	    JButton button = new JButton();

	    //Set action command (ie, name)
	    button.setActionCommand(oper);

	    //Set tooltip text
	    button.setToolTipText(toolTipText);

	    //Listen for mouse click
	    button.addActionListener(UserActionManager.instance());

	    //Set icon, if can be found
	    if(icon != null)
	    {
	      button.setIcon(icon);
	    }
	    else
	    {
	      //No icon found, set text as alternative
	      button.setText(altText);
	    }

	    //Return button
	    return button;
	}
	
	/**
	 * Buttons run as file, edit, view, tools and help operations, with separators between some
	 * groups; the toolbar also offers FILE_SAVE, which the menus do not.
	 */
	public JToolBar setupMainToolBar()
	{
		JToolBar toolBar = new JToolBar("Still draggable");
		
		toolBar.add(makeNavigationButton("FILE_OPEN"));
		toolBar.add(makeNavigationButton("FILE_CLOSE"));
		toolBar.add(makeNavigationButton("FILE_SAVE"));
		toolBar.add(makeNavigationButton("FILE_PRINT"));
		toolBar.add(makeNavigationButton("FILE_CAPTURE_IMAGE"));
		toolBar.add(makeNavigationButton("FILE_GOOGLE_MAP"));
		
		toolBar.addSeparator();
		toolBar.add(makeNavigationButton("EDIT_COPY"));
		toolBar.add(makeNavigationButton("EDIT_PASTE"));
		toolBar.add(makeNavigationButton("EDIT_DELETE"));
		
		toolBar.addSeparator();
		
		toolBar.add(makeNavigationButton("VIEW_ZOOM"));
		toolBar.add(makeNavigationButton("TOOLS_OPTIONS"));
		
		toolBar.add(makeNavigationButton("HELP_CONTACT"));
		toolBar.add(makeNavigationButton("HELP_BUG_REPORT"));
		toolBar.add(makeNavigationButton("HELP_ABOUT"));
		
		toolBar.addSeparator();
		
		JLabel jl = new JLabel();
		// A fixed 150-pixel-wide empty label spaces the Load button and text field away from the
		// operation buttons.
		jl.setPreferredSize(new Dimension(150, 10));
		toolBar.add(jl);
		
		JButton tb = new JButton("Load");
		toolBar.add(tb);
		
		JTextField tf = new JTextField();
		tf.setPreferredSize(new Dimension(100, 10));
		toolBar.add(tf);
		
		return toolBar;
	}
}
