package com.galrerix.recmix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.model.Category;

/**
 * Category adapter
 * 
 */
public final class CategoryMenuAdapter extends ArrayAdapter {
	// The home activity
	private HomeActivity activity;

	// Layout inflater
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 */
	public CategoryMenuAdapter(final HomeActivity activity) {
		// Backed by activity.categories itself, so list changes show after notifyDataSetChanged
		// without rebuilding the adapter.
		super(activity, R.layout.item_category_menu, activity.categories);

		this.activity = activity;

		// Initialize layout inflater
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rows are recycled through the holder tag. Name and marker visibility are both set on every
	 * call, because a reused row keeps its previous values.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// Holder for ui component references
		CategoryViewHolder holder;

		View rowView = convertView;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_category_menu, parent, false);

			// Create holder
			holder = new CategoryViewHolder();

			// Populate holder with ui component references
			holder.name = (TextView) rowView.findViewById(R.id.txtName);
			holder.activeIcon = (ImageView) rowView.findViewById(R.id.icCategoryActive);

			// Set holder as view tag
			rowView.setTag(holder);
		} else {
			// Get holder
			holder = (CategoryViewHolder) rowView.getTag();
		}

		// Get category model
		Category category = (Category) activity.categories.get(position);

		// Update category name
		holder.name.setText(android.support.v4.app.Utils.getCategoryName(activity.getApplicationContext(), category));

		// Mark active category
		if (activity.pager.getCurrentItem() == position) {
			// Only the row whose position equals the pager's current page shows the marker; GONE
			// also removes its space in other rows.
			holder.activeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.activeIcon.setVisibility(View.GONE);
		}

		return rowView;
	}
}
