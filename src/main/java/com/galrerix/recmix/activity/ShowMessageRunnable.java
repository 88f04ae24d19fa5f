package com.galrerix.recmix.activity;

import android.widget.Toast;

/**
 * Show message runnable for recording state listener
 * 
 */
final class ShowMessageRunnable implements Runnable {
	// Recording listener
	private RecordingStateListener listener;

	// Message to show
	private String message;

	/**
	 * Constructor
	 * 
	 * @param listener Recording listener
	 * @param message Message to show
	 */
	ShowMessageRunnable(final RecordingStateListener listener, final String message) {
		this.listener = listener;
		this.message = message;
	}

	/**
	 * Shows the status, then cancels the timer, finishes the action mode and resets the control.
	 * Unlike stop and reset, it does not call onRecordingFinished.
	 */
	@Override
	public final void run() {
		// Show message
		Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();

		// Stop timer
		listener.activity.handler.removeCallbacks(listener.activity.timeUpdater);

		// Finish action mode
		if (listener.activity.actionMode != null) {
			listener.activity.actionMode.finish();
		}

		// Reset record control
		listener.activity.recordControl.reset();
	}
}
