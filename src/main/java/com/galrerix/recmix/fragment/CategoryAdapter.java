/*
 * Renders each category in the preference fragment's categoryList as a row showing its name and a
 * more button. The adapter reads rows straight from the fragment's list, so any edit to that list
 * shows up only after notifyDataSetChanged. Each more button carries its row position as its tag
 * and sends its click to the fragment.
 */
package com.galrerix.recmix.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.model.Category;

public final class CategoryAdapter extends ArrayAdapter {

    private PreferenceCategoryFragment fragment;
    private LayoutInflater inflater;

    public CategoryAdapter(PreferenceCategoryFragment preferenceCategoryFragment) {
        // ArrayAdapter gets the same list object that getView reads, so both always see the
        // fragment's current entries.
        super(preferenceCategoryFragment.getActivity(), R.layout.item_category, preferenceCategoryFragment.categoryList);
        this.fragment = preferenceCategoryFragment;
        this.inflater = (LayoutInflater) preferenceCategoryFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no view is passed in
        // for recycling; a reused view keeps its holder.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_category, parent, false);
            holder = new CategoryViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.txtName);
            holder.moreButton = (ImageButton) view.findViewById(R.id.btnMore);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        Category category = (Category) this.fragment.categoryList.get(position);
        holder.nameText.setText(category.getName());
        // The tag is reset on every bind because recycled buttons move between positions; the
        // fragment reads it to find which category was pressed.
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(this.fragment);
        return view;
    }

}
