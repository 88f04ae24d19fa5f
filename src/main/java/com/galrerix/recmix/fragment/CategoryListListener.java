/*
 * Copies category model events into the preference fragment's list and redraws the list through
 * its adapter.
 */
package com.galrerix.recmix.fragment;

import com.galrerix.recmix.listener.ModelListener;
import com.galrerix.recmix.model.Category;

final class CategoryListListener implements ModelListener {

    private PreferenceCategoryFragment fragment;

    CategoryListListener(PreferenceCategoryFragment preferenceCategoryFragment) {
        this.fragment = preferenceCategoryFragment;
    }

    @Override
    public void onModelAdded(Category category) {
        this.fragment.categoryList.add(category);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onModelMoved(Category fromCategory, Category toCategory) {
        // The list is left unchanged on a move; only a redraw follows.
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onModelRemoved(Category category) {
        // remove(Object) drops the first equal entry; if none matches, the list stays the same and
        // the redraw still runs.
        this.fragment.categoryList.remove(category);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
