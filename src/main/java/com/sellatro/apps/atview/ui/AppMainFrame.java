/*
 * Builds the main window: a toolbar and menu bar from MenuManager, a tabbed pane in the centre
 * with one view panel per document, and a mouse-help panel below. The document list and the tabs
 * are kept in step, so tab i shows the document at index i. addDocumentToPane and
 * removeDocumentFromPane change both together, and stateChanged relies on that match to turn a
 * selected tab into the current document in ATView. Files dropped on the content pane go to
 * ATDropListener.
 */
package com.sellatro.apps.atview.ui;

import com.sellatro.apps.atview.ATView;
import com.sellatro.apps.atview.control.ATDropListener;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.view.AViewPanel;
import com.sellatro.apps.atview.view.ViewPanelFactory;
import com.sellatro.apps.resources.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AppMainFrame extends JFrame implements ChangeListener{

	private JPanel                       _guiPanel;
	private JTabbedPane                  _tabbedPane;
	private List<V3DDocument> _tabDocuments = new ArrayList<V3DDocument>();
	
	public AppMainFrame() {
		// Set before any component is built, so that the components take the system look and feel.
		setNativeLookAndFeel();
		
		Image iconImage = ResourceLoader.instance().getImage("app_icon.png");
		setIconImage(iconImage);
		
		// Heavyweight popups let the menus draw above heavyweight components in the window.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		
		addWindowListener(new WindowAdapter(){
		      /**
		       * Handler
		       * @param e Window event
		       */
		      public void windowClosing(WindowEvent e){
		        ATView.instance().exit();
		      }
		    });
		initComponents();
	}
	
	private void initComponents()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("ATView   Brightfield Soft LLC");
		setJMenuBar(MenuManager.instance().setupMenuItems());
		add(MenuManager.instance().setupMainToolBar(), BorderLayout.PAGE_START);

		_tabbedPane = new JTabbedPane();
		_tabbedPane.addChangeListener(this);
		_guiPanel = new JPanel();

		_guiPanel.setLayout(new GridBagLayout());
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new GridLayout(3, 1));
		textPanel.add(new JLabel("Please hold left mouse button and move to rotate", SwingConstants.LEADING));
		textPanel.add(new JLabel("Please hold right mouse button and move to pan", SwingConstants.LEADING));
		textPanel.add(new JLabel("Please hold middle mouse button and move to zoom", SwingConstants.LEADING));
		_guiPanel.add(textPanel);

		getContentPane().add(_guiPanel, BorderLayout.SOUTH);
		getContentPane().add(_tabbedPane, BorderLayout.CENTER);
		setPreferredSize(new Dimension(1000, 800));
		// The DropTarget registers itself with the content pane, so no field needs to hold it.
		new DropTarget(getContentPane(), DnDConstants.ACTION_COPY_OR_MOVE,
			    new ATDropListener());
		pack();
	}
	
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tp = (JTabbedPane)e.getSource();
		int id = tp.getSelectedIndex();
		// The index is -1 when the pane has no tabs, for example after the last one is removed.
		if(id < 0) return;

		V3DDocument doc = _tabDocuments.get(id);
		if(doc == null) return;

		ATView.instance().setDocumentToBeCurrent(doc);
	}
	
	public JPanel getCurrentPanel()
	{
		if(_tabbedPane.getSelectedComponent() == null)
		{
			return null;
		}
		else
		{
			return (JPanel)_tabbedPane.getSelectedComponent();
		}
	}
	
	public void addDocumentToPane(V3DDocument doc)
	{
		// Read before addTab, so it is the index the new tab will get; with two tabs open it is 2.
		int curSize = _tabbedPane.getTabCount();
		// Added before addTab, because adding the first tab selects it and fires stateChanged,
		// which reads this list at the new index.
		_tabDocuments.add(doc);
		
		ImageIcon icon = ResourceLoader.instance().getIcon("page.png", "");
		AViewPanel docPanel = ViewPanelFactory.createViewPanelForDocument(doc);
  		
		String title = "Model";
  		if(doc.getFileName() != null)
  		{
  			title = doc.getFileName();
  		}
  		_tabbedPane.addTab(title, icon, docPanel, "Document");
		
  		_tabbedPane.setMnemonicAt(curSize, KeyEvent.VK_1);
  		// Either addTab (for the first tab) or this call fires stateChanged, so the document
  		// becomes current before viewDocument runs.
  		_tabbedPane.setSelectedIndex(curSize);
  		
  		try
  		{
  			// A failure here leaves the tab and its list entry in place and shows an error dialog
  			// instead of propagating.
  			docPanel.viewDocument(doc);
  		}
	    catch (Exception e)
	      {
	        // Display a modal dialog with general error message
	        JOptionPane.showMessageDialog(ATView.instance().getMainFrame(),
	                                      "Fatal error occurred!",
	                                      "ATView", JOptionPane.ERROR_MESSAGE);
	        e.printStackTrace();
	      }
	}
	
	public void removeDocumentFromPane(V3DDocument doc) throws Exception
	{
		if(doc == null) return;
		
		int id = _tabDocuments.indexOf(doc);
		if(id < 0) return;
		
		// The list shrinks before removeTabAt, so the change event that call fires finds the new
		// selection's document at a matching index.
		_tabDocuments.remove(doc);
		
		AViewPanel vp = (AViewPanel)_tabbedPane.getComponent(id);
		vp.close();
		
		_tabbedPane.removeTabAt(id);
	}
	
	public void setDocumentToBeCurrent(V3DDocument doc)
	{
		// Null or unknown documents are ignored; otherwise selecting the tab fires stateChanged
		// just as a user click would.
		if(doc == null) return;
		
		int id = _tabDocuments.indexOf(doc);
		if(id < 0) return;
		
		_tabbedPane.setSelectedIndex(id);
	}
	
	private void setNativeLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{
			// On failure the default look and feel stays in effect.
			System.out.println("Error setting native LAF: " + e);
		}
	}
}
