package com.galrerix.recmix.activity;

import android.view.View;

import com.galrerix.recmix.R;

/**
 * Category menu toggle click listener
 * 
 */
final class MenuToggleClickListener implements View.OnClickListener {
	// The home activity
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	MenuToggleClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// menuVisible decides the direction, so it must match the real visibility; this listener
		// and the menu click listener both keep it in step. The adapter is refreshed before
		// showing, so the active marker matches the current page.
		if (activity.menuVisible) {
			// Change toggle icon
			activity.menuToggleIcon.setImageResource(R.drawable.ic_arrow_down);

			// Hide menu and show pager
			activity.categoryMenu.setVisibility(View.GONE);
			activity.pager.setVisibility(View.VISIBLE);

			activity.menuVisible = false;
		} else {
			// Update menu adapter
			activity.menuAdapter.notifyDataSetChanged();

			// Change toggle icon
			activity.menuToggleIcon.setImageResource(R.drawable.ic_arrow_up);

			// Display menu and hide pager
			activity.categoryMenu.setVisibility(View.VISIBLE);
			// Menu and pager are never visible at the same time.
			activity.pager.setVisibility(View.GONE);

			activity.menuVisible = true;
		}
	}
}
