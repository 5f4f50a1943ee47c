/*
 * Routes menu and toolbar action events to the application controller by matching each event's
 * action command against the UserOperations constants. Each handler shows a dialog, forwards to
 * the ATView singleton, or does both. Opening a file or choosing a recent one records the path in
 * preferences and then loads it. Print and image capture work on the frame's current panel.
 * Preferences supply the working directory, which the file chooser starts in and which captured
 * images are saved under.
 */
package com.sellatro.apps.atview.control;

import com.sellatro.apps.atview.ATView;
import com.sellatro.apps.atview.common.AppConstants;
import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.env.AppPreference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class UserActionManager implements ActionListener {
    private static UserActionManager _instance = null;

    public static UserActionManager instance() {
        if (_instance == null) {
            _instance = new UserActionManager();
        }
        return _instance;
    }

    /**
     * Commands with no branch here, such as FILE_SAVE or any view, edit, model or tools command,
     * get the not-supported dialog. An event without a command is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd == null) {
            return;
        }

        if (cmd.equals(UserOperations.HELP_ABOUT)) {
            aboutMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_EXIT)) {
            exitMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_OPEN)) {
            fileOpenMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_CLOSE)) {
            closeFileMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_PRINT)) {
            printItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_RECENT)) {
            fileRecentMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_GOOGLE_MAP)) {
            googleMapMenuItemActionPerformed(e);
        } else if (cmd.equals(UserOperations.FILE_CAPTURE_IMAGE)) {
            captureImageItemActionPerformed(e);

        } else {
            defaultItemActionPerformed(e);
        }
    }

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        ATView.instance().exit();
    }

    /**
     * The event's command string is passed on unchanged to loadCommand.
     */
    private void googleMapMenuItemActionPerformed(ActionEvent evt) {
        ATView.instance().loadCommand(evt.getActionCommand());
    }

    /**
     * Recovers a full path from a recent-file menu item's text. Text longer than
     * FileRecentNameLength loses its first three characters and is then matched as the ending of a
     * stored path. For example, a 45-character label leaves 42 characters to test with endsWith.
     * Shorter text must equal a stored path exactly. The first matching entry in list order wins.
     */
    private void fileRecentMenuItemActionPerformed(ActionEvent evt) {
        // The source is cast to JMenuItem, so this command must only come from menu items; any
        // other source throws ClassCastException.
        JMenuItem menuItem = (JMenuItem) evt.getSource();
        if (menuItem == null) {
            return;
        }
        String name = menuItem.getText();

        if (name == null) {
            return;
        }

        boolean shortened = name.length() > AppConstants.FileRecentNameLength;
        if (shortened) {
            name = name.substring(3, name.length());
        }
        List<String> recentNames = AppPreference.instance().getRecentFileList();
        if (recentNames == null || recentNames.size() <= 0) {
            return;
        }

        // find the full path matching the menu text
        String selectedName = null;
        // A shortened menu text is the end of its stored path; any other is the whole path.
        for (int i = 0; i < recentNames.size(); i++) {
            String fullName = recentNames.get(i);
            if (shortened ? fullName.endsWith(name) : fullName.equals(name)) {
                selectedName = fullName;
                break;
            }
        }
        if (selectedName == null) {
            return;
        }

        File file = new File(selectedName);
        // The chosen path is recorded in the recent list again before the file is loaded.
        AppPreference.instance().addFileToRecentFileList(selectedName);
        ATView.instance().loadFile(file);
    }

    private void fileOpenMenuItemActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();

        // Every filter is offered, and the first one becomes the chooser's initial selection.
        List<FileFilter> filters = DataFileManager.getFileFilters();
        if (filters != null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                fc.addChoosableFileFilter(filters.get(i));
            }
            fc.setFileFilter(filters.get(0));
        }
        String curPath = AppPreference.instance().getCurrentWorkingDir();
        if (curPath != null) {
            fc.setCurrentDirectory(new File(curPath));
        }
        int returnVal = fc.showOpenDialog(ATView.instance().getMainFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file != null) {
                // The selected file's absolute path is stored as the working directory and also
                // added to the recent list.
                AppPreference.instance().setCurrentWorkingDir(file.getAbsolutePath());
                AppPreference.instance().addFileToRecentFileList(file.getAbsolutePath());
            }
            ATView.instance().loadFile(file);
        }
    }

    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(ATView.instance().getMainFrame(), "\nProduct of Corvel Technologies, Inc. \n\nBeta Version(0.1.5)\n\n"
                + "For more information, please visit www.corvel.example", AppConstants.ApplicationName, JOptionPane.INFORMATION_MESSAGE);
    }

    private void defaultItemActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(ATView.instance().getMainFrame(), "Not supported yet. Please check newer version later!", AppConstants.ApplicationName, JOptionPane.INFORMATION_MESSAGE);
    }

    private void closeFileMenuItemActionPerformed(ActionEvent evt) {
        ATView.instance().closeCurrentDocument();
    }

    private void printItemActionPerformed(ActionEvent evt) {

        JPanel curPanel = ATView.instance().getMainFrame().getCurrentPanel();
        if (curPanel == null) {
            return;
        }
        PrintUtils.printComponent(curPanel);

    }

    private void captureImageItemActionPerformed(ActionEvent evt) {

        JPanel curPanel = ATView.instance().getMainFrame().getCurrentPanel();
        if (curPanel == null) {
            return;
        }

        String curPath = AppPreference.instance().getCurrentWorkingDir();
        // Without a stored working directory, the bare file name is passed to
        // captureComponentImage. With one, the image goes into that folder under the same fixed
        // name each time.
        String pngName = "atview.png";
        if (curPath != null) {
            pngName = curPath + File.separator + pngName;
        }
        // Any exception from the capture is printed and reported in an error dialog instead of the
        // success message.
        try {
            PrintUtils.captureComponentImage(curPanel, pngName);
            JOptionPane.showMessageDialog(ATView.instance().getMainFrame(), "The picture is save to " + pngName + ".", AppConstants.ApplicationName, JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(ATView.instance().getMainFrame(), "The picture could not be saved to " + pngName + ".", AppConstants.ApplicationName, JOptionPane.ERROR_MESSAGE);
        }
    }
}
