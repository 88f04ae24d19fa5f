package com.galrerix.recmix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galrerix.recmix.R;

/**
 * Category menu click listener
 * 
 */
final class CategoryMenuClickListener implements AdapterView.OnItemClickListener {
	// The home activity
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	CategoryMenuClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The clicked row position is used directly as a category index, because the menu adapter is
	 * backed by activity.categories.
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		activity.pager.setCurrentItem(position);

		// Change toggle icon
		activity.menuToggleIcon.setImageResource(R.drawable.ic_arrow_down);

		// Hide menu and show pager
		activity.categoryMenu.setVisibility(View.GONE);
		activity.pager.setVisibility(View.VISIBLE);

		// Keeps the flag in step with visibility, so the next toggle click reopens the menu.
		activity.menuVisible = false;
	}
}
