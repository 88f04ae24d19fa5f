package com.galrerix.recmix.activity;

import android.app.ActionBar;
import android.os.Bundle;

import com.galrerix.recmix.R;
import com.galrerix.recmix.fragment.PreferenceCategoryFragment;
import com.galrerix.recmix.ui.ColorThemeHelper;
import com.galrerix.recmix.ui.ThemeHelper;

/**
 * Preference activity
 * 
 */
public class PreferenceCategoryActivity extends android.support.v4.app.FragmentActivity {
	// Theme helper
	private ThemeHelper themeHelper = new ThemeHelper();

	// Color helper
	private ColorThemeHelper activityHelper = new ColorThemeHelper();

	// Action bar
	private ActionBar actionBar;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so anything it sets on the activity is in
		// place when the views are built.
		themeHelper.apply(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preference_category);

		// The support fragment is added by a transaction, as a layout tag would give it to the
		// framework's fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PreferenceCategoryFragment()).commit();
		}

		// Runs after setContentView, so the inflated layout exists when the color helper is
		// applied.
		activityHelper.apply(this);

		// Get the action bar
		actionBar = getActionBar();
		// The theme must provide an action bar; getActionBar returns null otherwise and these
		// calls would throw.
		actionBar.setTitle(getString(R.string.action_bar_title_category));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
