package com.galrerix.recmix.activity;

/**
 * Start action mode runnable for recording state listener
 * 
 */
final class StartActionModeRunnable implements Runnable {
	// Recording listener
	private RecordingStateListener listener;

	/**
	 * Constructor
	 * 
	 * @param listener Recording listener
	 */
	StartActionModeRunnable(final RecordingStateListener listener) {
		this.listener = listener;
	}

	/**
	 * A 0 delay makes the first tick replace "00:00" promptly. The action mode is kept so the
	 * stop, reset and message runnables can finish it.
	 */
	@Override
	public final void run() {
		// Reset timer view
		listener.activity.timerLabel.setText("00:00");

		// Start timer
		listener.activity.handler.postDelayed(listener.activity.timeUpdater, 0);

		// Start action mode
		listener.activity.actionMode = listener.activity.startActionMode(listener.activity);
	}
}
