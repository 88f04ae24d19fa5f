package com.galrerix.recmix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrerix.recmix.R;

import java.util.List;

/**
 * Browser item adapter
 * 
 */
public final class BrowserItemAdapter extends ArrayAdapter {
	// Layout inflater
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * 
	 * @param activity File browser activity
	 * @param context Adapter context
	 * @param objects Item objects
	 */
	public BrowserItemAdapter(final FileBrowserActivity activity, final Context context, final List objects) {
		// The layout id only serves as the ArrayAdapter default; getView inflates the same layout
		// itself.
		super(context, R.layout.item_browser, objects);

		// Initialize layout inflater
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rows are recycled. A new view is inflated and tagged with a holder only when convertView is
	 * null; otherwise the tagged holder is reused. Icon and name are therefore set on every call,
	 * since a reused row keeps its old values.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// Holder for ui component references
		BrowserItemViewHolder holder;

		// Inflate row view
		View rowView = convertView;

		if (rowView == null) {
			// parent supplies layout params, and attachToRoot is false because the list attaches
			// the row itself.
			rowView = inflater.inflate(R.layout.item_browser, parent, false);

			// Create holder
			holder = new BrowserItemViewHolder();

			// Populate holder with ui component references
			holder.icon = (ImageView) rowView.findViewById(R.id.icon);
			holder.nameLabel = (TextView) rowView.findViewById(R.id.txtName);

			// Set holder as view tag
			rowView.setTag(holder);
		} else {
			// Get holder
			holder = (BrowserItemViewHolder) rowView.getTag();
		}

		// Get browser item
		BrowserItem browserItem = (BrowserItem) getItem(position);

		// Check if browser item is a directory
		if (browserItem.isDirectory()) {
			// Directory icon
			holder.icon.setImageResource(R.drawable.ic_folder);

			// Directory name
			holder.nameLabel.setText(browserItem.getName());
		} else {
			// Audio file icon
			holder.icon.setImageResource(R.drawable.ic_audio_file);

			// Audio file name
			holder.nameLabel.setText(browserItem.getName());
		}

		return rowView;
	}
}
