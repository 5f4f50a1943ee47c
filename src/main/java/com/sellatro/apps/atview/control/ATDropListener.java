package com.sellatro.apps.atview.control;

import com.sellatro.apps.atview.ATView;
import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.env.AppPreference;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Opens the files dropped on the main window as File > Open does; a drop without a file list is
 * rejected.
 */
public class ATDropListener extends DropTargetAdapter {

    @Override
    public void drop(DropTargetDropEvent dtde) {
        Transferable tr = dtde.getTransferable();
        if (!tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            dtde.rejectDrop();
            return;
        }
        // The drop must be accepted before getTransferData is called, because AWT does not allow
        // reading the data of a drop that has not been accepted.
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            List<File> files = (List<File>) tr.getTransferData(DataFlavor.javaFileListFlavor);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Unsupported files are skipped, the others open as File > Open opens them.
                if (!DataFileManager.isSupported(file)) {
                    continue;
                }
                // This runs for each supported file, so after a multi-file drop the working folder
                // is the last supported file's.
                AppPreference.instance().setCurrentWorkingDir(file.getAbsolutePath());
                AppPreference.instance().addFileToRecentFileList(file.getAbsolutePath());
                ATView.instance().loadFile(file);
            }
            // The drop is reported complete even when no dropped file was supported.
            dtde.dropComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure marks the whole drop failed, but files loaded before it stay open.
            dtde.dropComplete(false);
        }
    }
}
