/*
 * Callback a MIDIPlayer invokes, passing itself, when its song changes.
 */
package thirdparty.midi;

public interface MIDIPlayerListener {

	void songChanged(MIDIPlayer player);

}
