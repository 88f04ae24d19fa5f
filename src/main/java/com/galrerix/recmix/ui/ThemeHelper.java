package com.galrerix.recmix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.galrerix.recmix.R;

public class ThemeHelper {

	private int themeRes;
	private Boolean keepPortrait;

	/**
	 * The preference is a decimal string: 1 selects the dark style, every other number the light
	 * one.
	 */
	private static int getThemeRes(Activity activity) {

		int themeRef;

		switch (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
				.getString("pref_theme", "0"))) {
			case 1:
				themeRef = R.style.Style_DarkTheme;
				break;
			default:
				themeRef = R.style.Style_LightTheme;
		}
		return themeRef;
	}

	private static Boolean getKeepPortrait(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
				.getBoolean("pref_keep_portrait", false);
	}

	/**
	 * Apply the stored theme and orientation preference to the activity.
	 *
	 * @param activity to apply the theme to
	 */
	public final void apply(Activity activity) {
		themeRes = getThemeRes(activity);
		activity.setTheme(themeRes);

		keepPortrait = getKeepPortrait(activity);
		// setTheme only affects views inflated after it, so apply should run before the activity
		// sets its content view. Portrait is only ever forced here, never released; a false
		// preference leaves the orientation as the activity declares it.
		if (keepPortrait) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Restart activity if theme preferences have changed.
	 *
	 * @param activity to apply changed theme to
	 */
	public final void restartIfChanged(Activity activity) {
		// Requires apply first, since keepPortrait is null until then. Comparing with the stored
		// values means only a real change restarts.
		if (themeRes != getThemeRes(activity) || !keepPortrait.equals(getKeepPortrait(activity))) {
			Intent intent = activity.getIntent();
			activity.finish();
			// Zero animations on both the finish and the restart make the recreation look like an
			// in-place redraw.
			activity.overridePendingTransition(0, 0);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

}
