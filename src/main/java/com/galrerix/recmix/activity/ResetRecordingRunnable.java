package com.galrerix.recmix.activity;

/**
 * Reset recording runnable for recording state listener
 * 
 */
final class ResetRecordingRunnable implements Runnable {
	// Recording listener
	private RecordingStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener Recording listener
	 */
	ResetRecordingRunnable(final RecordingStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Same steps as stop: cancel the repeating timer, finish any action mode, reset the control,
	 * then notify the activity.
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
