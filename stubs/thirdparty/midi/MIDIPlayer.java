/*
 * Plain stand-in for the MIDI player named by MIDIPlayerListener; nothing calls a member of it.
 */
package thirdparty.midi;

public class MIDIPlayer {
}
