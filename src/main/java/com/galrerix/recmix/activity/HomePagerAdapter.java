/*
 * Serves one audio file fragment per category, reading the home activity's category list on every
 * call so pages follow that list's current order and size.
 */
package com.galrerix.recmix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galrerix.recmix.fragment.AudioFileFragment;
import com.galrerix.recmix.model.Category;

/**
 * Pager adapter class
 * 
 */
final class HomePagerAdapter extends FragmentStatePagerAdapter {
	// The home activity
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 * @param fm Fragment manager
	 */
	public HomePagerAdapter(final HomeActivity activity, final android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so
		// replaced or removed categories do not keep a stale fragment.
		return POSITION_NONE;
	}

	@Override
	public final Fragment getItem(final int position) {
		// Get category
		Category category = (Category) activity.categories.get(position);

		return AudioFileFragment.newInstance(category.getId());
	}

	@Override
	public final int getCount() {
		return activity.categories.size();
	}
}
