/*
 * Plays a media file through a JMF player bean that fills a scroll pane, starting playback as soon
 * as viewDocument runs. _mediaPlayer is set only by viewDocument, so close checks it for null
 * before stopping and closing the bean.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.model.V3DDocument;

import java.awt.BorderLayout;
import java.io.File;

import javax.media.Manager;
import javax.media.Player;
import javax.media.bean.playerbean.MediaPlayer;
import javax.swing.JScrollPane;

public class VideoViewPanel extends AViewPanel {

    private MediaPlayer         _mediaPlayer = null ;
    
    public VideoViewPanel() {
        init() ;
    }

    public void init() {
    }

    private void viewMovieDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;
        File file = new File( fileName ) ;

        // The lightweight-renderer hint has JMF build lightweight components, so the bean can be
        // nested inside Swing containers such as the scroll pane below.
        Manager.setHint( Manager.LIGHTWEIGHT_RENDERER, true ) ;
        Player player = Manager.createRealizedPlayer( file.toURI().toURL() ) ;

        _mediaPlayer = new MediaPlayer() ;
        // If the player is null, the bean is still realized and started without one.
        if ( player != null ) {
            _mediaPlayer.setPlayer( player ) ;
        }

        _mediaPlayer.realize() ;
        _mediaPlayer.setPlaybackLoop( false ) ;
        _mediaPlayer.start() ;

        // The bean itself, including its visual component and controls, is the scrolled view.
        JScrollPane scrollPane = new JScrollPane( _mediaPlayer ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }

    @Override
    public void viewDocument( V3DDocument doc ) throws Exception {
        viewMovieDocument( doc ) ;
    }

    @Override
    public void close() throws Exception {
        if ( _mediaPlayer != null ) {
            _mediaPlayer.stop() ;
            _mediaPlayer.close() ;
        }
    }

}
