/*
 * Callbacks that AudioControlPanel invokes when its play, pause or stop button is clicked.
 */
package com.sellatro.apps.atview.view.tools;

public interface IAudioControlListener {

	public void doPlay();
	public void doPause();
	public void doStop();
	
}
