package com.galrerix.recmix.activity;

/**
 * Reset playback runnable for playback state listener
 * 
 */
final class ResetPlaybackRunnable implements Runnable {
	// Playback listener
	private PlaybackStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener Playback listener
	 */
	ResetPlaybackRunnable(final PlaybackStateListener listener) {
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
