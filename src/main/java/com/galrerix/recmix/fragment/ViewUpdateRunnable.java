package com.galrerix.recmix.fragment;

import android.view.View;

/**
 * Holds the fragment and the view so the update can run later on whichever thread runs this.
 */
final class ViewUpdateRunnable implements Runnable {

    private PreferenceCategoryFragment fragment;
    private View view;

    ViewUpdateRunnable(PreferenceCategoryFragment preferenceCategoryFragment, View view) {
        this.fragment = preferenceCategoryFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        this.fragment.showPopupMenu(this.view);
    }
}
