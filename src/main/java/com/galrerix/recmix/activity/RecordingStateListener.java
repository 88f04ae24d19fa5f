/*
 * Forwards recorder progress callbacks to the home activity, each through runOnUiThread so views
 * are touched only on the UI thread.
 */
package com.galrerix.recmix.activity;

import com.galrerix.recmix.listener.ProgressListener;

/**
 * Recording state listener
 * 
 */
final class RecordingStateListener implements ProgressListener {
	// Home activity
	final HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the home activity
	 */
	RecordingStateListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.runOnUiThread(new StartActionModeRunnable(this));
	}

	@Override
	public final void onStatus(final String status) {
		// Unlike complete and cancel, this shows the status and resets controls but does not call
		// onRecordingFinished.
		activity.runOnUiThread(new ShowMessageRunnable(this, status));
	}

	@Override
	public final void onComplete() {
		activity.runOnUiThread(new StopRecordingRunnable(this));
	}

	@Override
	public final void onCancel() {
		activity.runOnUiThread(new ResetRecordingRunnable(this));
	}
}
