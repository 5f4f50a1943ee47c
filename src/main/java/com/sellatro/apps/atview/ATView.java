/*
 * Holds the application's single controller, which owns the main window and the list of open
 * documents and tracks which one is current. main schedules startUp on the Swing event thread,
 * where the first instance() call starts log redirection, loads preferences and builds the frame.
 * loadFile and loadCommand append a document, make it current and hand it to the frame, while
 * closeCurrentDocument removes it and picks a neighbour. exit saves preferences and closes the log
 * redirect before ending the process.
 */
package com.sellatro.apps.atview;

import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.ui.AppMainFrame;
import com.sellatro.apps.env.AppPreference;
import com.sellatro.apps.logs.LogsManager;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ATView {

    /**
     * Created by the first instance() call, and init runs once right after construction.
     */
    private static ATView _instance = null;

    private AppMainFrame _mainFrame = null;
    private List<V3DDocument> _docs = new ArrayList<V3DDocument>();
    private V3DDocument _curDoc = null;


    public static ATView instance() {
        if (_instance == null) {
            _instance = new ATView();
            _instance.init();
        }
        return _instance;
    }

    private void init() {
        LogsManager.instance().startSystemOutRedirect();
        LogsManager.instance().addMessageWithTimeStamp("Application Start");
        AppPreference.instance().load();

        _mainFrame = new AppMainFrame();
    }

    public AppMainFrame getMainFrame() {
        return _mainFrame;
    }

    public V3DDocument getCurrentDoc() {
        return _curDoc;
    }

    /**
     * A document not held in _docs is ignored, so callers must add it to _docs first. Only the
     * controller's record changes here; the frame has to be told separately.
     */
    public void setDocumentToBeCurrent(V3DDocument doc) {
        int id = _docs.indexOf(doc);
        if (id < 0) {
            return;
        }
        _curDoc = doc;
    }

    public void loadFile(File file) {
        V3DDocument doc = new V3DDocument();
        doc.loadFileToDocument(file);
        _docs.add(doc);
        // set current document
        setDocumentToBeCurrent(doc);

        _mainFrame.addDocumentToPane(doc);
    }

    public void loadCommand(String cmd) {
        V3DDocument doc = new V3DDocument();
        // map document type
        doc.setDocumentType(V3DDocument.DOC_TYPE_COMMAND_GMAP);
        _docs.add(doc);
        // set current document
        setDocumentToBeCurrent(doc);

        _mainFrame.addDocumentToPane(doc);
    }

    public void closeCurrentDocument() {
        V3DDocument doc = getCurrentDoc();
        if (doc == null) {
            return;
        }
        int id = _docs.indexOf(doc);
        if (id < 0) {
            return;
        }
        _docs.remove(doc);
        try {
            _mainFrame.removeDocumentFromPane(doc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set current document
        V3DDocument newCurrentDoc = null;
        if (_docs.size() > id) {
            newCurrentDoc = _docs.get(id);
        } else if (_docs.size() > 0) {
            newCurrentDoc = _docs.get(id - 1);
        }
        // Set directly, so closing the last document leaves no current document.
        _curDoc = newCurrentDoc;

        if (newCurrentDoc != null) {
            _mainFrame.setDocumentToBeCurrent(newCurrentDoc);
        }
    }

    private void startUp() {
        _mainFrame.setVisible(true);
    }

    /**
     * The last message is logged before the redirect closes, and preferences are saved before
     * System.exit ends the process.
     */
    public void exit() {
        AppPreference.instance().save();
        LogsManager.instance().addMessageWithTimeStamp("Application Finished!");
        LogsManager.instance().closeSystemOutRedirect();
        System.exit(0);
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ATView.instance().startUp();
            }
        });
    }
}
