/*
 * Keeps the home activity's category list, pager and title in step with category model events:
 * each change edits the list, then notifies the pager adapter, then adjusts the pager or title.
 */
package com.galrerix.recmix.activity;

import com.galrerix.recmix.listener.ModelListener;
import com.galrerix.recmix.model.Category;

/**
 * Category list listener
 * 
 */
final class CategoryListListener implements ModelListener {
	// Home activity
	private HomeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	CategoryListListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onModelAdded(final Category model) {
		// Add category to list
		activity.categories.add(model);

		// Notified before switching, so the pager's count already includes the new category.
		activity.pagerAdapter.notifyDataSetChanged();

		// Switch to added category
		activity.pager.setCurrentItem(activity.categories.indexOf(model));

		activity.onCategoriesChanged();
	}

	@Override
	public final void onModelMoved(final Category oldModel, final Category newModel) {
		int position = activity.categories.indexOf(oldModel);

		// indexOf gives -1 when the old model is not listed; the move is then ignored.
		if (position != -1) {
			// Replace old model
			activity.categories.set(position, newModel);

			activity.pagerAdapter.notifyDataSetChanged();

			// Only the shown page's title changes here.
			if (activity.pager.getCurrentItem() == position) {
				// Update category title
				activity.categoryTitle.setText(newModel.getName());
			}
		}
	}

	@Override
	public final void onModelRemoved(final Category model) {
		activity.categories.remove(model);

		activity.pagerAdapter.notifyDataSetChanged();

		activity.onCategoriesChanged();
	}
}
