/*
 * Picks the viewer for a document by testing, in order, the map command type, then whether the
 * file name is a 3D, video, audio or image file, and falls back to ViewPanel2D. The first test
 * that passes wins, so a name that counted as both video and audio would get a VideoViewPanel.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.atview.model.V3DDocument;

public class ViewPanelFactory {

    public static AViewPanel createViewPanelForDocument( V3DDocument doc ) {
        int type = doc.getDocumentType() ;
        // map document type
        if ( type == V3DDocument.DOC_TYPE_COMMAND_GMAP )
            return new MapViewPanel() ;
        if ( DataFileManager.is3DFile( doc.getFileName() ) )
            return new ViewPanel3D() ;
        if ( DataFileManager.isVideoFile( doc.getFileName() ) )
            return new VideoViewPanel() ;
        if ( DataFileManager.isAudioFile( doc.getFileName() ) )
            return new AudioViewPanel() ;
        if ( DataFileManager.isImageFile( doc.getFileName() ) )
            return new ImageViewPanel() ;
        
        // Every document not claimed above, including XML, text and binary files, is shown as text
        // or as a hex dump.
        return new ViewPanel2D() ;
    }
}
