/*
 * Plays an audio document either through a Java Sound MIDI sequencer or through a JMF player bean,
 * choosing by file extension, and shows an AudioControlPanel whose listener callbacks drive
 * whichever one was created. A viewDocument call assigns only one of _mediaPlayer and _sequencer,
 * so doPlay, doPause, doStop and close null-check both and act on whichever is set. The control
 * panel can call back as soon as it is added, so the callbacks must tolerate a field that is still
 * null.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.view.tools.AudioControlPanel;
import com.sellatro.apps.atview.view.tools.IAudioControlListener;
import com.sellatro.util.ArrayHandler;

import java.awt.BorderLayout;
import java.io.File;

import javax.media.Manager;
import javax.media.Player;
import javax.media.bean.playerbean.MediaPlayer;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class AudioViewPanel extends AViewPanel implements IAudioControlListener {

    private MediaPlayer         _mediaPlayer = null ;
    /**
     * Stays null unless the document's extension matched "mid"; _mediaPlayer stays null in that
     * case.
     */
    private Sequencer           _sequencer = null ;
    
    public AudioViewPanel() {
        init() ;
    }

    public void init() {
    }

    public void doPlay() {
        if ( _mediaPlayer != null )
            _mediaPlayer.start() ;
        if ( _sequencer != null )
            _sequencer.start() ;
    }

    public void doPause() {
        if ( _mediaPlayer != null )
            _mediaPlayer.stop() ;
        if ( _sequencer != null )
            _sequencer.stop() ;
    }

    /**
     * Unlike doPause, this also rewinds the MIDI sequence to tick 0, so the next doPlay starts
     * from the beginning; the media player is only stopped here.
     */
    public void doStop() {
        if ( _mediaPlayer != null )
            _mediaPlayer.stop() ;
        if ( _sequencer != null ) {
            _sequencer.stop() ;
            _sequencer.setTickPosition( 0 ) ;
        }
    }

    private void viewMIDIDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;
        File midiFile = new File( fileName ) ;
        
        AudioControlPanel ac = new AudioControlPanel() ;
        ac.setAudioControlListener( this ) ;
        this.setLayout( new BorderLayout() ) ;
        this.add( ac, BorderLayout.CENTER ) ;
        
        // Java Sound needs the sequencer opened before start is called, so the sequence is parsed
        // and attached first, and start comes last.
        Sequence sequence = MidiSystem.getSequence( midiFile ) ;
        _sequencer = MidiSystem.getSequencer();
        _sequencer.setSequence( sequence ) ;
        _sequencer.open() ;
        _sequencer.start();
    }

    private void viewMovieDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;
        File file = new File( fileName ) ;

        // JMF's lightweight-renderer hint makes the player build lightweight visual components,
        // which is what lets the bean be added into this Swing panel.
        Manager.setHint( Manager.LIGHTWEIGHT_RENDERER, true ) ;
        Player player = Manager.createRealizedPlayer( file.toURI().toURL() ) ;

        _mediaPlayer = new MediaPlayer() ;
        // If the player is null, the bean is left without one but is still realized and started
        // below.
        if ( player != null )
            _mediaPlayer.setPlayer( player ) ;

        _mediaPlayer.realize() ;
        _mediaPlayer.setPlaybackLoop( false ) ;
        _mediaPlayer.start();
        
        AudioControlPanel ac = new AudioControlPanel() ;
        ac.setAudioControlListener( this ) ;
        this.setLayout( new BorderLayout() ) ;
        this.add( ac, BorderLayout.CENTER ) ;
        // The control panel takes the centre, and the player bean with its own visual controls
        // sits along the bottom edge.
        this.add( _mediaPlayer, BorderLayout.SOUTH ) ;
    }

    @Override
    public void viewDocument(V3DDocument doc) throws Exception {
        String fileName = doc.getFileName() ;
        String ext = DataFileManager.getExtension( fileName ) ;

        // Only an extension matching "mid" takes the sequencer path; any other extension, for
        // example "wav", goes to the JMF media player.
        if ( ArrayHandler.checkStringInArray( ext, new String[] { "mid" } ) ) {
            viewMIDIDocument( doc ) ;
        } else  
            viewMovieDocument( doc ) ;        
    }

    @Override
    public void close() throws Exception {
        // The bean is stopped before it is closed, so playback halts before its resources are
        // released.
        if ( _mediaPlayer != null ) {
            _mediaPlayer.stop() ;
            _mediaPlayer.close() ;
        }
        // The sequencer is closed and its device released.
        if ( _sequencer != null ) {
            _sequencer.stop() ;
            _sequencer.close() ;
        }
    }
}
