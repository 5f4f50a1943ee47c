/*
 * Shows play, pause and stop icon buttons and forwards each click to one registered
 * IAudioControlListener. The panel is the ActionListener for all three buttons, and
 * actionPerformed picks the callback by comparing the event's action command with the string set
 * on each button. Until setAudioControlListener is called, clicks are ignored.
 */
package com.sellatro.apps.atview.view.tools;

import com.sellatro.apps.resources.ResourceLoader;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AudioControlPanel extends JPanel implements ActionListener {
	
	/**
	 * Holds a single listener; a later setAudioControlListener call replaces it, and null turns
	 * forwarding off.
	 */
	private IAudioControlListener	_actionListener = null;
	
	public void setAudioControlListener(IAudioControlListener l) {
		_actionListener = l;
	}
	
	public AudioControlPanel() {
		
		JPanel btnPanel = new JPanel(new FlowLayout());
		
		ImageIcon ic;
		
		// getIcon returns null when the image is missing, which leaves a button without an icon.
		ic = ResourceLoader.instance().getIcon("play.png", null);
		JButton playButton = new JButton(ic);
		// actionPerformed matches on this action command, not on the icon, so these strings must
		// stay equal to the ones tested there.
		playButton.setActionCommand("Play");
		playButton.addActionListener(this);
		btnPanel.add(playButton);
		
		ic = ResourceLoader.instance().getIcon("pause.png", null);
		JButton pauseButton = new JButton(ic);
		pauseButton.setActionCommand("Pause");
		pauseButton.addActionListener(this);
		btnPanel.add(pauseButton);
		
		ic = ResourceLoader.instance().getIcon("stopplay.png", null);
		JButton stopButton = new JButton(ic);
		stopButton.setActionCommand("Stop");
		stopButton.addActionListener(this);
		btnPanel.add(stopButton);
		
		this.add(btnPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ("Play".equals(e.getActionCommand())) {
			if (_actionListener != null) {
				_actionListener.doPlay();
			}
		} else if ("Pause".equals(e.getActionCommand())) {
			if (_actionListener != null) {
				_actionListener.doPause();
			}
		} else if ("Stop".equals(e.getActionCommand())) {
			if (_actionListener != null) {
				_actionListener.doStop();
			}
		}
		
	}
	

}
