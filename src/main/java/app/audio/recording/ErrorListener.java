package app.audio.recording;

import java.util.EventListener;

/**
 * Listener interface for anything that wants to be informed about errors
 * during recording operations.
 */
public interface ErrorListener extends EventListener {

	/**
	 * Callback to notify listeners about errors.
	 * 
	 * @param errno
	 *            The error code.
	 * @param msg
	 *            an error message indicating what happened.
	 */
	public boolean onError(int errno, String msg);
}
