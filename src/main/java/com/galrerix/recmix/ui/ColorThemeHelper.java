package com.galrerix.recmix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

public class ColorThemeHelper {

	private int color;

	/**
	 * Falls back to the default string when unset and to opaque black when the stored text cannot
	 * be parsed.
	 */
	private static int getThemeColor(Activity activity) {

		int color = Color.BLACK;
		try {
			color = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
					.getString("pref_theme_color", "#990000"));
		} catch (IllegalArgumentException e) {
			// keep black for an unparsable color
		}
		return color;
	}

	/**
	 * Apply the stored color to the activity's action bar.
	 *
	 * @param activity to apply the color to
	 */
	public final void apply(Activity activity) {
		color = getThemeColor(activity);
		activity.getActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}

	/**
	 * Restart activity if the theme color has changed.
	 *
	 * @param activity to apply changed color to
	 */
	public final void restartIfChanged(Activity activity) {
		// Requires apply first; until then color is 0, which never equals an opaque parsed color,
		// so a restart would follow.
		if (color != getThemeColor(activity)) {
			Intent intent = activity.getIntent();
			activity.finish();
			activity.overridePendingTransition(0, 0);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}
}
