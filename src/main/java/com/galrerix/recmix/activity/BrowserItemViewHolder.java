package com.galrerix.recmix.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Browser item view holder container
 * 
 */
final class BrowserItemViewHolder {
	// Icon image view
	ImageView icon;

	// Name text view
	TextView nameLabel;
}
