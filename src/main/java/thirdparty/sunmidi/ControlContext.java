/*
 * Contract for something that can be opened and later closed.
 */
package thirdparty.sunmidi;

public interface ControlContext {
	void open();

	void close();
}
