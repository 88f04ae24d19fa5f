/*
 * Caches one category row's views so recycled rows skip findViewById.
 */
package com.galrerix.recmix.fragment;

import android.widget.ImageButton;
import android.widget.TextView;

final class CategoryViewHolder {
    TextView nameText;
    ImageButton moreButton;
}
