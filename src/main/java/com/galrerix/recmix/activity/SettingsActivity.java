/*
 * Shows SettingsFragment in the content area under an action bar whose up arrow closes the
 * activity. The theme is applied before super.onCreate so the window uses it. The fragment is
 * added only on first creation, because after recreation the fragment manager restores it.
 */
package com.galrerix.recmix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.galrerix.recmix.R;
import com.galrerix.recmix.fragment.SettingsFragment;
import com.galrerix.recmix.ui.ColorThemeHelper;
import com.galrerix.recmix.ui.ThemeHelper;

/**
 * Settings activity
 * 
 */
public class SettingsActivity extends Activity {
	private ThemeHelper themeHelper = new ThemeHelper();
	private ColorThemeHelper colorHelper = new ColorThemeHelper();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		themeHelper.apply(this);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// replace rather than add, so android.R.id.content holds exactly one SettingsFragment.
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
		}
		colorHelper.apply(this);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getString(R.string.action_bar_title_settings));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The up arrow finishes this activity and so returns to the one below, instead of starting
		// a new home screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
