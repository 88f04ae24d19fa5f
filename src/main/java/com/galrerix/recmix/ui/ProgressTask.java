/*
 * Wraps background work with an indeterminate progress dialog and fixes the screen orientation
 * while the work runs. onPreExecute locks the current orientation and shows the dialog;
 * onPostExecute and onCancelled both dismiss it and return orientation to the sensor. Subclasses
 * supply the work itself.
 */
package com.galrerix.recmix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

public abstract class ProgressTask extends AsyncTask {

	private final Activity activity;
	private ProgressDialog progressDialog;
	private boolean lockOrientation = true;

	public ProgressTask(Activity activity, String progressTitle, String progressText) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setTitle(progressTitle);
		// Not cancelable, so back does not close the dialog while work runs.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(progressText);
	}

	/**
	 * AsyncTask does not call onPostExecute for a cancelled task, so the dialog and orientation
	 * are restored here as well.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (lockOrientation) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		// dismiss the progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (lockOrientation) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	protected void onPreExecute() {
		if (lockOrientation) {
			int currentOrientation = activity.getResources().getConfiguration().orientation;
			// Every orientation other than portrait, including undefined, is locked as landscape.
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		progressDialog.show();
	}
}
