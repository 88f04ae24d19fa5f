package com.galrerix.recmix.activity;

/**
 * Stop recording runnable for recording state listener
 * 
 */
final class StopRecordingRunnable implements Runnable {
	// Recording listener
	private RecordingStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener Recording listener
	 */
	StopRecordingRunnable(final RecordingStateListener listener) {
		this.listener = listener;
	}

	/**
	 * The timer is removed first, so no tick updates the label afterwards. actionMode is null if
	 * no action mode was stored.
	 */
	@Override
	public final void run() {
		// Stop timer
		listener.activity.handler.removeCallbacks(listener.activity.timeUpdater);

		// Finish action mode
		if (listener.activity.actionMode != null) {
			listener.activity.actionMode.finish();
		}

		// Reset record control
		listener.activity.recordControl.reset();

		listener.activity.onRecordingFinished();
	}
}
