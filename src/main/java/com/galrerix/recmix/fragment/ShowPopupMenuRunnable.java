package com.galrerix.recmix.fragment;

import android.view.View;

/**
 * Holds the fragment and the view so the popup menu can be shown later, once the view has been laid out.
 */
final class ShowPopupMenuRunnable implements Runnable {

    private PreferenceCategoryFragment fragment;
    private View view;

    ShowPopupMenuRunnable(PreferenceCategoryFragment preferenceCategoryFragment, View view) {
        this.fragment = preferenceCategoryFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        this.fragment.showPopupMenu(this.view);
    }
}
