/*
 * Shows a tiled map for any document it is given, without reading the document's contents.
 * viewGoogleMapDocument wraps the JXMapKit from getMapKit in a panel fixed at 600x600 and puts
 * that in a scroll pane. getMapViewer builds a bare JXMapViewer with the same tile settings,
 * centre (latitude 43.005, longitude -81.275) and zoom 3, but with zooming disabled and a
 * PainterGlasspane targeting the given panel. Each builder creates its own tile factory.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.model.V3DDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXMapKit;
import org.jdesktop.swingx.JXMapViewer;
import org.jdesktop.swingx.mapviewer.DefaultTileFactory;
import org.jdesktop.swingx.mapviewer.GeoPosition;
import org.jdesktop.swingx.mapviewer.TileFactory;
import org.jdesktop.swingx.mapviewer.TileFactoryInfo;
import org.jdesktop.swingx.painter.PainterGlasspane;
import org.sepix.sxwsgoogle.GoogleTileFactoryInfo;

public class MapViewPanel extends AViewPanel {

    public MapViewPanel() {
        init() ;
    }

    public void init() {
    }

    /**
     * The panel argument only has its background made transparent, and the caller still adds the
     * returned kit to it.
     */
    public JXMapKit getMapKit( JPanel panel ) {
        TileFactoryInfo tfi = new GoogleTileFactoryInfo( 0, 15, 17, 256,
                true, true, false ) ;
        TileFactory tileFactory = new DefaultTileFactory( tfi ) ;
        JXMapKit jxMapKit = new JXMapKit() ;
        jxMapKit.setTileFactory( tileFactory ) ;
        jxMapKit.setCenterPosition( new GeoPosition( 43.005, -81.275 ) ) ;
        jxMapKit.setZoom( 3 ) ;

        // The caller's panel keeps JPanel's default FlowLayout, which sizes the kit to this
        // preferred 1500x1500 even though the panel itself prefers 600x600.
        jxMapKit.setPreferredSize( new Dimension( 1500, 1500 ) ) ;

        // An alpha of 0 makes the panel's background fully transparent behind the map.
        panel.setBackground( new Color( 255, 255, 255, 0 ) ) ;

        return jxMapKit ;
    }

    public JXMapViewer getMapViewer( JPanel panel ) {
        TileFactoryInfo tfi = new GoogleTileFactoryInfo( 0, 15, 17, 256,
                true, true, false ) ;
        TileFactory tileFactory = new DefaultTileFactory( tfi ) ;
        JXMapViewer jxMapViewer = new JXMapViewer() ;
        jxMapViewer.setTileFactory( tileFactory ) ;
        jxMapViewer.setCenterPosition( new GeoPosition( 43.005, -81.275 ) ) ;
        jxMapViewer.setZoom( 3 ) ;

        PainterGlasspane ovl = new PainterGlasspane() ;
        ovl.addTarget( panel ) ;
        // With zooming disabled, the viewer keeps the zoom level 3 that was set above.
        jxMapViewer.setZoomEnabled( false ) ;

        return jxMapViewer ;
    }

    private void viewGoogleMapDocument( V3DDocument doc ) throws Exception {
        JPanel mapPanel = new JPanel() ;
        mapPanel.setPreferredSize( new Dimension( 600, 600 ) ) ;
        mapPanel.add( getMapKit( mapPanel ) ) ;
        JScrollPane scrollPane = new JScrollPane( mapPanel ) ;
        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }

    @Override
    public void viewDocument(V3DDocument doc) throws Exception {
        // Every document routed to this panel gets the same map view.
        viewGoogleMapDocument( doc ) ;
    }

    /**
     * Nothing is opened in viewDocument, so there is nothing to release.
     */
    @Override
    public void close() throws Exception {

    }

}
