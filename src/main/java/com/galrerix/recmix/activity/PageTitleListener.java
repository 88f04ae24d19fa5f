/*
 * Sets the home activity's category title to the selected page's category name whenever the pager
 * selects a page.
 */
package com.galrerix.recmix.activity;

import android.support.v4.view.ViewPager;

import com.galrerix.recmix.model.Category;

/**
 * Page title listener
 * 
 */
final class PageTitleListener extends ViewPager.SimpleOnPageChangeListener {
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	PageTitleListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(final int position) {
		// The position indexes the category list directly, matching the pager adapter's page
		// order.
		Category category = (Category) activity.categories.get(position);
		activity.categoryTitle.setText(android.support.v4.app.Utils.getCategoryName(activity.getApplicationContext(), category));
	}
}
