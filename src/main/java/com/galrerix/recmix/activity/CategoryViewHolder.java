package com.galrerix.recmix.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for category item
 * 
 */
final class CategoryViewHolder {
	// Category name
	TextView name;

	// Category active icon
	ImageView activeIcon;
}
