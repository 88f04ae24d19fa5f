package com.galrerix.recmix.activity;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.recording.Recorder;

/**
 * Updating time runnable
 * 
 */
final class TimeUpdater implements Runnable {
	// Home activity
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	TimeUpdater(final HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Updates the label from the recorder's elapsed time and reposts itself every 1000 ms until
	 * removeCallbacks cancels it.
	 */
	@Override
	public final void run() {
		// Retrieve recorder
		Recorder recorder = ((MainApplication) activity.getApplication()).getRecorder();

		// Update time label
		activity.timerLabel.setText(android.support.v4.app.Utils.formatTime(recorder.getElapsedTime()));

		// Repeat self
		activity.handler.postDelayed(this, 1000);
	}
}
