package com.galrerix.recmix.activity;

/**
 * Stop playback runnable for playback state listener
 * 
 */
final class StopPlaybackRunnable implements Runnable {
	// Playback listener
	private PlaybackStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener Playback listener
	 */
	StopPlaybackRunnable(final PlaybackStateListener listener) {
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
