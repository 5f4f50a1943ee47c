/*
 * Stand-in for JMF's MediaPlayer bean, whose control panel calls Component.getPeer(), gone since
 * Java 9. A Swing component that shows the real Player's visual component and hands start, stop
 * and close to it; found before JMF's own class because the project's classes come first.
 */
package javax.media.bean.playerbean;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.Time;
import javax.swing.JPanel;

public class MediaPlayer extends JPanel implements ControllerListener {

    private Player _player = null;
    private boolean _loop = false;

    public MediaPlayer() {
        super(new BorderLayout());
    }

    public void setPlayer(Player player) {
        _player = player;
        // A null player throws here, because the listener is added without a check.
        _player.addControllerListener(this);
    }

    /**
     * The player is handed in realized; its visual component, if it has one, is shown.
     */
    public void realize() {
        if (_player == null) {
            return;
        }
        // Unlike JMF's bean, this does not realize the player and adds no control panel.
        Component visual = _player.getVisualComponent();
        if (visual != null) {
            add(visual, BorderLayout.CENTER);
        }
    }

    public void setPlaybackLoop(boolean loop) {
        _loop = loop;
    }

    public void start() {
        if (_player != null) {
            _player.start();
        }
    }

    public void stop() {
        if (_player != null) {
            _player.stop();
        }
    }

    public void close() {
        if (_player != null) {
            _player.close();
        }
    }

    public void controllerUpdate(ControllerEvent e) {
        if (_loop && e instanceof EndOfMediaEvent) {
            // Looping only rewinds to 0 and restarts at end of media.
            _player.setMediaTime(new Time(0));
            _player.start();
        }
    }
}
